/*
 * Draws circular progress indicators with Compose. One is a small, self-driven spinner whose arc
 * keeps sweeping from empty to full. The other two are sized rings that draw a caller-supplied
 * progress fraction and can show an optional composable over the ring, laid out with center
 * alignment. AppCircularProgressIndicator eases toward each new progress value, while
 * AppCircularProgressIndicator2 draws the value exactly as passed. Both sized variants wrap the
 * ring in a transparent Surface of the requested size, so the ring and the centered content share
 * one square.
 */
package com.torvovan.timetracker.component.advanced

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torvovan.timetracker.theme.AppStyle

@Composable
fun AnimatedLoader() {
    val infiniteTransition = rememberInfiniteTransition()
    // The value runs linearly from 0 to 1 over 500 ms and then jumps back to 0. The arc therefore
    // fills the full circle and resets twice every second.
    val progress by infiniteTransition.animateFloat(
        initialValue = 0F,
        targetValue = 1F,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // Progress is passed as a lambda, so the indicator reads the animated value when it draws.
    CircularProgressIndicator(
        progress = { progress },
        modifier = Modifier.size(20.dp),
        color = AppStyle.colors.fontColor.color,
        strokeWidth = 3.dp,
        trackColor = ProgressIndicatorDefaults.circularIndeterminateTrackColor
    )

}

@Composable
fun AppCircularProgressIndicator2(
    progress: Float,
    color: Color,
    strokeWidth: Dp = 5.dp,
    size: Dp,
    modifier: Modifier = Modifier,
    innerCircleElement: @Composable (() -> Unit)? = null
) {

    val animateFloat by animateFloatAsState(
        targetValue = 1.0f,
        animationSpec = tween(durationMillis = 10000, easing = LinearEasing)
    )


    Surface(
        modifier = Modifier.size(size),
        color = Color.Transparent,
    ) {
        // The progress argument is drawn directly, so a change from 0.2 to 0.7 appears at once.
        androidx.compose.material.CircularProgressIndicator(
            progress = progress,
            modifier = modifier,
            color = color,
            strokeWidth = strokeWidth
        )

        // A null innerCircleElement leaves only the ring inside the Surface.
        if (innerCircleElement != null) {
            Box(contentAlignment = Alignment.Center) {
                innerCircleElement()
            }
        }
    }
}
@Composable
fun AppCircularProgressIndicator(
    progress: Float,
    color: Color,
    strokeWidth: Dp = 5.dp,
    size: Dp,
    modifier: Modifier = Modifier,
    innerCircleElement: @Composable (() -> Unit)? = null
) {
    // The first composition starts at the given progress without animating. After that, each
    // change animates from the current value over 1000 ms. For example, moving from 0.2 to 0.7
    // reaches about 0.45 at 500 ms.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 1_000, easing = LinearEasing)
    )
    Surface(
        modifier = Modifier.size(size),
        color = Color.Transparent,
    ) {
        // The caller's modifier applies to the indicator itself, while the outer square is always
        // fixed by size.
        androidx.compose.material.CircularProgressIndicator(
            progress = animatedProgress,
            modifier = modifier,
            color = color,
            strokeWidth = strokeWidth
        )
        if (innerCircleElement != null) {
            Box(contentAlignment = Alignment.Center) {
                innerCircleElement()
            }
        }
    }
}
