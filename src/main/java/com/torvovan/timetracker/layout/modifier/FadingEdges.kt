/*
 * Fades the edges of scrolling content in three ways, with each fade sized by the scroll position
 * that is read while drawing. fadingEdges masks the content in an offscreen layer with DstIn
 * gradients, so the pixels at the edges turn transparent. horizontalFadingEdge and
 * verticalFadingEdge instead paint gradients of a surface colour over the content after it is
 * drawn, and they remember their draw lambda keyed on their inputs.
 */
package com.torvovan.timetracker.layout.modifier

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * Draws in the scrolled content's own coordinates, so the visible window starts at
 * scrollState.value. Only the green colour's alpha matters here, since DstIn keeps the content
 * scaled by the source alpha.
 */
fun Modifier.fadingEdges(scrollState: ScrollState, topEdgeHeight: Dp = 72.dp, bottomEdgeHeight: Dp = 72.dp) =
    this.then(
        Modifier
            // An alpha below 1 forces an offscreen layer, so the DstIn blend only masks this content
            .graphicsLayer { alpha = 0.99f }
            .drawWithContent {
                drawContent()

                val height = topEdgeHeight.toPx()
                val topColors = listOf(Color.Transparent, Color.Green)
                val startTop = scrollState.value.toFloat()
                // The top fade grows with the scroll offset until it reaches the full edge height:
                // with 144 px and a scroll of 50, content fades in from y 50 to 100, and
                // everything above 50 gets alpha zero.
                val topHeight = minOf(height, startTop)

                drawRect(
                    brush = Brush.verticalGradient(
                        colors = topColors,
                        startY = startTop,
                        endY = startTop + topHeight
                    ),
                    blendMode = BlendMode.DstIn
                )

                val bottomColors = listOf(Color.Green, Color.Transparent)
                val bottomHeight = bottomEdgeHeight.toPx()
                // Content height minus maxValue is the viewport height, so this is the viewport's
                // bottom edge: a height of 1000, a maxValue of 400 and a value of 100 give 700.
                val startBottom =
                    size.height - scrollState.maxValue.toFloat() + scrollState.value.toFloat()
                val remainingScroll =
                    minOf(bottomHeight, scrollState.maxValue.toFloat() - scrollState.value)
                // The remaining scroll caps the bottom fade, so with 300 px left and a 144 px edge
                // the fade runs from 556 to 700. At the end of the scroll it is zero, and no mask
                // is drawn.
                if (remainingScroll != 0f) drawRect(
                    brush = Brush.verticalGradient(
                        colors = bottomColors,
                        startY = startBottom - remainingScroll,
                        endY = startBottom
                    ),
                    blendMode = BlendMode.DstIn,
                )
            })

fun Modifier.horizontalFadingEdge(
    scrollState: ScrollState,
    length: Dp,
    edgeColor: Color? = null
) = composed(
    inspectorInfo = debugInspectorInfo { name = "length"; value = length }
) {
    // A null edgeColor falls back to the theme surface colour, which is read during composition;
    // when it changes, the remembered draw lambda is replaced.
    val surface = edgeColor ?: MaterialTheme.colors.surface

    drawWithContent(
        remember<ContentDrawScope.() -> Unit>(length, scrollState, surface) {
            {
                val length = length.toPx()
                val leftScroll = scrollState.value
                val rightScroll = scrollState.maxValue - scrollState.value

                // Each side's fade width equals the scroll distance left on that side, capped at
                // length: with a length of 64 px and a value of 20, the left fade is 20 px wide,
                // and at a value of 0 it has no width.
                val nLeftScroll = (leftScroll / length).coerceAtMost(1f)
                val nRightScroll = (rightScroll / length).coerceAtMost(1f)

                val left = length * nLeftScroll
                val right = length * nRightScroll

                drawContent()

                drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(surface, Color.Transparent),
                        startX = 0f,
                        endX = left
                    ),
                    size = Size(
                        left,
                        size.height
                    )
                )
                // Without a size, the rect spans from topLeft to the far corner, so it is right
                // pixels wide.
                drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color.Transparent, surface),
                        startX = size.width - right,
                        endX = size.width
                    ),
                    topLeft = Offset(size.width - right, 0f)
                )
            }
        }
    )
}

fun Modifier.verticalFadingEdge(
    lazyListState: LazyListState,
    length: Dp,
    edgeColor: Color? = null
) = composed(
    inspectorInfo = debugInspectorInfo { name = "length"; value = length }
) {
    val surface = edgeColor ?: MaterialTheme.colors.surface

    drawWithContent(
        remember<ContentDrawScope.() -> Unit>(lazyListState, length, surface) {
            {
                val topFadeHeight by derivedStateOf {
                    with(lazyListState.layoutInfo) {
                        val first = visibleItemsInfo.firstOrNull() ?: return@with 0f

                        // With fewer than two visible items there is no fade. If the first visible
                        // item is not item 0, the fade is full. Otherwise the share of that item
                        // scrolled off the top scales it, so an item 200 px tall at offset -50
                        // gives 0.25 of length.
                        val norm = when {
                            visibleItemsInfo.size in 0..1 -> 0f
                            first.index > 0 -> 1f
                            first.offset == viewportStartOffset -> 0f
                            first.offset < viewportStartOffset -> {
                                abs(first.offset).toFloat() / first.size.toFloat()
                            }
                            else -> 1f
                        }.coerceAtMost(1f)

                        // The length is turned into pixels, as the drawn height is in pixels.
                        length.toPx() * norm
                    }
                }

                val bottomFadeHeight by derivedStateOf {
                    with(lazyListState.layoutInfo) {
                        val last = visibleItemsInfo.lastOrNull() ?: return@with 0f

                        val norm = when {
                            visibleItemsInfo.size in 0..1 -> 0f
                            last.index < totalItemsCount - 1 -> 1f
                            last.offset + last.size <= viewportEndOffset -> 0f
                            last.offset + last.size > viewportEndOffset -> {
                                // amount is the part of the last item inside the viewport, so the
                                // norm is the hidden share: a size of 200, an offset of 900 and a
                                // viewportEndOffset of 1000 give 0.5 of length.
                                val amount = viewportEndOffset - last.offset
                                (last.size - amount).toFloat() / last.size.toFloat()
                            }
                            else -> 1f
                        }.coerceAtMost(1f)

                        length.toPx() * norm
                    }
                }

                drawContent()

                // The surface-coloured gradients are painted over the drawn content instead of
                // masking it, so they blend into a background of the same colour.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(surface, Color.Transparent),
                        startY = 0f,
                        endY = topFadeHeight
                    ),
                    size = Size(
                        size.width,
                        topFadeHeight
                    )
                )
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, surface),
                        startY = size.height - bottomFadeHeight,
                        endY = size.height
                    ),
                    topLeft = Offset(0f, size.height - bottomFadeHeight)
                )
            }
        }
    )
}
