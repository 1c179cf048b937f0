/*
 * Builds a rectangular outline from the top-left corner that spans the full height but only a
 * scaled share of the width plus a fixed Dp offset.
 */
package com.torvovan.timetracker.layout.drawer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class NavShape(
    private val widthOffset: Dp,
    private val scale: Float) : Shape {

    /**
     * Example: width 400px, scale 0.5, widthOffset 16dp at density 2 puts the right edge at 200 +
     * 32 = 232px.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density): Outline = Outline.Rectangle(
        rect = Rect(
            topLeft = Offset.Zero,
            bottomRight = Offset(
                x = (size.width * scale) + density.run {
                    // Dp needs a Density receiver to convert to pixels.
                    widthOffset.toPx()
                },
                y = size.height)
        )
    )
}
