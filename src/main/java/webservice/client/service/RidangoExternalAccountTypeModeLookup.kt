/*
 * Holds a serializable pair of a numeric id, zero by default, and an optional name.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoExternalAccountTypeModeLookup (
    var id: Long = 0L,
    var name: String? = null,
)
