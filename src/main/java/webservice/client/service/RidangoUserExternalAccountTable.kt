/*
 * Holds a user's external account record, linking company and user to API credentials, cookies
 * kept as a JSON string, and type, mode and confirmation lookups, as a serializable data class.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any field;
 * the lookup types and DateTime must themselves be serializable for this to compile.
 */
@Serializable
data class RidangoUserExternalAccountTable(
        var id: Long = 0L,
        var company: RidangoCompanyLookup? = null,
        var user: RidangoUserLookup? = null,
        var apiUsername: String? = null,
        var apiPassword: String? = null,
        var cookiesJson: String? = null,
        var type: RidangoExternalAccountTypeLookup? = null,
        var typeMode: RidangoExternalAccountTypeModeLookup? = null,
        var confirmation: RidangoUserExternalAccountConfirmationLookup? = null,
        var enabled: Boolean = false,
        var dateTime: DateTime? = null
)
