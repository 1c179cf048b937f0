/*
 * Mutable holder for an icon and text; subtext defaults to null and the right-border flag defaults
 * to true.
 */
package com.torvovan.timetracker.screen.workDays.location

import androidx.compose.ui.graphics.vector.ImageVector

data class InfoIconTextItem(
    var icon: ImageVector,
    var text: String,
    var subtext: String? = null,
    var rightBorder: Boolean = true
)
