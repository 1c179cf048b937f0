/*
 * Serializable filter type with no properties, so each instance carries no data.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoUserApiKeyLookupFilter(
)
