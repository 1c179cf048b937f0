/*
 * Shows a dialog with a Material 3 date picker and holds the picked date until the user confirms.
 * DatePickerDialog owns the dialog's visibility and the pending date. DatePickerSample draws the
 * picker in app colors and reports each selection change through onSelect. Confirming hides the
 * dialog and passes the latest selection, which may be null, to onConfirm. The close icon calls
 * onDismiss without passing a date.
 */
package com.torvovan.timetracker.component.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.AnimatedDialog
import com.torvovan.timetracker.component.basic.TitleWithCloseIcon
import com.torvovan.timetracker.theme.AppStyle

@Composable
fun DatePickerDialog(
    title: String,
    selectedDateValue: Long,
    confirmTextButton: String,
    onConfirm: (endDate: Long?) -> Unit,
    onDismiss: () -> Unit
) {
    // Set to false only in the confirm handler, so the dialog hides itself on confirm without the
    // caller removing it.
    var showDialog by remember{
        mutableStateOf(true)
    }

    // Seeded from selectedDateValue on first composition only; since remember has no key, a later
    // different selectedDateValue does not reset it.
    var selectedDate by remember {
        mutableStateOf<Long?>(selectedDateValue)
    }

    // The cancel button is hidden and onCancel does nothing, so leaving without a date goes
    // through the title's close icon.
    AnimatedDialog(
        confirmTextButton = confirmTextButton,
        isShown = showDialog,
        showCancelButton = false,
        onConfirm = {
            showDialog = false
            onConfirm(selectedDate)
        },
        onCancel = {}
    ) {
        Column {
            TitleWithCloseIcon(
                title = title,
                mutableListOf<ActionItem>(),
                onClickListener = { onDismiss() }
            )

            // Each picker change overwrites selectedDate, so confirm reports the most recent pick.
            DatePickerSample(selectedDateValue, onSelect = { selectedDate = it }, onDismiss)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerSample(
    selectedDateValue: Long,
    onSelect: (endDate: Long?) -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // State of date picker. Initially selected start date is provided
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = selectedDateValue,
        )

        val datePickerColor = DatePickerDefaults
            .colors()
            .copy(containerColor = AppStyle.colors.backgroundColor.color,
                selectedDayContainerColor = AppStyle.colors.buttonBackgroundColor.color,
                selectedYearContainerColor = AppStyle.colors.buttonBackgroundColor.color,
                todayContentColor = AppStyle.colors.buttonBackgroundColor.color,
                todayDateBorderColor = AppStyle.colors.buttonBackgroundColor.color,
            )

        DatePicker(
            modifier = Modifier.padding(16.dp),
            state = datePickerState,
            title = {},
            colors = datePickerColor,
        )

        // Keyed on the selected millis, so this runs on first composition, reporting the initial
        // date, and again after every change.
        LaunchedEffect(datePickerState.selectedDateMillis) {
            onSelect(datePickerState.selectedDateMillis)
        }
    }
}
