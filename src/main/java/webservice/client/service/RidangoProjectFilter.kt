/*
 * Serializable filter holding one project id, which is zero when not supplied.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoProjectFilter(var id: Long = 0)
