/*
 * Fixed padding sizes in dp, shared with composables through a composition local.
 */
package com.torvovan.timetracker.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class AppDimensions(
    val paddingSmall: Dp = 4.dp,
    val paddingMedium: Dp = 8.dp,
    val paddingLarge: Dp = 24.dp
)

/**
 * A static local, so providing a different value recomposes the whole subtree beneath the
 * provider.
 */
val LocalDimensions = staticCompositionLocalOf { AppDimensions() }
