/*
 * Mutable serializable holder of date, clock time and a separate nanosecond count, all starting at
 * zero.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class DateTime constructor() {
    var day = 0
    var month = 0
    var year = 0

    var hour = 0
    var minutes = 0
    var seconds = 0

    var timeInNanos : Long = 0
}
