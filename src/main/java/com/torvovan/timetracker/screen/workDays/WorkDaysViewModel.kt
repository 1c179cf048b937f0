/*
 * Backs the work-days screen. It loads the user's work times, projects and tasks from a web
 * service into an immutable UI state flow, and holds Compose text and flag states for the
 * add-work-time, bulk-add and export dialogs. Loading runs in viewModelScope; when it finishes it
 * refreshes the form defaults from the first loaded work time, then reloads every few seconds
 * while any row is still publishing. Save, bulk save, republish and remove each call the service
 * in a coroutine and then replace the current screen with a new WorkDaysScreen instead of patching
 * uiState. Export reads the dialog fields and sends one request, then shows a message, copies to
 * the clipboard, hands the text to a desktop file picker through the state, or shares it.
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.dependencyInjection.Di
import com.torvovan.timetracker.util.PlatformSpecific
import com.torvovan.timetracker.util.PlatformType
import com.torvovan.timetracker.util.Utils

import kotlin.time.Duration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

import webservice.client.service.DateTime
import webservice.client.service.RidangoExportReportTable
import webservice.client.service.RidangoExportReportTypeLookup
import webservice.client.service.RidangoProjectTable
import webservice.client.service.RidangoTaskTable
import webservice.client.service.RidangoUserExternalAccountTable
import webservice.client.service.RidangoWorkTimeService
import webservice.client.service.RidangoWorkTimeTable

/**
 * appService defaults to the instance held by Di; every web, time, format, storage and navigation
 * call in this class goes through it.
 */
class WorkDaysViewModel(val appService: AppService = Di.appService) : ViewModel() {

    /**
     * Must be assigned from outside before it is read, since this class never sets it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    lateinit var sheetState: SheetState
    /**
     * Every change goes through update with copy, so each change emits a new UserOverviewUiState
     * to collectors of uiState.
     */
    private val _uiState = MutableStateFlow(UserOverviewUiState())
    val uiState: StateFlow<UserOverviewUiState> = _uiState.asStateFlow()

    /**
     * Each field wraps a whole TextFieldState, so resets assign a new TextFieldState instead of
     * editing text, and composables reading .value switch to the new instance.
     */
    var startTimeInputState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    var endTimeInputState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    var lunchBreakInputState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    var lunchBreakMinDurationInputState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    /**
     * Epoch milliseconds of the day the new work time belongs to; it becomes start of the saved
     * row, while the clock times come from the text fields.
     */
    var fromTime: MutableState<Long> = mutableStateOf(Clock.System.now().toEpochMilliseconds())
    var sharedType: MutableState<String?> = mutableStateOf(null)
    /**
     * Copied into publishExpectedWorkTime of the row built from the dialog, and set back to true
     * when the add form is refilled.
     */
    var publishExpectedTimeCheckboxState:MutableState<Boolean> = mutableStateOf(true)
    var customPublish: MutableState<Boolean> = mutableStateOf(false)
    var publishToLitTimeTracker: MutableState<Boolean> = mutableStateOf(true)
    var publishToRidangoHr: MutableState<Boolean> = mutableStateOf(true)
    var publishToJira:MutableState<Boolean> = mutableStateOf(true)

    /**
     * Export range in epoch milliseconds; setDefaultValues sets it to the first and last day of
     * the previous month unless told to keep it.
     */
    var exportFromDate: MutableState<Long> = mutableStateOf(Clock.System.now().toEpochMilliseconds())
    var exportToDate: MutableState<Long> = mutableStateOf(Clock.System.now().toEpochMilliseconds())
    var exportEmailInputState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    var exportFilenameInputState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    /**
     * exportReport compares this name with "Email" and "Clipboard"; any other value, null
     * included, falls through to the platform-dependent branch.
     */
    var exportType: MutableState<String?> = mutableStateOf(null)
    var bulkWorkTimeTextAddInputState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    /**
     * Fixed-offset zone used only to add the lunch break length. The conversion to Instant and
     * back uses the same zone, so the added minutes come out unchanged in the local result.
     */
    val timeZone = TimeZone.of("UTC+2")

    /**
     * updateData runs asynchronously, so the setDefaultValues call here sees an empty list and
     * fills the fixed defaults; updateData calls setDefaultValues again once data has arrived.
     */
    init {
        updateData()
        setDefaultValues()
    }

