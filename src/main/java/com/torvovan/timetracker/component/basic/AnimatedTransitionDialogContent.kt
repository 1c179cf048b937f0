/*
 * Shows a dialog whose content fades and scales between 0.8 and full size on entry and exit. One
 * remembered trigger state drives the animation. A delayed effect sets it to true, while back
 * presses, outside taps and events emitted into the shared flow are handed to
 * startDismissWithExitAnimation with that trigger.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Dialog whose content scales and fades in, and out again before [onDismissRequest] is called.
 * The content of its [AnimatedVisibility] runs [content] with a new
 * [AnimatedTransitionDialogHelper] built from the coroutine scope and the dismiss flow.
 */
@Composable
fun AnimatedTransitionDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    durationMillis: Int = DIALOG_EXIT_ANIMATION_MILLIS.toInt(),
    content: @Composable (AnimatedTransitionDialogHelper) -> Unit,
) {
    // Remembered so the helper and the collector share one flow; with no replay, an event emitted
    // while nothing collects is dropped.
    val onDismissSharedFlow = remember { MutableSharedFlow<Any?>() }
    val coroutineScope = rememberCoroutineScope()
    // Starting false lets AnimatedVisibility play the enter transition once it turns true.
    val animateTrigger = remember { mutableStateOf(false) }
    // Long-lived coroutines and lambdas call the newest callback, not the first one captured.
    val currentOnDismissRequest by rememberUpdatedState(onDismissRequest)

    // Keyed on Unit, so it runs once while the dialog stays composed and is cancelled when it
    // leaves.
    LaunchedEffect(Unit) {
        launch { animateTriggerAfterDelay(animateTrigger) }
        // With collectLatest, a newer dismiss event cancels handling of an earlier one still
        // running.
        launch { collectDismissRequests(onDismissSharedFlow, animateTrigger) { currentOnDismissRequest() } }
    }

    Dialog(
        onDismissRequest = {
            coroutineScope.launch { runDismissWithExitAnimation(animateTrigger) { currentOnDismissRequest() } }
        },
        properties = properties,
    ) {
        AnimatedVisibility(
            visible = animateTrigger.value,
            enter = fadeIn(tween(durationMillis)) + scaleIn(tween(durationMillis), initialScale = 0.8f),
            exit = fadeOut(tween(durationMillis)) + scaleOut(tween(durationMillis), targetScale = 0.8f),
        ) {
            // Rebuilt on recomposition, but always wraps the same remembered scope and flow.
            content(AnimatedTransitionDialogHelper(coroutineScope, onDismissSharedFlow))
        }
    }
}
