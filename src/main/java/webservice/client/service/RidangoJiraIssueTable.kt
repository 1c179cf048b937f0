package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * Represents a record in DB table [RidangoJiraIssueTable]
 */
@Serializable
data class RidangoJiraIssueTable(
    var id: Long = 0,
    var issueId: String? = null,
    var issueKey: String? = null,
    var issueTitle: String? = null,
    var customer: String? = null,
    var labels: String? = null,
)
