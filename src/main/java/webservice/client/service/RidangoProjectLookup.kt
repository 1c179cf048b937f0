/*
 * Serializable project record: id defaults to zero, and title and anukoId may be null.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoProjectLookup(
    var id: Long = 0,
    var title: String? = null,
    var anukoId: String? = null,
)
