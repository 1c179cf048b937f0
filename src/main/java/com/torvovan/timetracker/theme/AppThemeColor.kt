/*
 * Pairs a light and a dark color; both fields are var, so an instance can be changed in place.
 */
package com.torvovan.timetracker.theme

import androidx.compose.ui.graphics.Color

data class AppThemeColor(
    var light: Color,
    var dark: Color,
)
