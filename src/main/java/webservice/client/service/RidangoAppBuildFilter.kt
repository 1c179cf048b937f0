/*
 * Empty serializable filter with no fields; it encodes as an empty JSON object.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoAppBuildFilter
