/*
 * Serializable filter with no properties, so it encodes as an empty object.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoJiraIssueLookupFilter()
