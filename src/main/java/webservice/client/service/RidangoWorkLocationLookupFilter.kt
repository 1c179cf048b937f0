/*
 * Empty serializable filter; when given, it is JSON-encoded as the request body.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoWorkLocationLookupFilter
