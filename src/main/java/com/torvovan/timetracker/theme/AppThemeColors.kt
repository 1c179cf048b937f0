/*
 * Bundles one AppThemeColor per UI role (backgrounds, section, text, buttons, search bar) into a
 * single theme value.
 */
package com.torvovan.timetracker.theme

/**
 * Only the three background entries are var, so they can be reassigned after construction.
 */
data class AppThemeColors(
    var appBackground1: AppThemeColor,
    var appBackground2: AppThemeColor,
    var sectionBackground: AppThemeColor,
    val textColor: AppThemeColor,
    val buttonText: AppThemeColor,
    val buttonBackground: AppThemeColor,
    val searchBarBackground: AppThemeColor,
    val searchBarTextColor: AppThemeColor
)
