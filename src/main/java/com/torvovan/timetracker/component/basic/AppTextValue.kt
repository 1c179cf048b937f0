/*
 * Shows an optional label and then a value text in a rounded, padded box whose background switches
 * to the pressed color while a press is held. If a click handler is given, a completed tap
 * vibrates and then calls it. The tap detector writes the remembered pressed flag, and each
 * recomposition picks the background color from that flag.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.util.Utils

@Composable
fun AppTextValue(
    label: String? = null,
    valueText: String,
    onClick: (() -> Unit)? = null
) {
    label?.let {
        AppText(it)
    }

    val colorDefault = AppStyle.colors.buttonBackgroundIndistinctColor.color
    val colorPressed = AppStyle.colors.buttonPressedBackgroundIndistinctColor.color
    var pressed by remember { mutableStateOf(false) }
    var modifier = Modifier
        .pointerInput(Unit) {
            detectTapGestures(
                onPress = {
                    onClick?.let {
                        // The flag is set only when a handler exists, so a value without onClick
                        // never shows the pressed color.
                        pressed = true

                        // This suspends until the pointer lifts. A false result means the gesture
                        // was cancelled, so the color resets but no click fires.
                        val released = tryAwaitRelease()
                        pressed = false

                        if (released) {
                            Utils.clickVibrate()
                            onClick.invoke()
                        }
                    }
                }
            )
        }

    val backgroundColor = if (!pressed) colorDefault else colorPressed

    AppText(
        valueText, modifier = modifier
            .background(backgroundColor, shape = RoundedCornerShape(10.dp))
            .padding(10.dp)
    )
}