    /**
     * For any day in a month M, the export range becomes the 1st through the last day of month
     * M-1; in January, subtracting one month rolls back to the previous December of the year
     * before.
     */
    fun setDefaultValues(resetExportRange: Boolean = true) {
        val oneMonthAgo = appService.time.currentLocalDate().minus(DatePeriod(months = 1))
        val lastMonthFirstDay = LocalDate(oneMonthAgo.year, oneMonthAgo.monthNumber, 1)
        val today = appService.time.currentLocalDate()
        // The first day of the current month minus one day gives the 28th to 31st, depending on
        // the month.
        val lastMonthDay = LocalDate(today.year, today.monthNumber, 1).minus(1, DateTimeUnit.DAY)
        // Fallback times sit on that last day at 08:00, 16:00 and 11:00 and are only shown through
        // formatTime.
        var defaultStartTime = appService.time.toDateTime(lastMonthDay.atTime(LocalTime(8, 0)))
        var defaultEndTime = appService.time.toDateTime(lastMonthDay.atTime(LocalTime(16, 0)))
        var defaultLunchBreakTime = appService.time.toDateTime(lastMonthDay.atTime(LocalTime(11, 0)))

        val workTimeList = _uiState.value.workTimeList

        // The first row overrides each fallback on its own, so a null start, end or lunch start in
        // that row keeps just that fallback.
        if (workTimeList.isNotEmpty()) {
            defaultStartTime = workTimeList.first().start ?: defaultStartTime
            defaultEndTime = workTimeList.first().end ?: defaultEndTime
            defaultLunchBreakTime = workTimeList.first().lunchBreakStart ?: defaultLunchBreakTime
        }

        if (resetExportRange) {
            exportFromDate.value = appService.time.toUnixMilliseconds(lastMonthFirstDay)
            exportToDate.value = appService.time.toUnixMilliseconds(lastMonthDay)
        }

        startTimeInputState.value = TextFieldState(appService.format.formatTime(defaultStartTime, true))
        endTimeInputState.value = TextFieldState(appService.format.formatTime(defaultEndTime, true))
        lunchBreakInputState.value = TextFieldState(appService.format.formatTime(defaultLunchBreakTime, true))
        // Lunch break length in minutes, read back with toIntOrNull when the dialog data is built.
        lunchBreakMinDurationInputState.value = TextFieldState("30")
        sharedType.value = "Office"
    }

    /**
     * Must be called from a composition; it exposes uiState as Compose State.
     */
    @Composable
    fun collectAsState() = uiState.collectAsState()

    /**
     * Runs three separate requests, each in its own try, so a failing request leaves only its own
     * list empty. loaded becomes true only when the work-time request succeeds, even if projects
     * or tasks fail.
     */
    fun updateData() {
        viewModelScope.launch {
            var workTimeList = listOf<RidangoWorkTimeTable>()
            var cumulativeExpectedActualWorkTimeDiffSec = 0L
            var workTimesLoaded = false
            try {
                val service = RidangoWorkTimeService(appService.getWebservice())
                val filter = RidangoWorkTimeTable()
                workTimeList = service.ridangoWorkTimeActionGetUserWorkTimes(filter)

                if (workTimeList.isNotEmpty()) {
                    // The cumulative difference is taken from the first row only; an empty list or
                    // a failed request leaves it at 0.
                    cumulativeExpectedActualWorkTimeDiffSec = workTimeList.first().cumulativeExpectedActualWorkTimeDiffSec
                }
                workTimesLoaded = true
            } catch (e: Exception) {
                appService.logger.error(e)
            }
            var projects = listOf<RidangoProjectTable>()
            try {
                val service = RidangoWorkTimeService(appService.getWebservice())
                val filter = RidangoProjectTable()
                projects = service.ridangoWorkTimeActionGetProjectsList(filter)
            } catch (e: Exception) {
                appService.logger.error(e)
            }

            var tasks = listOf<RidangoTaskTable>()
            try {
                val service = RidangoWorkTimeService(appService.getWebservice())
                val filter = RidangoTaskTable()
                tasks = service.ridangoWorkTimeActionGetTasksList(filter)
            } catch (e: Exception) {
                appService.logger.error(e)
            }

            // One update carries all five fields, so collectors never see a mix of old and new
            // lists.
            _uiState.update {
                it.copy(
                    workTimeList = workTimeList,
                    workTimeDiff = cumulativeExpectedActualWorkTimeDiffSec,
                    loaded = workTimesLoaded,
                    projects = projects,
                    tasks = tasks
                )
            }
            // Re-applied after the state update so the form defaults reflect the freshly loaded
            // first work time. This also resets any typed form values on every reload; the export
            // date range keeps what was picked.
            setDefaultValues(resetExportRange = false)
            // Keep reloading while any work time is still being published
            val publishInProgress = workTimeList.any { it.publishInProgressDateTime != null}
            // Polls every 5 seconds by relaunching itself until no row has
            // publishInProgressDateTime set. Each pass re-runs setDefaultValues, so form fields are
            // overwritten while publishing is in progress.
            if (publishInProgress){
                // The recursive call launches a new coroutine and this one then ends, so the chain
                // continues one pass at a time; each outside call to updateData starts its own
                // chain.
                delay(5000)
                updateData()
            }

        }
    }

