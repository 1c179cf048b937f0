package com.torvovan.timetracker.component.basic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Handed to the content of an animated dialog, so the content can close the dialog with its exit
 * animation.
 */
class AnimatedTransitionDialogHelper(
    private val coroutineScope: CoroutineScope,
    private val onDismissSharedFlow: MutableSharedFlow<Any?>,
) {
    fun triggerAnimatedDismiss() {
        // emit suspends, so it runs in a launched coroutine and the method can be called straight
        // from a click handler.
        coroutineScope.launch {
            onDismissSharedFlow.emit(Unit)
        }
    }
}
