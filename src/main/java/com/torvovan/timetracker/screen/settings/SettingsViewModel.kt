/*
 * Backs a settings screen. It loads the user's external accounts, projects, tasks and user
 * settings from the work-time web service into an immutable UI state flow. It also copies each
 * account's credentials and enabled flag into Compose text-field and boolean states. Saving reads
 * those states back, builds one account record per type, base64-encodes copies of the credentials
 * and sends them, then sends the user record with default project and task taken from the two
 * combo-list states. Every network call runs in viewModelScope, and failures are only logged,
 * never rethrown.
 */
package com.torvovan.timetracker.screen.settings

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.component.basic.SearchableComboListState
import com.torvovan.timetracker.dependencyInjection.Di
import com.torvovan.timetracker.screen.login.LoginScreen
import com.torvovan.timetracker.util.Utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import webservice.client.service.RidangoAppBuildTable
import webservice.client.service.RidangoExternalAccountTypeLookup
import webservice.client.service.RidangoProjectLookup
import webservice.client.service.RidangoProjectTable
import webservice.client.service.RidangoTaskLookup
import webservice.client.service.RidangoTaskTable
import webservice.client.service.RidangoUserApiKeyTable
import webservice.client.service.RidangoUserExternalAccountTable
import webservice.client.service.RidangoUserTable
import webservice.client.service.RidangoWorkTimeService

/**
 * appService defaults to the instance from Di, but any AppService can be passed to the constructor
 * instead.
 */
