/*
 * Serializable filter class that declares no properties, so it serializes as an empty object.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
class RidangoUserExternalAccountConfirmationLookupFilter
