/*
 * AppTheme exposes the colors, typography and dimensions held by the current composition locals.
 * The AppTheme composable provides them to its content. It chooses a light or dark palette and
 * keeps one remembered copy, refreshing that copy from the palette on every recomposition. This
 * keeps the instance given to LocalColors the same while its values follow darkTheme.
 */
package com.torvovan.timetracker.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember

object AppTheme {
    val colors: AppColors
        @Composable
        get() = LocalColors.current

    val typography: AppTypography
        @Composable
        get() = LocalTypography.current

    val dimensions: AppDimensions
        @Composable
        get() = LocalDimensions.current
}

/**
 * The typography and dimensions defaults read the enclosing locals, so a nested AppTheme call
 * inherits the outer values unless they are passed in.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = false,
    colors: AppColors = AppTheme.colors,
    typography: AppTypography = AppTheme.typography,
    dimensions: AppDimensions = AppTheme.dimensions,
    content: @Composable () -> Unit,
) {
    val colorPalette = if (darkTheme) darkColors() else lightColors()
    // remember creates the copy only once, and apply then refreshes it from the current palette on
    // each recomposition.
    val rememberedColors = remember { colorPalette.copy() }.apply { updateColorsFrom(colorPalette) }
    CompositionLocalProvider(
        LocalColors provides rememberedColors,
        LocalDimensions provides dimensions,
        LocalTypography provides typography
    ) {
        SideEffect {
            // Intentionally empty.
        }
        // Runs content inside the provider, so it reads the values supplied above.
        content.apply { invoke() }
    }
}
