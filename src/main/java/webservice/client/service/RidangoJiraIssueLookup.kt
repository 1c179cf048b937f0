/*
 * Mutable serializable record for one looked-up issue; every property has a default, so decoding
 * tolerates absent keys.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoJiraIssueLookup(
    var id: Long = 0,
    var issueId: String? = null,
    var issueKey: String? = null,
    var issueTitle: String? = null,
    var customer: String? = null,
    var labels: String? = null,
)
