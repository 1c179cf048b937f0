/*
 * Holds one mutable work-time record for serialization, covering the user and company, start, end
 * and lunch-break times, the location, project and task lookups, per-target publish flags with
 * their timestamps, and the expected-versus-actual work-time differences in seconds.
 */
package webservice.client.service

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each one as optional when
 * decoding: absent numbers become 0, flags become false and the rest become null.
 */
@Serializable
data class RidangoWorkTimeTable(
    var id: Long = 0,
    var user: RidangoUserLookup? = null,
    var company: RidangoCompanyLookup? = null,
    var date: DateTime? = null,
    var start: DateTime? = null,
    var end: DateTime? = null,
    var startTime: DateTime? = null,
    var endTime: DateTime? = null,
    var lunchBreakStart: DateTime? = null,
    var lunchBreakEnd: DateTime? = null,
    var location: RidangoWorkLocationLookup? = null,
    var project: RidangoProjectLookup? = null,
    var task: RidangoTaskLookup? = null,
    var ridangoHrEntryDateTime: DateTime? = null,
    var litTimeTrackerEntryDateTime: DateTime? = null,
    var jiraEntriesDateTime: DateTime? = null,
    var dateTime: DateTime? = null,
    var customPublish: Boolean = false,
    var publishRidangoHrEntry: Boolean = false,
    var publishLitTimeTrackerEntry: Boolean = false,
    var publishJiraEntries: Boolean = false,

    var text: String? = null,
    var publishExpectedWorkTime: Boolean = false,
    var expectedActualWorkTimeDiffSec: Long = 0,
    var cumulativeExpectedActualWorkTimeDiffSec: Long = 0,

    var publishInProgressDateTime: DateTime? = null,
)
