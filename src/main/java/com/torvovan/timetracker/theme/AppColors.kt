/*
 * Defines the app's Compose color palette and the light and dark presets built from systemColors
 * variants. Each color is held in snapshot state, so composables that read a color recompose when
 * updateColorsFrom overwrites the palette in place. copy instead produces a separate palette.
 * LocalColors hands one palette down the composition and falls back to a fresh light palette when
 * none is provided.
 */
package com.torvovan.timetracker.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

class AppColors(
    primary: Color,
    primaryBackground: Color,
    textPrimary: Color,
    textSecondary: Color,
    background: Color,
    background2: Color,
    error: Color,
    shadowColor: Color,
    isLight: Boolean,
) {
    /**
     * The private setters mean that, outside the class, only updateColorsFrom can change these
     * colors, which keeps every change visible to readers through the state.
     */
    var primary by mutableStateOf(primary)
        private set

    var primaryBackground by mutableStateOf(primaryBackground)
        private set

    var textSecondary by mutableStateOf(textSecondary)
        private set

    var textPrimary by mutableStateOf(textPrimary)
        private set

    var error by mutableStateOf(error)
        private set

    var background by mutableStateOf(background)
        private set

    var background2 by mutableStateOf(background2)
        private set

    var shadowColor by mutableStateOf(shadowColor)
        private set

    var isLight by mutableStateOf(isLight)
        /**
         * The setter is internal so that code in the same module can flip the flag directly.
         */
        internal set

    fun copy(
        primary: Color = this.primary,
        textPrimary: Color = this.textPrimary,
        primaryBackground: Color = this.primaryBackground,
        textSecondary: Color = this.textSecondary,
        error: Color = this.error,
        background: Color = this.background,
        background2: Color = this.background2,
        shadowColor: Color = this.shadowColor,
        isLight: Boolean = this.isLight
    ): AppColors = AppColors(
        primary = primary,
        primaryBackground = primaryBackground,
        textPrimary = textPrimary,
        textSecondary = textSecondary,
        background = background,
        background2 = background2,
        error = error,
        shadowColor = shadowColor,
        isLight = isLight
    )

    /**
     * Copies the eight colors but leaves isLight unchanged; callers that switch themes set that
     * flag separately.
     */
    fun updateColorsFrom(other: AppColors) {
        primary = other.primary
        primaryBackground = other.primaryBackground
        textPrimary = other.textPrimary
        textSecondary = other.textSecondary
        background = other.background
        background2 = other.background2
        shadowColor = other.shadowColor
        error = other.error
    }
}

fun lightColors(): AppColors = AppColors(
    primary = Color.White,
    primaryBackground = systemColors.blue.light,
    textPrimary = Color.Black,
    textSecondary = systemColors.gray1.light,
    background = Color.White,
    background2 = systemColors.gray6.light,
    error = systemColors.red.light,
    shadowColor = systemColors.gray6.light,
    isLight = true
)

fun darkColors(): AppColors = AppColors(
    primary = Color.White,
    primaryBackground = systemColors.indigo.dark,
    textPrimary = Color.White,
    textSecondary = systemColors.gray1.dark,
    background = Color.Black,
    background2 = systemColors.gray6.dark,
    error = systemColors.red.dark,
    shadowColor = systemColors.gray6.dark,
    isLight = false
)

/**
 * A static local recomposes the whole providing subtree when its value is replaced, so updating
 * the colors through updateColorsFrom avoids replacing the provided value.
 */
val LocalColors = staticCompositionLocalOf { lightColors() }
