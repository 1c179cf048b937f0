/*
 * Fieldless serializable filter that is posted as the lookup request body.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable class RidangoExternalAccountTypeLookupFilter
