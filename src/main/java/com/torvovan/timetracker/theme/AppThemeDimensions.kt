/*
 * Groups the theme's layout sizes as AppThemeDimension entries and its heading, body and menu text
 * sizes as AppThemeTextDimension entries.
 */
package com.torvovan.timetracker.theme

data class AppThemeDimensions(
    val searchBarHeight: AppThemeDimension,
    val iconTextSpacing: AppThemeDimension,
    val layoutPadding: AppThemeDimension,
    val h1: AppThemeTextDimension,
    val h2: AppThemeTextDimension,
    val h3: AppThemeTextDimension,
    val text: AppThemeTextDimension,
    val menuText: AppThemeTextDimension
)
