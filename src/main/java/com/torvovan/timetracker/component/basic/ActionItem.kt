package com.torvovan.timetracker.component.basic

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One entry of a three-dot menu; hidden entries (visible false) are left out of the menu.
 */
data class ActionItem(
    val icon: ImageVector? = null,
    val text: String,
    val onClick: () -> Unit,
    val visible: Boolean = true,
)
