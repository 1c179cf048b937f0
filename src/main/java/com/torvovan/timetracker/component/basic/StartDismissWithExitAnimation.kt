package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

const val DIALOG_EXIT_ANIMATION_MILLIS = 300L

/**
 * Starts the exit animation by setting [animateTrigger] to false and calls [onDismissRequest] once
 * the animation has had its time.
 */
suspend fun startDismissWithExitAnimation(
    animateTrigger: MutableState<Boolean>,
    onDismissRequest: () -> Unit
) {
    animateTrigger.value = false
    // The wait is always the fixed 300 ms, whatever durationMillis a dialog was given.
    delay(DIALOG_EXIT_ANIMATION_MILLIS)
    onDismissRequest()
}