class SettingsViewModel(val appService: AppService = Di.appService) : ViewModel() {
    /**
     * Holds the last loaded lists and user plus the dialog and popup flags; it is changed through
     * update and copy so collectors receive a new value.
     */
    private val _uiState = MutableStateFlow(LocationsUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Each credential group wraps a TextFieldState in a MutableState. updateData swaps in a whole
     * new TextFieldState instead of editing the text, so composables reading value pick up the
     * loaded text.
     */
    var timeTrackerEmailState = mutableStateOf(TextFieldState(""))
    var timeTrackerPasswordState = mutableStateOf(TextFieldState(""))
    var timeTrackerActiveState = mutableStateOf(false)

    var bambooHrEmailState = mutableStateOf(TextFieldState(""))
    var bambooHrPasswordState = mutableStateOf(TextFieldState(""))
    var bambooHrActiveState = mutableStateOf(false)
    var bambooHrTypeMode = mutableStateOf<String?>(null)

    var jiraEmailState = mutableStateOf(TextFieldState(""))
    var jiraPasswordState = mutableStateOf(TextFieldState(""))
    var jiraActiveState = mutableStateOf(false)

    /**
     * Assigned from outside this class. saveSettings reads selectedItem from both; a null state or
     * selection gives a lookup with id 0.
     */
    var stateProjects: SearchableComboListState<RidangoProjectTable>? = null
    var stateTasks: SearchableComboListState<RidangoTaskTable>? = null

    @Composable
    fun collectAsState() = uiState.collectAsState()

    /**
     * Loading starts as soon as the view model is created, so the screen fills without an explicit
     * call.
     */
    init {
        updateData()
    }

    /**
     * The four fetches run one after another in a single coroutine. Each has its own try, so a
     * failing call leaves its default (an empty list or a blank user) and the later calls still
     * run. All results are published together at the end.
     */
    fun updateData() {
        viewModelScope.launch {
            var externalAccounts: List<RidangoUserExternalAccountTable> = arrayListOf()
            try {
                externalAccounts =
                    RidangoWorkTimeService(appService.getWebservice())
                        .ridangoWorkTimeActionGetUserExternalAccounts()
            } catch (e: Exception) {
                appService.logger.error(e)
            }

            var projects: List<RidangoProjectTable> = arrayListOf()
            try {
                projects =
                    RidangoWorkTimeService(appService.getWebservice())
                        .ridangoWorkTimeActionGetProjectsList(RidangoProjectTable())
            } catch (e: Exception) {
                appService.logger.error(e)
            }
            var tasks: List<RidangoTaskTable> = arrayListOf()
            try {
                tasks =
                    RidangoWorkTimeService(appService.getWebservice())
                        .ridangoWorkTimeActionGetTasksList(RidangoTaskTable())
            } catch (e: Exception) {
                appService.logger.error(e)
            }

            var user = RidangoUserTable()
            try {
                // A null reply is replaced by a blank RidangoUserTable, so user is never null when
                // stored in the state.
                user =
                    RidangoWorkTimeService(appService.getWebservice())
                        .ridangoWorkTimeActionGetUserSettings(RidangoUserTable(appService.getUserId()))
                        ?: RidangoUserTable()
            } catch (e: Exception) {
                appService.logger.error(e)
            }


            // API credentials arrive base64-encoded
            for (externalAccount in externalAccounts) {
                // Decoding changes the account objects in place. These same objects are stored in
                // the UI state, so later code works on plain-text credentials.
                externalAccount.apiUsername = Utils.base64Decode(externalAccount.apiUsername)
                externalAccount.apiPassword = Utils.base64Decode(externalAccount.apiPassword)
            }

            val timeTracker = findExternalAccount(RidangoExternalAccountType.litTimeTracker, externalAccounts)
            // When no account of a type is found, its fields keep their previous values, which are
            // empty on the first load.
            if (timeTracker != null) {
                timeTrackerEmailState.value = TextFieldState(timeTracker.apiUsername ?: "")
                timeTrackerPasswordState.value = TextFieldState(timeTracker.apiPassword ?: "")
                timeTrackerActiveState.value = timeTracker.enabled
            }

            val bambooHr = findExternalAccount(RidangoExternalAccountType.ridangoHr, externalAccounts)
            if (bambooHr != null) {
                bambooHrEmailState.value = TextFieldState(bambooHr.apiUsername ?: "")
                bambooHrPasswordState.value = TextFieldState(bambooHr.apiPassword ?: "")
                bambooHrActiveState.value = bambooHr.enabled
            }

            val jira = findExternalAccount(RidangoExternalAccountType.jira, externalAccounts)
            if (jira != null) {
                jiraEmailState.value = TextFieldState(jira.apiUsername ?: "")
                jiraPasswordState.value = TextFieldState(jira.apiPassword ?: "")
                jiraActiveState.value = jira.enabled
            }

            // One update stores all four results, so collectors never see a mix of old and new
            // lists.
            _uiState.update {
                it.copy(
                    externalAccounts = externalAccounts, projects = projects, tasks = tasks, user = user
                )
            }
        }
    }


    fun setSaveSettingsInfoDialogVisibility(saveSettingsInfoDialogVisibility: Boolean) {
        _uiState.update { it.copy(saveSettingsInfoDialogVisibility = saveSettingsInfoDialogVisibility) }
    }

    /**
     * Matches on the type name, and the first match wins. It returns null for an empty list or no
     * match, and an account whose type is null never matches.
     */
    private fun findExternalAccount(
        type: RidangoExternalAccountType,
        externalAccounts: List<RidangoUserExternalAccountTable>,
    ): RidangoUserExternalAccountTable? {
        var externalAccountData: RidangoUserExternalAccountTable? = null
        for (externalAccount in externalAccounts) {
            if (externalAccount.type?.name == type.name) {
                externalAccountData = externalAccount
                break
            }
        }
        return externalAccountData
    }

    /**
     * A null project gives id 0 and a null title; projectLookup and taskLookup below likewise map
     * null to id 0 but keep only the id.
     */
    fun projectTable(project: RidangoProjectLookup?): RidangoProjectTable {
        return RidangoProjectTable(
            project?.id ?: 0, project?.title
        )
    }

    fun taskTable(task: RidangoTaskLookup?): RidangoTaskTable {
        return RidangoTaskTable(
            task?.id ?: 0, task?.title
        )
    }

    fun projectLookup(item: RidangoProjectTable?): RidangoProjectLookup {
        return RidangoProjectLookup(
            item?.id ?: 0
        )
    }

    fun taskLookup(item: RidangoTaskTable?): RidangoTaskLookup {
        return RidangoTaskLookup(
            item?.id ?: 0
        )
    }

    /**
     * Changes the stored account of that type in place, writing the current field text and active
     * flag into it. If none was loaded, it creates a new record that carries only the type name.
     * The credentials in the result are plain text.
     */
    fun getExternalAccountByType(
        type: RidangoExternalAccountType,
        apiUsernameState: MutableState<TextFieldState>,
        apiPasswordState: MutableState<TextFieldState>,
        active: MutableState<Boolean>,
    ): RidangoUserExternalAccountTable {
        var externalAccountData: RidangoUserExternalAccountTable? = null
        for (externalAccount in _uiState.value.externalAccounts) {
            if (externalAccount.type?.name == type.name) {
                externalAccountData = externalAccount
                break
            }
        }

        if (externalAccountData == null) {
            externalAccountData = RidangoUserExternalAccountTable(
                type = RidangoExternalAccountTypeLookup(name = type.name)
            )
        }

        // text is a CharSequence, so toString takes a snapshot of what the field held at save
        // time.
        externalAccountData.apiUsername = apiUsernameState.value.text.toString()
        externalAccountData.apiPassword = apiPasswordState.value.text.toString()
        externalAccountData.enabled = active.value

        return externalAccountData
    }

    /**
     * Changes and returns the same object it receives. saveSettings passes copy() results, so the
     * accounts kept in the UI state, which updateLogsData later sends, keep their decoded
     * credentials.
     */
    fun encodeApiData(obj: RidangoUserExternalAccountTable): RidangoUserExternalAccountTable {
        obj.apiUsername = Utils.base64Encode(obj.apiUsername)
        obj.apiPassword = Utils.base64Encode(obj.apiPassword)
        return obj
    }

    fun saveSettings() {
        // The info dialog is shown before any work starts. It is hidden only at the end of the
        // coroutine, whatever the outcome.
        setSaveSettingsInfoDialogVisibility(true)

        val timeTracker = getExternalAccountByType(
            RidangoExternalAccountType.litTimeTracker,
            timeTrackerEmailState,
            timeTrackerPasswordState,
            timeTrackerActiveState
        )

        val bambooHr = getExternalAccountByType(
            RidangoExternalAccountType.ridangoHr,
            bambooHrEmailState,
            bambooHrPasswordState,
            bambooHrActiveState
        )

        val jira = getExternalAccountByType(
            RidangoExternalAccountType.jira, jiraEmailState, jiraPasswordState, jiraActiveState
        )


        val externalAccountTable = arrayListOf(
            encodeApiData(timeTracker.copy()), encodeApiData(bambooHr.copy()), encodeApiData(jira.copy())
        )

        // These lines change the user object held in the current state directly, not through
        // update, so no new state value is emitted. The changed object is what gets sent below.
        _uiState.value.user.defaultProject = projectLookup(stateProjects?.selectedItem)
        _uiState.value.user.defaultTask = taskLookup(stateTasks?.selectedItem)

        // The two saves run in order, each in its own try, so a failed account save does not stop
        // the settings save. The success message appears only if the account save returns without
        // an exception.
        viewModelScope.launch {
            try {
                RidangoWorkTimeService(
                    appService.getWebservice()
                ).ridangoWorkTimeActionSaveUserExternalAccount(externalAccountTable)
                appService.showMessage(appService.translate("User settings has been saved. Check logs for details."))
            } catch (e: Exception) {
                appService.logger.error(e)
            }
            try {
                RidangoWorkTimeService(
                    appService.getWebservice()
                ).ridangoWorkTimeActionSaveUserSettings(_uiState.value.user)
            } catch (e: Exception) {
                appService.logger.error(e)
            }
            // Keeps the dialog visible for one second after both calls have finished.
            delay(1000)
            setSaveSettingsInfoDialogVisibility(false)
        }
    }

    /**
     * Shows a message, then replaces the session's userData with a new record that holds only an
     * email: the top-level email, or else the nested user's email. The record is stored through
     * appService.storage before navigating to LoginScreen with navigateWithReplace.
     */
    fun userLogOut() {
        appService.showMessage(
            appService.appViewModel.state.userData.user?.email + appService.translate(" has been logged out")
        )
        appService.appViewModel.state.userData =
            RidangoUserApiKeyTable(
                email = appService.appViewModel.state.userData.email
                    ?: appService.appViewModel.state.userData.user?.email
            )
        appService.storage.setUserData(appService.appViewModel.state.userData)
        appService.navigator.navigateWithReplace(LoginScreen())
    }


    /**
     * Set to true when a confirmation code is requested; nothing in this class sets it back to
     * false.
     */
    var showRidangoHrConfirmationCodeSentMessage = mutableStateOf(false)
    /**
     * Returns the matching loaded account at once, or null, in which case no request is made. The
     * logs arrive later in ridangoExternalAccountLog. A null response leaves the previous log in
     * place.
     */
    fun updateLogsData(type: RidangoExternalAccountType): RidangoUserExternalAccountTable? {
        val externalAccountDetails = findExternalAccount(type, _uiState.value.externalAccounts)

        if (externalAccountDetails != null) {
            viewModelScope.launch {
                try {
                    val response =
                        RidangoWorkTimeService(
                            appService.getWebservice()
                        ).ridangoWorkTimeActionGetExternalAccountLogs(externalAccountDetails)
                    if (response != null) {
                        _uiState.update {
                            it.copy(ridangoExternalAccountLog = response)
                        }
                    }
                } catch (e: Exception) {
                    appService.logger.error(e)
                }
            }
        }

        return externalAccountDetails
    }


    /**
     * Needs a non-empty Bamboo HR email. The request record carries only apiUsername, and it is
     * sent as typed, without the base64 encoding that saveSettings applies.
     */
    fun requestRidangoHrConfirmationCode() {
        val email = bambooHrEmailState.value.text.toString()
        if (email.isEmpty()) {
            appService.showMessage(appService.translate("Please enter Bamboo HR email"))
        } else {
            // The sent-message flag is raised before the request runs, so it shows even if the
            // call later fails.
            showRidangoHrConfirmationCodeSentMessage.value = true
            val externalAccountTable = RidangoUserExternalAccountTable(
                apiUsername = email
            )

            viewModelScope.launch {
                try {
                    RidangoWorkTimeService(
                        appService.getWebservice()
                    ).ridangoWorkTimeActionSendBambooHrConfirmationCode(externalAccountTable)
                } catch (e: Exception) {
                    appService.logger.error(e)
                }
            }
        }
    }

    fun setAppVersionPopupVisibility(appVersionPopupVisibility: Boolean) {
        _uiState.update { it.copy(appVersionPopupVisibility = appVersionPopupVisibility) }
    }

    /**
     * A null reply is stored as an empty RidangoAppBuildTable. The current build is read from
     * appService when the reply arrives, and both builds are stored in one update.
     */
    fun checkLastVersion() {
        viewModelScope.launch {
            try {
                RidangoWorkTimeService(
                    appService.getWebservice(true)
                ).ridangoWorkTimeActionLastAppBuild().also {
                    val appBuild = appService.getAppBuild()
                    _uiState.update { current ->
                        current.copy(
                            lastAppBuild = it ?: RidangoAppBuildTable(), currentAppBuild = appBuild
                        )
                    }
                }
            } catch (e: Exception) {
                appService.logger.error(e)
            }
        }
    }

    /**
     * Opens a download page fixed in the code through Utils.openBrowserUrl; nothing here checks
     * the version first.
     */
    fun openAppUpdate() {
        Utils.openBrowserUrl("https://downloads.example/get")
    }
}
