/*
 * Serializable lookup record; every field has a default, so absent JSON keys still decode.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoTaskLookup(var id: Long = 0, var title: String? = null, var anukoId: String? = null)
