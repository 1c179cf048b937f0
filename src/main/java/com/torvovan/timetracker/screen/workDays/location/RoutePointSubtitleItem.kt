/*
 * Immutable pairing of a vector icon with one line of text, compared by value.
 */
package com.torvovan.timetracker.screen.workDays.location

import androidx.compose.ui.graphics.vector.ImageVector

data class RoutePointSubtitleItem(val icon: ImageVector, val text: String)
