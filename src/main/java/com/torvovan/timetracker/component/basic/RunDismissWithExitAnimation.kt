package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.MutableState

/**
 * Runs the dismiss sequence by passing [animateTrigger] and [onDismissRequest]
 * to [startDismissWithExitAnimation].
 */
suspend fun runDismissWithExitAnimation(
    animateTrigger: MutableState<Boolean>,
    onDismissRequest: () -> Unit
) {
    // This is a direct call with no flow, so nothing cancels or merges overlapping calls.
    startDismissWithExitAnimation(animateTrigger, onDismissRequest)
}
