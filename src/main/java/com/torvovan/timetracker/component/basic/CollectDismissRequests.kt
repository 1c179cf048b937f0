package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects dismiss events from the provided flow and, for the latest one,
 * calls [startDismissWithExitAnimation] with the provided parameters.
 */
suspend fun collectDismissRequests(
    onDismissSharedFlow: MutableSharedFlow<Any?>,
    animateTrigger: MutableState<Boolean>,
    onDismissRequest: () -> Unit
) {
    // collectLatest cancels an unfinished exit sequence when a new dismiss event arrives, so
    // repeated requests restart the sequence rather than queue up.
    onDismissSharedFlow.asSharedFlow().collectLatest {
        startDismissWithExitAnimation(animateTrigger, onDismissRequest)
    }
}
