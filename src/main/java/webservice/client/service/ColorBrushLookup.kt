/*
 * Serializable brush record holding an id, a list of possibly null color entries, and an
 * orientation, each with a default.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class ColorBrushLookup(var id: Long = 0L, var colors: MutableList<ColorLookup?> = mutableListOf(), var orientation: Double = 0.0)
