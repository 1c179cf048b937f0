/*
 * Wraps the given composable content in a Material Surface whose color and background are both
 * transparent, so the wrapper draws no fill of its own.
 */
package com.torvovan.timetracker.component.sharedTransition

import androidx.compose.foundation.background
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun SharedTransitionLayout2(content: @Composable () -> Unit) {
    Surface(modifier = Modifier.background(Color.Transparent), color = Color.Transparent) {
        content()
    }
}
