/*
 * Groups a theme's colors and dimensions into one value passed around together.
 */
package com.torvovan.timetracker.theme

data class AppThemeValues(
    val colors: AppThemeColors,
    val dimensions: AppThemeDimensions,
)
