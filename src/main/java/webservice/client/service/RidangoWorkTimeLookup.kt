/*
 * Serializable record of an id, an optional user lookup and a date; omitted fields decode as 0 or
 * null.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoWorkTimeLookup (
    var id: Long = 0,
    var user: RidangoUserLookup? = null,
    var date: DateTime? = null
)
