/*
 * Serializable record carrying only a Long id, which defaults to zero.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoUserApiKeyFilter(
    var id: Long = 0,
)
