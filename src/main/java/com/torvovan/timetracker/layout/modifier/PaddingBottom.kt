/*
 * Adds bottom padding, 10 dp unless given, after any modifiers already in the chain.
 */
package com.torvovan.timetracker.layout.modifier

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.paddingBottom(padding: Dp = 10.dp) = this.then(
    Modifier.padding(bottom = padding)
)
