/*
 * Serializable record tying a nullable issue-customer string to a nullable project lookup; id
 * defaults to zero.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoJiraCustomerProjectLinkTable(var id: Long = 0, var jiraIssueCustomer: String? = null, var project: RidangoProjectLookup? = null)
