/*
 * Holds one API-key record as a mutable, kotlinx-serializable data class, pairing a user lookup
 * and key with an active flag, timestamp, credential strings and status text.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding fills in any field the input omits instead of failing.
 */
@Serializable
data class RidangoUserApiKeyTable(
    var id: Long = 0,
    var user: RidangoUserLookup? = null,
    var apiKey: String? = null,
    var active: Boolean = false,
    var dateTime: DateTime? = null,
    var newUserCreated: Boolean = false,
    var tokenId: String? = null,
    var email: String? = null,
    var password: String? = null,
    var salt: String? = null,
    var hashFunction: String? = null,
    var status: String? = null,
    var customStatusMessage: String? = null,
)
