/*
 * Adds a click handler that draws no ripple or other press indication, and gives its name and
 * callback to the layout inspector when inspector info is enabled.
 */
package com.torvovan.timetracker.layout.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable

fun Modifier.appClickable(onClick: () -> Unit) = inspectable(
    inspectorInfo = debugInspectorInfo {
        name = "appClickable"
        properties["onClick"] = onClick
    }
) {
    this.clickable(
        interactionSource =  MutableInteractionSource(),
        indication = null,
        onClick = { onClick() }
    )
}
