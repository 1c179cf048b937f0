package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * A length as a value in a unit (dp, sp, px or percent); defaults let JSON that omits either field
 * still decode.
 */
@Serializable
data class LengthUnitLookup(
        var value : Double = 0.0,
        var unit : TextSizeUnitLookup? = null
)