    fun setWorkTimeDialogVisibility(addWorkTimeDialogVisibility: Boolean) {
        _uiState.update { it.copy(addWorkTimeDialogVisibility = addWorkTimeDialogVisibility) }
    }

    /**
     * Passes the row's nullable start, end and lunch start straight to formatTime with no
     * fallback, resets fromTime to now, and sets the publish checkbox back to true.
     */
    fun clearAddWorkTimeFormValues(value: RidangoWorkTimeTable) {
        val defaultStartTime = value.start
        val defaultEndTime = value.end
        val defaultLunchBreakTime = value.lunchBreakStart
        // formatTime is called without its second argument here, unlike in setDefaultValues, so
        // hours are not zero-padded.
        startTimeInputState.value = TextFieldState(appService.format.formatTime(defaultStartTime))
        endTimeInputState.value = TextFieldState(appService.format.formatTime(defaultEndTime))
        lunchBreakInputState.value = TextFieldState(appService.format.formatTime(defaultLunchBreakTime))
        lunchBreakMinDurationInputState.value = TextFieldState("30")
        fromTime.value = Clock.System.now().toEpochMilliseconds()
        publishExpectedTimeCheckboxState.value = true
        sharedType.value = "Office"
    }

    /**
     * Empties only the three time fields; the lunch length goes back to 30 and sharedType to
     * Office, while fromTime and the publish flags keep their values.
     */
    fun clearTimes() {
        startTimeInputState.value = TextFieldState("")
        endTimeInputState.value = TextFieldState("")
        lunchBreakInputState.value = TextFieldState("")
        lunchBreakMinDurationInputState.value = TextFieldState("30")
        sharedType.value = "Office"
    }

    /**
     * Returns whatever parseTime gives for the field's current text; a null result for the lunch
     * field means no lunch end is computed.
     */
    fun dateTime(textState: MutableState<TextFieldState>): DateTime? {
        return appService.time.parseTime(textState.value.text.toString())
    }

    /**
     * Building the dialog data happens inside the try, so an exception while parsing the fields is
     * logged the same way as a failed save.
     */
    fun addWorkTime() {
        viewModelScope.launch {
            try {
                val newWorkTimeTable = getWorkDayDataFromDialog()
                val service = RidangoWorkTimeService(appService.getWebservice())
                service.ridangoWorkTimeActionSaveWorkTime(newWorkTimeTable)
            } catch (e: Exception) {
                appService.logger.error(e)
                return@launch
            }
            // The dialog is closed and the screen reloaded only when saving succeeded; on failure
            // the error is shown and the entered data stays in the dialog.
            setWorkTimeDialogVisibility(false)
            appService.navigator.navigateWithReplace(WorkDaysScreen())
        }
    }

