/*
 * Describes one menu option: an optional icon, a title and the action run when it is chosen.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.ui.graphics.vector.ImageVector

data class OptionItem(
    val icon: ImageVector? = null,
    var title: String,
    var onClick: () -> Unit,
)
