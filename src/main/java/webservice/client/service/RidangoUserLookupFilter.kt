/*
 * Serializable filter with no properties, so it encodes as an empty JSON object.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoUserLookupFilter () {
}
