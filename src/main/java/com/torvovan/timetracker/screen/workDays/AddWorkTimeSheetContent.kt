/*
 * Builds a scrollable form for entering one work-time record: a date, start, end and lunch-break
 * times, an Office/Home choice, searchable project and task pickers, and a confirmation step.
 * Every editable value lives on screen.vm; the composable reads those values on each recomposition
 * and writes them back through input states and callbacks. userState supplies the project and task
 * lists and the account-info dialog flag. When the sheet opens, effects call checkExternalAccounts
 * and clearTimes once. Saving takes two steps: the Add button opens a dialog, and only that
 * dialog's confirm calls screen.vm.addWorkTime().
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.AppDialog
import com.torvovan.timetracker.component.basic.AppDialogType
import com.torvovan.timetracker.component.basic.AppTextValue
import com.torvovan.timetracker.component.basic.Expandable
import com.torvovan.timetracker.component.basic.RadioButtonChips
import com.torvovan.timetracker.component.basic.SearchableComboListDialog
import com.torvovan.timetracker.component.basic.TimePickerInput
import com.torvovan.timetracker.component.basic.TitleWithCloseIcon
import com.torvovan.timetracker.component.basic.rememberSearchableComboListState
import com.torvovan.timetracker.component.core.AppIcon
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.component.core.ButtonColorScheme
import com.torvovan.timetracker.component.core.TextButton
import com.torvovan.timetracker.component.core.TextInput

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Calendar

import webservice.client.service.RidangoProjectTable
import webservice.client.service.RidangoTaskTable

/**
 * Tapping the date value sets showDatePicker to true, and nothing here sets it back to false, so
 * the caller that owns this state must show the picker and close it.
 */
