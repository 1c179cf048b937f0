package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits 100 ms, then sets [animateTrigger] to true to begin the enter animation.
 */
suspend fun animateTriggerAfterDelay(animateTrigger: MutableState<Boolean>) {
    // The pause lets the dialog compose first with the trigger false, so the flip to true runs the
    // enter animation.
    delay(100)
    animateTrigger.value = true
}
