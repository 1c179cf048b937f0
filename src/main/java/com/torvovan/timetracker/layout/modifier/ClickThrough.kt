/*
 * Consumes every pointer change that reaches this element, for as long as it stays composed, so
 * later handlers see them already consumed.
 */
package com.torvovan.timetracker.layout.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.coroutineScope

/**
 * The Unit key keeps this loop from restarting on recomposition.
 */
fun Modifier.clickThrough() = this.pointerInput(Unit) {
    coroutineScope {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent()

                event.changes.forEach { change ->
                    change.consume()
                }
            }
        }
    }
}
