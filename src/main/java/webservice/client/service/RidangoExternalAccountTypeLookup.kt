/*
 * Serializable lookup entry: a Long id defaulting to 0 and a nullable name.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoExternalAccountTypeLookup(
    var id: Long = 0L,
    var name: String? = null,
)
