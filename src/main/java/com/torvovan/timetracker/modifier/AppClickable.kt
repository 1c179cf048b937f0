/*
 * Builds a click modifier for the app: the inspectable wrapper only reports its name and callback
 * to debug inspection tools, while the chained modifiers do the real work.
 */
package com.torvovan.timetracker.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable

import com.torvovan.timetracker.util.Utils

// Clickable with a hand cursor, no ripple indication and a vibration on click
fun Modifier.appClickable(onClick: () -> Unit) = this.inspectable(
    inspectorInfo = debugInspectorInfo {
        name = "appClickable"
        properties["onClick"] = onClick
    }
) {
    // The click runs Utils.clickVibrate first and then the caller's onClick, so the vibration
    // happens even if onClick throws.
    pointerHoverIcon(PointerIcon.Hand).clickable(
        interactionSource = MutableInteractionSource(),
        indication = null,
        onClick = {
            Utils.clickVibrate()
            onClick()
        },
    )
}
