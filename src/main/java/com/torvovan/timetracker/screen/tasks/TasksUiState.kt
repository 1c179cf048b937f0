/*
 * Bundles the tasks screen's mutable state: work tasks, tasks awaiting confirmation, the publish
 * date-time, the confirmation dialog's visibility and a last-update timestamp.
 */
package com.torvovan.timetracker.screen.tasks

import webservice.client.service.DateTime
import webservice.client.service.RidangoWorkJiraTable

/**
 * Every field has a default, so TasksUiState() starts with empty lists, a hidden dialog and an
 * update time of zero.
 */
data class TasksUiState(
    var workTasks: List<RidangoWorkJiraTable> = arrayListOf(),
    var selectedDateTimeForPublish: DateTime = DateTime(),
    var confirmTaskPublishDialogVisibility: Boolean = false,
    var confirmWorkTasks: List<RidangoWorkJiraTable> = arrayListOf(),
    var lastTasksUpdateTime: Long = 0,
)
