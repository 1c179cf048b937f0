/*
 * Builds the app's standard dialog on AnimatedTransitionDialog: an optional close icon, the
 * caller's content, then a button row. The second overload maps its nullable dismiss text and
 * cancelable flag onto the first and puts an optional type icon before the content. The close icon
 * and the dismiss button both close through the helper's animated dismiss. The confirm button only
 * calls onConfirm, so the dialog stays open unless the caller closes it.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.torvovan.timetracker.component.core.AppIcon
import com.torvovan.timetracker.component.core.ButtonColorScheme
import com.torvovan.timetracker.component.core.TextButton
import com.torvovan.timetracker.theme.AppStyle

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.ExclamationTriangle
import compose.icons.fontawesomeicons.solid.InfoCircle
import compose.icons.fontawesomeicons.solid.Times

/**
 * Animated dialog with the content above its buttons. confirmText is the text of the confirm
 * button, which calls onConfirm, and dismissText the text of the dismiss button, which closes the
 * dialog through onDismissRequest; an empty text shows no button. A danger dialog has a red confirm
 * button.
 */
@Composable
fun AppDialog(
    confirmText: String = "",
    dismissText: String = "",
    modifier: Modifier = Modifier,
    type: AppDialogType = AppDialogType.classic,
    isDismissible: Boolean = true,
    showCloseButton: Boolean = false,
    durationMillis: Long = DIALOG_EXIT_ANIMATION_MILLIS,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit = {},
    isEnabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    // durationMillis is narrowed to Int here; the default is DIALOG_EXIT_ANIMATION_MILLIS, 300 ms.
    // isDismissible governs both back press and outside tap.
    AnimatedTransitionDialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = isDismissible, dismissOnClickOutside = isDismissible),
        durationMillis = durationMillis.toInt(),
    ) { helper ->
        Column(
            modifier = modifier
                .background(AppStyle.colors.dialogBackgroundColor.color, RoundedCornerShape(20.dp))
                .padding(20.dp),
        ) {
            // The close icon sits in its own full-width row, pushed to the right edge.
            if (showCloseButton) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Same animated dismiss as the dismiss button.
                    AppIcon(FontAwesomeIcons.Solid.Times, "Close", Modifier.size(20.dp), onClick = { helper.triggerAnimatedDismiss() })
                }
            }
            // Null content draws nothing, leaving only the buttons.
            content?.invoke()
            // With both texts empty the row is left out, so it adds no 20 dp top padding.
            if (confirmText.isNotEmpty() || dismissText.isNotEmpty()) {
                Row(
                    Modifier.fillMaxWidth().padding(top = 20.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Dismiss comes first, so with Arrangement.End it sits left of confirm.
                    if (dismissText.isNotEmpty()) {
                        TextButton(dismissText, colorScheme = ButtonColorScheme.indistinct, onClick = { helper.triggerAnimatedDismiss() })
                    }
                    if (confirmText.isNotEmpty()) {
                        // While isEnabled is false the click is ignored; this code does not change
                        // how the button looks.
                        TextButton(
                            confirmText,
                            colorScheme = if (type == AppDialogType.danger) ButtonColorScheme.red else ButtonColorScheme.blue,
                            onClick = { if (isEnabled) onConfirm() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The same dialog without a modifier: a null dismissText shows no dismiss button, and neither does
 * isCancelable false; showIcon puts the type's icon above the content.
 */
@Composable
fun AppDialog(
    confirmText: String,
    dismissText: String?,
    type: AppDialogType = AppDialogType.classic,
    durationMillis: Long = DIALOG_EXIT_ANIMATION_MILLIS,
    isDismissible: Boolean = true,
    showCloseButton: Boolean = false,
    isEnabled: Boolean = true,
    showIcon: Boolean = false,
    isCancelable: Boolean = true,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit = {},
    content: (@Composable () -> Unit)? = null,
) {
    // dismissText resolves as follows: isCancelable false gives an empty text, a null text gives
    // an empty text, and otherwise the text itself is used. For example, isCancelable true with
    // null shows no dismiss button. The trailing lambda passed here is the inner content, so the
    // inner dialog always gets content.
    AppDialog(
        confirmText = confirmText,
        dismissText = if (isCancelable) dismissText ?: "" else "",
        modifier = Modifier,
        type = type,
        isDismissible = isDismissible,
        showCloseButton = showCloseButton,
        durationMillis = durationMillis,
        onDismissRequest = onDismissRequest,
        onConfirm = onConfirm,
        isEnabled = isEnabled,
    ) {
        // The icon is drawn before the caller's content, so it appears above it.
        if (showIcon) {
            // Danger gives a red exclamation triangle; any other type gives a blue info circle.
            val danger = type == AppDialogType.danger
            AppIcon(
                if (danger) FontAwesomeIcons.Solid.ExclamationTriangle else FontAwesomeIcons.Solid.InfoCircle,
                modifier = Modifier.size(30.dp),
                tint = (if (danger) AppStyle.colors.red else AppStyle.colors.blue).color
            )
        }
        // Null content leaves only the icon, or nothing if showIcon is false.
        content?.invoke()
    }
}
