/*
 * Serializable filter with no fields, so it encodes as an empty JSON object.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoTaskLookupFilter()
