package com.torvovan.timetracker.component.basic

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Content of an [AnimatedVisibilityScope] that runs [content] with a new
 * [AnimatedTransitionDialogHelper] built from [coroutineScope] and [onDismissSharedFlow].
 */
class AnimatedTransitionDialogContent(
    private val coroutineScope: CoroutineScope,
    private val onDismissSharedFlow: MutableSharedFlow<Any?>,
    private val content: (AnimatedTransitionDialogHelper, Composer, Int) -> Unit,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // A new helper is built on every invocation, so it holds no state across recompositions
        // beyond the shared scope and flow.
        val helper = AnimatedTransitionDialogHelper(coroutineScope, onDismissSharedFlow)
        // The incoming changed mask is replaced with 0, so the content callback gets no stability
        // hints and does not skip on them.
        content(helper, composer, 0)
    }
}
