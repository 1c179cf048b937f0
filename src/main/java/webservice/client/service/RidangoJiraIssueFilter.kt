/*
 * Serializable filter holding only an id, which defaults to zero when missing from input.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

@Serializable
data class RidangoJiraIssueFilter(var id: Long = 0)
