/*
 * Serializable filter holding one id field that defaults to 0.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoUserFilter(
    var id: Long = 0
)
