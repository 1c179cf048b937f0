/*
 * Serializable task filter holding a single id that defaults to 0 when not given.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoTaskFilter(
    var id: Long = 0,
)