@Composable
internal fun ColumnScope.AddWorkTimeSheetContent(
    screen: WorkDaysScreen,
    userState: State<UserOverviewUiState>,
    showDatePicker: MutableState<Boolean>,
) {
    // A local copy of the dialog flag, so that AddAccountInfoDialog can change its own visibility
    // without touching userState. The effect re-syncs the copy each time the flag changes, and a
    // null flag counts as hidden.
    val accountInfoShown = remember { mutableStateOf(false) }
    LaunchedEffect(userState.value.addAccountInfoDialogVisibility) {
        accountInfoShown.value = userState.value.addAccountInfoDialogVisibility == true
    }

    // Runs once when the sheet opens, not on every recomposition.
    LaunchedEffect(Unit) {
        screen.vm.checkExternalAccounts()
    }

    // Placed outside the scrolling Box and fed by the local flag above rather than by userState
    // directly.
    screen.AddAccountInfoDialog(accountInfoShown)

    // The vertical scroll keeps the lower inputs and the Add button reachable on short screens.
    Box(Modifier.padding(20.dp).verticalScroll(rememberScrollState())) {
        Column {
            val inputWidth = 135.dp
            // The close icon only hides the sheet through the view model. Entered times are not
            // cleared here; the effect below clears them the next time the sheet opens.
            TitleWithCloseIcon(screen.appService.translate("Work Time"), arrayListOf<ActionItem>()) {
                screen.vm.setWorkTimeDialogVisibility(false)
            }
            // Keyed on Unit, so the times are reset once each time this content enters
            // composition. Effects run after the first frame, so that frame can still show the
            // previous times.
            LaunchedEffect(Unit) {
                screen.vm.clearTimes()
            }

            // A plain local that is recomputed on every recomposition. It stays empty when no
            // duration can be computed, and the same value also feeds the Expandable and the
            // publish row further down.
            var workTimeText = ""
            Row(Modifier.padding(bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                AppIcon(
                    FontAwesomeIcons.Solid.Calendar,
                    "",
                    Modifier.padding(end = 5.dp).size(20.dp),
                    tint = Color.LightGray,
                )
                AppTextValue(
                    screen.appService.translate("Date: "),
                    screen.appService.format.formatDate(screen.vm.fromTime.value),
                ) {
                    showDatePicker.value = true
                }
                Spacer(Modifier.width(10.dp))
                // The time inputs may not hold a parsable time yet; then no duration is shown
                try {
                    val startTime = screen.appService.time.parseTime(screen.vm.startTimeInputState.value.text.toString())
                    val endTime = screen.appService.time.parseTime(screen.vm.endTimeInputState.value.text.toString())
                    // durationMs yields milliseconds, and dividing by 1000 hands whole seconds to
                    // formatDuration. For example, 09:00 to 10:30 gives 5400000 ms, which becomes
                    // 5400 s.
                    workTimeText = screen.appService.format
                        .formatDuration(screen.appService.time.durationMs(startTime, endTime) / 1000)
                } catch (e: Exception) {
                }
                // This label only appears when both times parsed and the formatted text is not
                // empty.
                if (workTimeText.isNotEmpty()) {
                    AppText("Work time: " + workTimeText)
                }
                Spacer(Modifier.width(10.dp))
                // Calls the same clearTimes that runs when the sheet opens.
                TextButton(
                    screen.appService.translate("Clear"),
                    onClick = { screen.vm.clearTimes() },
                    colorScheme = ButtonColorScheme.indistinct,
                )
            }

            TimePickerInput(
                screen.vm.startTimeInputState,
                screen.appService.translate("Start time (hh:mm)"),
                screen.appService.translate("Start time"),
                Modifier.fillMaxWidth(),
                Modifier.width(inputWidth),
            )
            Spacer(Modifier.height(20.dp))
            TimePickerInput(
                screen.vm.endTimeInputState,
                screen.appService.translate("End time (hh:mm)"),
                screen.appService.translate("End time"),
                Modifier.fillMaxWidth(),
                Modifier.width(inputWidth),
            )
            Spacer(Modifier.height(20.dp))
            Row {
                Box(Modifier.width(260.dp)) {
                    TimePickerInput(
                        screen.vm.lunchBreakInputState,
                        screen.appService.translate("Lunch break (hh:mm)"),
                        screen.appService.translate("Lunch break"),
                        Modifier.fillMaxWidth(),
                        Modifier.width(inputWidth),
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            Row(Modifier.fillMaxWidth()) {
                // The lunch duration is kept as raw text in its own input state; nothing here
                // parses it or checks it against the lunch-break time.
                TextInput(
                    screen.vm.lunchBreakMinDurationInputState,
                    label = screen.appService.translate("Lunch duration"),
                    modifier = Modifier.width(inputWidth + 50.dp),
                    textFieldModifier = Modifier.width(inputWidth),
                    textAlign = TextAlign.Right,
                )
                Spacer(Modifier.width(5.dp))
                AppText("min", Modifier.padding(top = 7.dp))
            }
            Spacer(Modifier.height(20.dp))

            val sharedTypes = arrayListOf("Office", "Home")
            // Any value outside the list is replaced with "Office", but only after the first
            // frame, because effects run after composition.
            LaunchedEffect(Unit) {
                if (screen.vm.sharedType.value !in sharedTypes) {
                    screen.vm.sharedType.value = sharedTypes.first()
                }
            }
            // This covers the null case during composition itself, so the chips never receive null
            // on the first frame. The effect above then handles other unknown values.
            if (screen.vm.sharedType.value == null) {
                screen.vm.sharedType.value = sharedTypes[0]
            }
            RadioButtonChips(
                screen.vm.sharedType.value,
                options = sharedTypes,
                onSelected = { type: String -> screen.vm.sharedType.value = type },
            )
            Spacer(Modifier.height(20.dp))

            val projectsState = rememberSearchableComboListState<RidangoProjectTable>()
            // The list is rebuilt from the current projects on every recomposition. The
            // snapshotFlow collector below also rebuilds it whenever the projects value changes,
            // and both read from the same source.
            projectsState.list = userState.value.projects.toMutableStateList()
            LaunchedEffect(Unit) {
                snapshotFlow { userState.value.projects }.collect {
                    projectsState.list = it.toMutableStateList()
                }
            }
            // A project with no title is shown as "-".
            SearchableComboListDialog(projectsState, screen.appService.translate("Projects")) { project: RidangoProjectTable ->
                project.title ?: "-"
            }

            val tasksState = rememberSearchableComboListState<RidangoTaskTable>()
            // Kept in sync with userState in the same two ways as the project list above.
            tasksState.list = userState.value.tasks.toMutableStateList()
            LaunchedEffect(Unit) {
                snapshotFlow { userState.value.tasks }.collect {
                    tasksState.list = it.toMutableStateList()
                }
            }
            // A task with no title is shown as "-".
            SearchableComboListDialog(tasksState, screen.appService.translate("Tasks")) { task: RidangoTaskTable ->
                task.title ?: "-"
            }
            Spacer(Modifier.height(10.dp))

            Expandable(text = screen.appService.translate("Show more")) {
                AppText(screen.appService.translate("Work time") + ": " + workTimeText)
            }
            Spacer(Modifier.height(30.dp))
            // Receives the duration text computed during this recomposition, which can be empty.
            AddWorkTimePublishCheckboxRow(screen, workTimeText)

            // The flag is remembered, so the open dialog survives recomposition. The Add button
            // only sets it to true; nothing is saved until onConfirm runs, which first closes the
            // dialog and then calls addWorkTime.
            val showConfirmDialog = remember { mutableStateOf(false) }
            if (showConfirmDialog.value) {
                AppDialog(
                    screen.appService.translate("Continue"),
                    null,
                    type = AppDialogType.classic,
                    onConfirm = {
                        showConfirmDialog.value = false
                        screen.vm.addWorkTime()
                    },
                    onDismissRequest = { showConfirmDialog.value = false },
                ) {
                    Column {
                        // The review column receives the same flag that controls this dialog.
                        AddWorkTimeReviewColumn(screen, showConfirmDialog)
                        AppText(screen.appService.translate("Do you want to add this work time?"))
                        // Cancel does the same as onDismissRequest: it only clears the flag and
                        // leaves the view model untouched.
                        TextButton(
                            screen.appService.translate("Cancel"),
                            onClick = { showConfirmDialog.value = false },
                        )
                    }
                }
            }
            TextButton(
                screen.appService.translate("Add work time"),
                onClick = { showConfirmDialog.value = true },
                buttonModifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(20.dp))
        }
    }
}
