/*
 * Holds one work-time overview screen's state: work-time rows, projects, tasks, a time difference,
 * dialog and picker visibility flags, and report filename and text.
 */
package com.torvovan.timetracker.screen.workDays

import webservice.client.service.RidangoProjectTable
import webservice.client.service.RidangoTaskTable
import webservice.client.service.RidangoWorkTimeTable

/**
 * Defaults make a fresh instance unloaded, with empty lists, every flag false and blank report
 * strings; fields are var, so they can change in place as well as through copy.
 */
data class UserOverviewUiState(
    var workTimeList: List<RidangoWorkTimeTable> = ArrayList(),
    var workTimeDiff: Long = 0,
    var loaded: Boolean = false,
    var projects: List<RidangoProjectTable> = ArrayList(),
    var tasks: List<RidangoTaskTable> = ArrayList(),
    var addWorkTimeDialogVisibility: Boolean = false,
    var addAccountInfoDialogVisibility: Boolean = false,
    var exportDialogVisibility: Boolean = false,
    var saveWorkTimeInBulkVisibility: Boolean = false,
    var deleteWorkTimeRowVisibility: Boolean = false,
    var showReportFilePicker: Boolean = false,
    var reportFilename: String = "",
    var reportText: String = "",
)
