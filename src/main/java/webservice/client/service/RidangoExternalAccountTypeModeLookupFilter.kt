/*
 * Declares a serializable class with no properties, so it encodes with no fields.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoExternalAccountTypeModeLookupFilter()
