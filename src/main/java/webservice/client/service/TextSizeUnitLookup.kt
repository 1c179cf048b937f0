/*
 * Serializable id and name pair; the defaults let JSON that lacks either field still decode.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class TextSizeUnitLookup(
        var id : Long = 0,
        var name : String? = null
)
