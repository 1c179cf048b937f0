package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * No field is read by the app, so any account object decodes to an empty lookup.
 */
@Serializable
class RidangoUserExternalAccountLookup
