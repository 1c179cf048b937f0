/*
 * Draws a text label inside a pressable, colored button. First it works out the background,
 * pressed-background and text colors from the arguments or from an optional named scheme. Then it
 * passes these colors and a corner shape to AppButton, which holds AppText. BasicSelectableSurface
 * wraps the button and is given the same click handler.
 */
package com.torvovan.timetracker.component.core

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.component.basic.selectable.BasicSelectableSurface
import com.torvovan.timetracker.theme.AppStyle

/**
 * The enabled flag is read only to pick the corner shape.
 */
@Composable
fun TextButton(
    text: String,
    textColor: Color = Color.White,
    backgroundColor: Color = AppStyle.colors.buttonBackgroundColor.color,
    pressedBackgroundColor: Color = AppStyle.colors.buttonPressedBackgroundColor.color,
    enabled: Boolean = false,
    onClick: () -> Unit,
    buttonModifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    colorScheme: ButtonColorScheme? = null,
) {
    // Kotlin parameters are read-only, so the colors are copied into locals. A null or unmatched
    // scheme leaves these copies equal to the caller's values.
    var backgroundColor0 = backgroundColor
    var pressedBackgroundColor0 = pressedBackgroundColor
    var textColor0 = textColor
    // A color scheme overrides the explicitly passed colors
    when(colorScheme){
        ButtonColorScheme.red -> {
            backgroundColor0 = AppStyle.colors.buttonBackgroundRedColor.color
            pressedBackgroundColor0 = AppStyle.colors.buttonPressedBackgroundRedColor.color
        }
        ButtonColorScheme.white -> {
            backgroundColor0 = AppStyle.colors.buttonBackgroundWhiteColor.color
            pressedBackgroundColor0 = AppStyle.colors.buttonPressedBackgroundWhiteColor.color
        }
        // Indistinct is the only scheme that also replaces the text color, with the theme font
        // color. The other schemes keep textColor.
        ButtonColorScheme.indistinct -> {
            backgroundColor0 = AppStyle.colors.buttonBackgroundIndistinctColor.color
            pressedBackgroundColor0 = AppStyle.colors.buttonPressedBackgroundIndistinctColor.color
            textColor0 = AppStyle.colors.fontColor.color
        }
        // Blue resolves to the same theme colors as the parameter defaults, so it only changes
        // anything when the caller passed other colors.
        ButtonColorScheme.blue -> {
            backgroundColor0 = AppStyle.colors.buttonBackgroundColor.color
            pressedBackgroundColor0 = AppStyle.colors.buttonPressedBackgroundColor.color
        }
        else -> {}
    }
    // Fully rounded (pill) shape when enabled, otherwise slightly rounded corners
    var buttonShape = if (enabled) RoundedCornerShape(50) else RoundedCornerShape(10.dp)
    BasicSelectableSurface(item = "", onClick = { onClick() }) {
        // The 3.dp padding is chained after the caller's buttonModifier, so it applies inside any
        // size or padding set there.
        AppButton(
            onClick = onClick,
            modifier = buttonModifier.padding(3.dp),
            color = backgroundColor0,
            pressedBackgroundColor = pressedBackgroundColor0,
            shape = buttonShape
        ) {
            AppText(
                text = text,
                modifier = textModifier,
                color = textColor0,
                fontSize = fontSize
            )
        }
    }
}
