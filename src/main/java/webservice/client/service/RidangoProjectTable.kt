/*
 * Serializable project record whose id defaults to 0, with title and anukoId defaulting to null.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoProjectTable(
    var id: Long = 0,
    var title: String? = null,
    var anukoId: String? = null,
)
