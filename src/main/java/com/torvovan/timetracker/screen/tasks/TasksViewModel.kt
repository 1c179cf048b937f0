/*
 * Holds the task screen's state in one MutableStateFlow of TasksUiState and hands the UI a
 * read-only view of it. Each action launches a coroutine in viewModelScope. The coroutine builds a
 * RidangoWorkTimeService client, calls one remote action, and writes the result into the state
 * with copy. Failures are logged, and the state is either left alone or given an empty list.
 * Loading starts at construction: updateData fetches the work list, and an empty list makes
 * refreshTodayTasks ask the server to refresh and then reload through updateData. Publishing takes
 * two steps: the confirm-dialog call stores a date and loads its list, and publishUserWorkToJira
 * then sends that stored date.
 */
package com.torvovan.timetracker.screen.tasks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.dependencyInjection.Di
import com.torvovan.timetracker.screen.routes.WorkDaysRoute
import com.torvovan.timetracker.screen.tasks.task.TaskItemState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

import webservice.client.service.DateTime
import webservice.client.service.RidangoJiraIssueTable
import webservice.client.service.RidangoWorkJiraTable
import webservice.client.service.RidangoWorkTimeService

class TasksViewModel(
    val appService: AppService = Di.appService,
) : ViewModel() {
    /**
     * Every write goes through update with copy, so collectors always see a whole new snapshot
     * rather than a partly changed one.
     */
    private val _uiState = MutableStateFlow(TasksUiState())
    val uiState = _uiState.asStateFlow()

    init {
        updateData()
    }

    @Composable
    fun collectAsState() = uiState.collectAsState()

    /**
     * Passes an unfilled RidangoWorkJiraTable as the request. A failed request also ends as an
     * empty list, so it too leads to refreshTodayTasks.
     */
    fun updateData() {
        viewModelScope.launch {
            val ridangoWorkJiraTables = try {
                val client = RidangoWorkTimeService(appService.getWebservice(false))
                client.ridangoWorkTimeActionGetUserWorkJiraList(RidangoWorkJiraTable())
            } catch (e: Exception) {
                appService.logger.error(e)
                mutableListOf()
            }
            _uiState.update { it.copy(workTasks = ridangoWorkJiraTables) }

            // No tasks yet: ask the server to refresh today's Jira issues
            if (ridangoWorkJiraTables.isEmpty()) {
                refreshTodayTasks()
            }
        }
    }

    fun refreshTodayTasks() {
        val currentTime = Clock.System.now().epochSeconds
        // Refresh at most once per hour
        if (currentTime - _uiState.value.lastTasksUpdateTime <= 3600) return

        val message = appService.translate("Updating today Jira tasks ...")
        appService.showMessage(message)

        // The timestamp is stored before the request starts, so a failed request still blocks
        // retries for an hour. This also stops the updateData and refreshTodayTasks calls from
        // repeating without end.
        _uiState.update { it.copy(lastTasksUpdateTime = currentTime) }

        viewModelScope.launch {
            try {
                val client = RidangoWorkTimeService(appService.getWebservice())
                client.ridangoWorkTimeActionRefreshUserJiraIssuesForToday()

                updateData()
            } catch (e: Exception) {
                appService.logger.error(e)
            }
        }
    }

    fun showAllDaysTasks() {
    }

    /**
     * The returned issue is appended to the current list. A null result leaves the list as it was.
     */
    fun addNewWorkIssueByIssueKey(searchQuery: String) {
        viewModelScope.launch {
            try {
                val client = RidangoWorkTimeService(appService.getWebservice())
                val item = client.ridangoWorkTimeActionAddNewWorkIssueByIssueKey(RidangoJiraIssueTable(issueKey = searchQuery))
                item?.let {
                    _uiState.update { it.copy(workTasks = uiState.value.workTasks + item) }
                }
            } catch (e: Exception) {
                appService.logger.error(e)
            }
        }
    }

    /**
     * Only tasks with an id above zero are sent. The server's answer replaces task.workJira on the
     * passed object itself, not through _uiState.
     */
    fun changePlayPauseState(task: TaskItemState, playEnabled: Boolean) {
        viewModelScope.launch {
            try {
                if (task.workJira.id > 0) {
                    val client = RidangoWorkTimeService(appService.getWebservice())
                    val response = when (playEnabled) {
                        true -> client.ridangoWorkTimeActionWorkIssueToPlayState(task.workJira)
                        else -> client.ridangoWorkTimeActionWorkIssueToPauseState(task.workJira)
                    }
                    response?.let {
                        task.workJira = it
                    }
                }
            } catch (e: Exception) {
                appService.logger.error(e)
            }
        }
    }

    /**
     * Sends the date stored by publishUserWorkToJiraConfirmDialog. An error whose message contains
     * the work-day phrase opens WorkDaysRoute with the add-work-time form shown.
     */
    fun publishUserWorkToJira() {
        viewModelScope.launch {
            try {
                val workJira = RidangoWorkJiraTable(dateTime = uiState.value.selectedDateTimeForPublish)
                val client = RidangoWorkTimeService(appService.getWebservice())
                client.ridangoWorkTimeActionPublishUserWorkToJira(workJira)
            } catch (e: Exception) {
                appService.logger.error(e)
                if(e.message?.contains("need to add work day data") == true){
                    appService.navigator.navigate(WorkDaysRoute(showAddWorkTime = true))
                }
            }
        }
        // Runs right after the launch, so the dialog closes before the request finishes, whatever
        // its outcome.
        _uiState.update { it.copy(confirmTaskPublishDialogVisibility = false) }
    }

    fun publishUserWorkToJiraConfirmDialog(visible: Boolean, dateTime: DateTime) {
        viewModelScope.launch {
            val result = try {
                val client = RidangoWorkTimeService(appService.getWebservice())
                client.ridangoWorkTimeActionGetUserWorkJiraList(RidangoWorkJiraTable(dateTime = dateTime))
            } catch (e: Exception) {
                appService.logger.error(e)
                mutableListOf()
            }
            _uiState.update { it.copy(confirmWorkTasks = result) }
        }

        // The date and visibility change right away, so confirmWorkTasks may still hold the
        // previous date's list until the request above finishes.
        _uiState.update {
            it.copy(selectedDateTimeForPublish = dateTime, confirmTaskPublishDialogVisibility = visible)
        }
    }

    fun setConfirmTaskPublishDialogVisibility(confirmTaskPublishDialogVisibility: Boolean) {
        _uiState.update { it.copy(confirmTaskPublishDialogVisibility = confirmTaskPublishDialogVisibility) }
    }

    /**
     * The parsed seconds are written into workJira before the request, so the object keeps them
     * even if the call fails. On success the elapsed time is taken from the server's value and the
     * list is reloaded.
     */
    fun saveWorkSeconds(taskItemState: TaskItemState, workJira: RidangoWorkJiraTable, hourMinuteTime: String) {
        val seconds = appService.time.parseHourMinuteToSecondsDuration(hourMinuteTime)
        workJira.workSeconds = seconds

        viewModelScope.launch {
            try {
                val client = RidangoWorkTimeService(appService.getWebservice())
                val result = client.ridangoWorkTimeActionWorkIssueSetWorkSeconds(workJira)
                if (result != null) {
                    taskItemState.issueWorkElapsedTime = result.workSeconds.toLong()
                }
                println(result)
                appService.showMessage(appService.translate("Task time updated"))
                updateData()
            } catch (e: Exception) {
                appService.logger.error(e)
            }
        }
    }
}
