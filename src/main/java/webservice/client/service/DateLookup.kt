/*
 * Serializable data record pairing an id with day, month and year values, all zero by default.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class DateLookup(
    var id: Long = 0,
    var day: Int = 0,
    var month: Int = 0,
    var year: Int = 0
)
