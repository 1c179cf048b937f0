/*
 * Declares a serializable class with no properties, so its instances carry no fields when encoded.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoWorkTimeLookupFilter
