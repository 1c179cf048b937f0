/*
 * Replaces the lunch-break minimum input state with a fresh field holding 30.
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.text.input.TextFieldState

internal suspend fun resetLunchBreakMinDuration(screen: WorkDaysScreen) {
    screen.vm.lunchBreakMinDurationInputState.value =
        TextFieldState(initialText = "30")
}
