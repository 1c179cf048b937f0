/*
 * Serializable record of a Long id defaulting to zero, plus two nullable strings defaulting to
 * null.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoTaskTable(
    var id: Long = 0,
    var title: String? = null,
    var anukoId: String? = null,
)
