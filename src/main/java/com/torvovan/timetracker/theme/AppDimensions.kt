package com.torvovan.timetracker.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default spacing scale in density-independent pixels, growing small to large as 4, 8 and 24 dp.
 */
data class AppDimensions(
    val paddingSmall: Dp = 4.dp,
    val paddingMedium: Dp = 8.dp,
    val paddingLarge: Dp = 24.dp
)
