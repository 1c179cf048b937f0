/*
 * Serializable id-and-email record; missing JSON fields default to zero and null.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoUserLookup(
    var id: Long = 0,
    var email: String? = null
)