    /**
     * Example: a lunch field of 11:00 and a length of "30" give a lunch end of 11:30. A length of
     * "abc" makes toIntOrNull return null, so lunchBreakEnd stays null while lunchBreakStart is
     * still set.
     */
    fun getWorkDayDataFromDialog(): RidangoWorkTimeTable {
        val lunchBreakStart = dateTime(lunchBreakInputState)
        var lunchBreakEnd: DateTime? = null
        if (lunchBreakStart != null){
            val lunchBreakStartInstant = appService.time.toLocalDateTime(lunchBreakStart).toInstant(timeZone)
            val lunchBreakLength = lunchBreakMinDurationInputState.value.text.toString().toIntOrNull()
            if (lunchBreakLength != null ) {
                lunchBreakEnd = appService.time.toDateTime(lunchBreakStartInstant.plus(lunchBreakLength, DateTimeUnit.MINUTE).toLocalDateTime(timeZone))
            }
        }

        // The lunch field is parsed a second time here instead of reusing lunchBreakStart; the
        // start comes from fromTime and the clock times from startTime and endTime.
        val workDay = RidangoWorkTimeTable(
            start = appService.time.toDateTime(fromTime.value),
            startTime = dateTime(startTimeInputState),
            endTime = dateTime(endTimeInputState),
            lunchBreakStart = dateTime(lunchBreakInputState),
            lunchBreakEnd = lunchBreakEnd,
            publishExpectedWorkTime = publishExpectedTimeCheckboxState.value
        )
        return workDay
    }

    /**
     * All fields are read before the coroutine starts, so edits made while the request runs do not
     * change it. The type is sent with id 0 and the chosen name, and the user may be null when
     * storage has no user data.
     */
    fun exportReport() {
        val reportTable = RidangoExportReportTable()
        reportTable.email = exportEmailInputState.value.text.toString()
        reportTable.fromDate = appService.time.toDateTime(exportFromDate.value)
        reportTable.toDate = appService.time.toDateTime(exportToDate.value)
        reportTable.type = RidangoExportReportTypeLookup(0L, exportType.value)
        val user = appService.storage.getUserData()
        reportTable.user = user?.user
        viewModelScope.launch {
            try {
                val webservice = appService.getWebservice(false)
                val result = RidangoWorkTimeService(webservice).ridangoWorkTimeActionExportReport(reportTable)
                // The branches are checked in order, so Email and Clipboard win on every platform;
                // only other type names reach the platform check.
                when {
                    reportTable.type?.name == "Email" -> appService.showMessage(appService.translate("Report has been sent to ${reportTable.email}"))
                    reportTable.type?.name == "Clipboard" -> {
                        // A null result or null reportText copies an empty string, and the success
                        // message is still shown.
                        val reportAsString = result?.reportText ?: ""
                        Utils.copyTextIntoClipboard(reportAsString)
                        appService.showMessage(appService.translate("Report has been saved to clipboard"))
                    }

                    PlatformSpecific.platform == PlatformType.desktop -> {
                        try {
                            // Hands the filename and text to the UI through uiState with
                            // showReportFilePicker set to true; the file itself is written
                            // elsewhere.
                            setReportData(true, exportFilenameInputState.value.text.toString(), result?.reportText ?: "")
                        } catch (e: Exception) {
                            appService.logger.error(e)
                        }

                    }

                    else -> {
                        try {
                            val fileText = result?.reportText ?: ""
                            Utils.shareText(fileText)
                        } catch (e: Exception) {
                            appService.logger.error(e)
                        }

                    }
                }
            } catch (e: Exception) {
                appService.logger.error(e)
            }
        }
    }

    /**
     * The visibility setters below each change one flag through copy, leaving the rest of the
     * state as it is.
     */
    fun setExportDialogVisibility(exportDialogVisibility: Boolean) {
        _uiState.update { it.copy(exportDialogVisibility = exportDialogVisibility) }
    }

    fun setSaveWorkTimeInBulkVisibility(saveWorkTimeInBulkVisibility: Boolean) {
        _uiState.update { it.copy(saveWorkTimeInBulkVisibility = saveWorkTimeInBulkVisibility) }
    }

    fun setDeleteWorkTimeRowVisibility(deleteWorkTimeRowVisibility: Boolean) {
        _uiState.update { it.copy(deleteWorkTimeRowVisibility = deleteWorkTimeRowVisibility) }
    }

