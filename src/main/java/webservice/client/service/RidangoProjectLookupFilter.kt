/*
 * Serializable type with no properties, so it carries no data when encoded.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoProjectLookupFilter
