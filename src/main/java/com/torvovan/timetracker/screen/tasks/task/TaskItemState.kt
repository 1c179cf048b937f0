/*
 * Holds one task row's UI state; every field except workJira is Compose snapshot state, so
 * composables reading them recompose on change.
 */
package com.torvovan.timetracker.screen.tasks.task

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import webservice.client.service.RidangoWorkJiraTable

class TaskItemState {
    var selected: Boolean by mutableStateOf(false)
    var playEnabled: Boolean by mutableStateOf(false)
    var issueWorkElapsedTime: Long by mutableStateOf(0)
    var jiraIssue: String by mutableStateOf("")
    var workDescription: String by mutableStateOf("")
    /**
     * A plain field rather than snapshot state, so assigning a new value does not by itself
     * trigger recomposition.
     */
    var workJira: RidangoWorkJiraTable = RidangoWorkJiraTable()
}
