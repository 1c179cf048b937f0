/*
 * Wraps AnimatedTransitionDialog in a rounded card whose content sits above a right-aligned button
 * row. The dialog exists only while isShown is true, so the caller closes it by turning isShown
 * off, typically from onCancel or onConfirm. A back press or outside tap reaches onCancel through
 * onDismissRequest, and only when showCancelButton allows it.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.torvovan.timetracker.component.core.ButtonColorScheme
import com.torvovan.timetracker.component.core.TextButton
import com.torvovan.timetracker.theme.AppStyle

/**
 * Animated dialog shown while isShown is true, with the content above a confirm button. Without
 * the cancel button it is not closed by a tap outside or back, only by its own controls.
 */
@Composable
fun AnimatedDialog(
    confirmTextButton: String,
    isShown: Boolean,
    showCancelButton: Boolean = true,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    content: @Composable () -> Unit,
) {
    // When isShown turns false the whole dialog leaves composition.
    if (isShown) {
        AnimatedTransitionDialog(
            onDismissRequest = onCancel,
            properties = DialogProperties(dismissOnBackPress = showCancelButton, dismissOnClickOutside = showCancelButton),
        ) { helper ->
            Column(
                Modifier
                    .background(AppStyle.colors.dialogBackgroundColor.color, RoundedCornerShape(20.dp))
                    .padding(20.dp)
            ) {
                // Content is drawn first, so the buttons always stay below it.
                content()
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    if (showCancelButton) {
                        // Cancel asks the helper for an animated dismiss instead of calling
                        // onCancel itself.
                        TextButton("Cancel", colorScheme = ButtonColorScheme.indistinct, onClick = { helper.triggerAnimatedDismiss() })
                    }
                    // Confirm calls onConfirm directly and does not go through the helper.
                    TextButton(confirmTextButton, onClick = onConfirm)
                }
            }
        }
    }
}
