/*
 * Serializable work location entry with an id defaulting to 0 and an optional name.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoWorkLocationLookup (
    var id: Long = 0,
    var name: String? = null
)
