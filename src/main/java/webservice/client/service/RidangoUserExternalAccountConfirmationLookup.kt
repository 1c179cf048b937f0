/*
 * Serializable record of one external account's confirmation code, with its company, the email the
 * code went to, the code itself, and when it was sent and confirmed.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoUserExternalAccountConfirmationLookup(
    var id: Long = 0,
    var company: RidangoCompanyLookup? = null,
    var externalAccountId: String? = null,
    var confirmationCodeEmail: String? = null,
    var confirmationCode: String? = null,
    var confirmationCodeSent: DateTime? = null,
    var confirmationCodeConfirmed: DateTime? = null,
)
