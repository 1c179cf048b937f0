/*
 * Holds one serializable work record that ties optional user, company, work time and issue lookups
 * to a work log, a seconds count and several timestamps.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any key and fills it with 0,
 * 0L or null.
 */
@Serializable
data class RidangoWorkJiraTable(
    var id: Long = 0L,

    var user: RidangoUserLookup? = null,
    var company: RidangoCompanyLookup? = null,
    var workTime: RidangoWorkTimeLookup? = null,
    var issue: RidangoJiraIssueLookup? = null,

    var workLog: String? = null,
    var workSeconds: Int = 0,

    var lastTimeWatchStart: DateTime? = null,
    var lastTimeWatchEnd: DateTime? = null,

    var jiraEntryDateTime: DateTime? = null,
    var dateTime: DateTime? = null,
)
