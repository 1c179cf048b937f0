package com.torvovan.timetracker.screen.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.torvovan.timetracker.theme.systemColors

@Composable
fun GradientIcon(
    imageVector: ImageVector,
    colors: List<Color> = listOf(Color.Red, Color.Blue),
    color: Color
) {
    val gradientBrush = Brush.linearGradient(
        colors = colors,
    )

    val iconSize = 12.dp

    // Nothing here sets this to true, so the background always shows color.
    val pressed = remember {
        mutableStateOf(false)
    }

    // Clip comes after the shadow so the shadow stays outside the circle, and padding comes last
    // so the icon is inset 12dp inside the filled background.
    val modifier = Modifier
        .fillMaxSize()
        .shadow(5.dp, CircleShape)
        .clip(CircleShape)
        .background(if (pressed.value) systemColors.gray5.light else color)
        .padding(iconSize)

    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The offscreen layer confines SrcAtop to the icon's own pixels, so the gradient does not
        // blend with the circular background underneath.
        Icon(
            imageVector,
            null,
            modifier = Modifier
                .align(Alignment.Center)
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                // Paints the gradient only over the icon's drawn pixels
                .drawWithCache {
                    // Draw the icon before the rectangle, because SrcAtop keeps only the
                    // destination's opaque pixels and would have nothing to cover otherwise.
                    onDrawWithContent {
                        drawContent()
                        drawRect(brush = gradientBrush, blendMode = BlendMode.SrcAtop)
                    }
                }
        )
    }
}
