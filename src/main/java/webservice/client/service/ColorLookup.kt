/*
 * Serializable color entry pairing an optional hex color string with a numeric threshold and an
 * id.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class ColorLookup(var id: Long = 0L, var colorHex: String? = null, var threshold: Double = 0.0)