    /**
     * The screen is reloaded afterwards, so the polling in updateData picks up the publish progress.
     */
    fun publishWorkTime(workDay: RidangoWorkTimeTable){
        viewModelScope.launch{
            try{
                val service = RidangoWorkTimeService(appService.getWebservice())
                service.ridangoWorkTimeActionTryToRepublishWorkTime(workDay)
            }catch (e:Exception){
                appService.logger.error(e)
            }
            // Navigation happens even when the republish call throws, unlike addWorkTime, which
            // stops on failure.
            appService.navigator.navigateWithReplace(WorkDaysScreen())
        }
    }

    /**
     * Counts non-blank lines, returned as text for display. For example, "a\n\n  \nb" splits into
     * four parts, two of them blank, and gives "2".
     */
    fun countBulkWorkTimeTextLines(): String {

        val lines = bulkWorkTimeTextAddInputState.value.text.toString().split("\n")
        val filteredLines = lines.filter { it.trim().isNotEmpty() }
        return filteredLines.size.toString()

    }

    /**
     * Sends the whole raw text in one request as the text field of a single row. The dialog closes
     * and the screen is replaced whether or not the request succeeded.
     */
    fun saveBulkWorkTime(){
        viewModelScope.launch{
            try {
                val service = RidangoWorkTimeService(appService.getWebservice())
                val workTime = RidangoWorkTimeTable(text = bulkWorkTimeTextAddInputState.value.text.toString())
                service.ridangoWorkTimeActionBulkSaveWorkTime(workTime)
            }catch (e:Exception){
                appService.logger.error(e)
            }
            setSaveWorkTimeInBulkVisibility(false)
            appService.navigator.navigateWithReplace(WorkDaysScreen())
        }
    }

    /**
     * As with bulk save, the screen is replaced even when the remove request fails.
     */
    fun removeWorkTime(obj: RidangoWorkTimeTable) {
        viewModelScope.launch {
            try {
                val service =  RidangoWorkTimeService(appService.getWebservice())
                service.ridangoWorkTimeActionRemoveWorkTime(obj)
            } catch (e: Exception) {
                appService.logger.error(e)
            }
            appService.navigator.navigateWithReplace(WorkDaysScreen())
        }
    }

    /**
     * Sets all three report fields in one update, so the picker never sees a filename without its
     * text.
     */
    fun setReportData(showReportFilePicker: Boolean, reportFilename: String, reportText: String) {
        _uiState.update {
            it.copy(
                showReportFilePicker = showReportFilePicker,
                reportFilename = reportFilename,
                reportText = reportText
            )
        }
    }

    /**
     * Hours are whole hours and minutes are the remainder. For example, 125 minutes gives "2h 5
     * min", and -90 minutes gives "-1h -30 min" because Kotlin's % keeps the sign.
     */
    fun workTimeDuration(workTime: Duration): String {
        val minutes = workTime.inWholeMinutes % 60
        val hours = workTime.inWholeHours
        return "${hours}h ${minutes} min"
    }

    /**
     * Shows the lunch difference in whole minutes, truncated; a 30-minute break gives "30 min".
     */
    fun lunchBreakDuration(selectedWorkDay: RidangoWorkTimeTable): String {
        return "${appService.time.difference(selectedWorkDay.lunchBreakStart, selectedWorkDay.lunchBreakEnd).inWholeMinutes} min"
    }

    /**
     * Sets addAccountInfoDialogVisibility to the opposite of the check below, so a later call can
     * also hide the dialog once an account has both credentials.
     */
    fun checkExternalAccounts() {
        viewModelScope.launch {
            var externalAccounts = listOf<RidangoUserExternalAccountTable>()
            try {
                val service = RidangoWorkTimeService(appService.getWebservice())
                externalAccounts = service.ridangoWorkTimeActionGetUserExternalAccounts()
            } catch (e: Exception) {
                appService.logger.error(e)
            }
            // An account counts only when both the API username and the password are non-empty. If
            // the request fails, the list stays empty and addAccountInfoDialogVisibility becomes true.
            val hasExternalAccounts = externalAccounts.any { externalAccount ->
                !(externalAccount.apiUsername.isNullOrEmpty() || externalAccount.apiPassword.isNullOrEmpty())
            }
            _uiState.update { it.copy(addAccountInfoDialogVisibility = !hasExternalAccounts) }
        }
    }

}
