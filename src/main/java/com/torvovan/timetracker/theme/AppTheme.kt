package com.torvovan.timetracker.theme

import androidx.compose.runtime.Composable

/**
 * Composable accessors; the values come from the nearest providers of LocalColors, LocalTypography
 * and LocalDimensions in the composition.
 */
object AppTheme {
    val colors: AppColors
        @Composable
        get() = LocalColors.current

    val typography: AppTypography
        @Composable
        get() = LocalTypography.current

    val dimensions: AppDimensions
        @Composable
        get() = LocalDimensions.current
}
