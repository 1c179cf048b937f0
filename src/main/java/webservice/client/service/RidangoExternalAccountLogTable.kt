package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * A missing log decodes to null.
 */
@Serializable
data class RidangoExternalAccountLogTable(
    var log: String? = null,
)
