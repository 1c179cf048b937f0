/*
 * Serializable record linking a user, company, work time and issue to work log text, worked
 * seconds and several DateTime values.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any field.
 */
@Serializable
data class RidangoWorkJiraLookup(
    var id: Long = 0,
    var user: RidangoUserLookup? = null,
    var company: RidangoCompanyLookup? = null,
    var workTime: RidangoWorkTimeLookup? = null,
    var issue: RidangoJiraIssueLookup? = null,
    var workLog: String? = null,
    var workSeconds: Int = 0,
    var lastTimeWatchStart: DateTime? = null,
    var lastTimeWatchEnd: DateTime? = null,
    var jiraEntryDateTime: DateTime? = null,
    var dateTime: DateTime? = null
)
