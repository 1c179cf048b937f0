/*
 * Shows a review of the work day entered in the add-work-time dialog: an italic notice, the
 * workday and lunch-break ranges with their durations, and the workday length to publish. Values
 * are read from the view model during composition. publishExpectedTimeCheckboxState is also used
 * by the publish checkbox row, and here it decides which length is shown for publishing.
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.TitleWithCloseIcon
import com.torvovan.timetracker.component.core.AppText

@Composable
internal fun AddWorkTimeReviewColumn(
    screen: WorkDaysScreen,
    addWorkTimeInfoDialogVisibility: MutableState<Boolean>,
) {
    Column {
        // The title gets an empty action list, so only the close icon is shown; it hides the
        // dialog.
        TitleWithCloseIcon(screen.appService.translate("Review data"), ArrayList<ActionItem>(), {
            addWorkTimeInfoDialogVisibility.value = false
        })
        AppText(
            screen.appService.translate("Please review the entered data. They cannot be modified in the Time tracker app and must be edited using external applications."),
            fontStyle = FontStyle.Italic
        )
        Spacer(Modifier.height(20.dp))
        // All times and durations below come from this single snapshot of the dialog's fields, so
        // the range lines and durations describe the same entries.
        val workDay = screen.vm.getWorkDayDataFromDialog()
        // workTimeDuration turns the raw start-to-end difference into display text. That one
        // string is reused in the workday line and, when the checkbox is unset, in the publish
        // line.
        val workDuration = screen.appService.time.difference(
            workDay.startTime,
            workDay.endTime
        )
        val workTimeDuration = screen.vm.workTimeDuration(workDuration)
        // Unlike the workday, the lunch-break duration is derived from the whole work day instead
        // of from a difference computed here.
        val lunchBreakDuration = screen.vm.lunchBreakDuration(
            workDay
        )
        AppText(
            (screen.appService.translate("Workday: ")
                    + screen.appService.format.formatTime(workDay.startTime) + " - "
                    + screen.appService.format.formatTime(workDay.endTime)
                    + " (" + workTimeDuration + ")"),
            fontWeight = FontWeight.Bold
        )
        AppText(
            (screen.appService.translate("Lunch break: ")
                    + screen.appService.format.formatTime(workDay.lunchBreakStart) + " - "
                    + screen.appService.format.formatTime(workDay.lunchBreakEnd)
                    + " (" + lunchBreakDuration + ")"),
            fontWeight = FontWeight.Bold
        )
        // With the checkbox set, a fixed 8h is shown as the published length; otherwise the
        // computed work time is shown.
        if (screen.vm.publishExpectedTimeCheckboxState.value) {
            AppText(screen.appService.translate("Workday length to publish: 8h"), fontWeight = FontWeight.Bold)
        } else {
            AppText(screen.appService.translate("Workday length to publish: ") + workTimeDuration, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(20.dp))
    }
}
