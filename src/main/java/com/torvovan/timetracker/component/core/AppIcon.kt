/*
 * Draws a vector icon, either bare or, when a click handler is given, inside a circular selectable
 * surface that forwards the click. The tint is resolved first: reverse wins over selection, and
 * selection wins over the caller's tint or theme font color. The outer modifier goes on the icon
 * in both branches; innerModifier only pads it inside the surface.
 */
package com.torvovan.timetracker.component.core

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.component.basic.selectable.BasicSelectableSurface
import com.torvovan.timetracker.theme.AppStyle

@Composable
fun AppIcon(
    imageVector: ImageVector,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier.padding(10.dp),
    tint: Color? = null,
    reverse: Boolean = false,
    contentColor: Color = Color.Unspecified,
    isSelected: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Falls back to the theme font color when no tint is passed; used only when neither reverse
    // nor isSelected applies.
    val tintColor = tint ?: AppStyle.colors.fontColor.color

    val reverseColor = AppStyle.colors.reverseFontColor.color

    // Example: reverse = true with isSelected = true still yields the reverse color, because
    // reverse is checked first.
    val iconTint = when (reverse) {
        true -> reverseColor
        else -> if (isSelected) AppStyle.colors.sectionSelectedItemTextColor.color else tintColor
    }

    when {
        // Without a handler no surface is drawn, so innerModifier and contentColor have no effect
        // here.
        onClick == null -> Icon(
            modifier = modifier
                .focusable(),
            imageVector = imageVector,
            contentDescription = contentDescription,
            tint = iconTint
        )
        else -> {
            val shape = CircleShape
            val background = AppStyle.colors.fontColor.color
            // The surface gets an empty item and the theme font color as its circular background.
            BasicSelectableSurface(
                item = "",
                shape = shape,
                backgroundColor = background,
                contentColor = contentColor,
                // The surface reports a String on click; it is not needed here
                onClick = { onClick() }
            ) {
                Box(
                    modifier = innerModifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        modifier = modifier
                            .focusable(),
                        imageVector = imageVector,
                        contentDescription = contentDescription,
                        tint = iconTint
                    )
                }
            }
        }
    }
}
