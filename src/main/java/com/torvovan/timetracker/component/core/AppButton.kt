/*
 * Renders a tappable button that, on TV (as reported by Utils.isTv()), is additionally wrapped in
 * BasicSelectableSurface, and elsewhere is drawn directly. Both paths pass the same arguments,
 * including a hand hover cursor, to AppButtonInternal. AppButtonInternal draws a Material Surface
 * whose background switches to the pressed color while an enabled press is held. It detects taps
 * itself with a pointer-input gesture that keeps a local pressed flag and calls the handler on
 * release. The content row receives the theme's primary color, that color's alpha as the content
 * alpha, and the app's default text style.
 */
package com.torvovan.timetracker.component.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.torvovan.timetracker.component.basic.selectable.BasicSelectableSurface
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.theme.AppTheme
import com.torvovan.timetracker.util.Utils

/**
 * On TV the enabled check for the surface click happens in its onClick lambda; on every platform
 * the inner gesture re-checks enabled when the press is released.
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = RoundedCornerShape(10.dp),
    border: BorderStroke? = null,
    color: Color = AppTheme.colors.primaryBackground,
    pressedBackgroundColor: Color = AppStyle.colors.buttonPressedBackgroundColor.color,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // The hand cursor is added before branching, so on TV it sits on the inner button rather than
    // on the selectable surface.
    val actualModifier = modifier.pointerHoverIcon(PointerIcon.Hand)

    // Both branches build AppButtonInternal with identical arguments; the TV branch only adds the
    // outer selectable surface.
    if (Utils.isTv()) {
        // On TV the click is delivered through the selectable surface
        BasicSelectableSurface(
            item = "",
            onClick = {
                if (enabled)
                    onClick()
            },
            content = {
                AppButtonInternal(
                    onClick = onClick,
                    modifier = actualModifier,
                    enabled = enabled,
                    interactionSource = interactionSource,
                    elevation = elevation,
                    shape = shape,
                    border = border,
                    color = color,
                    pressedBackgroundColor = pressedBackgroundColor,
                    contentPadding = contentPadding,
                    content = content
                )
            }
        )
    } else {
        AppButtonInternal(
            onClick = onClick,
            modifier = actualModifier,
            enabled = enabled,
            interactionSource = interactionSource,
            elevation = elevation,
            shape = shape,
            border = border,
            color = color,
            pressedBackgroundColor = pressedBackgroundColor,
            contentPadding = contentPadding,
            content = content
        )
    }
}

/**
 * A null onClick makes the button non-focusable and makes releases do nothing, yet an enabled
 * press still shows the pressed background.
 */
@Composable
fun AppButtonInternal(
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = RoundedCornerShape(10.dp),
    border: BorderStroke? = null,
    color: Color = AppTheme.colors.primaryBackground,
    pressedBackgroundColor: Color = AppStyle.colors.buttonPressedBackgroundColor.color,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // Press feedback comes from this local flag, not from interactionSource. No code here emits
    // into interactionSource, so it only drives the elevation lookup below.
    var pressed by remember { mutableStateOf(false) }
    val primaryColor = AppTheme.colors.primary
    // copy(1f) forces full opacity. For example, a primary color at alpha 0.6 yields an opaque
    // content color, and the 0.6 is supplied separately as LocalContentAlpha.
    val contentColor = primaryColor.copy(1f)

    // Semantics, tap handling, focus and the 2.dp bottom padding are applied in this order to the
    // caller's modifier before it reaches the Surface.
    // The gesture below reads the latest enabled flag and handler, not those of the first
    // composition.
    val currentEnabled by rememberUpdatedState(enabled)
    val currentOnClick by rememberUpdatedState(onClick)
    // pointerInput is keyed on Unit, so its detector starts once and is never restarted on
    // recomposition. That is why the enabled flag and handler are read through the updated-state
    // holders above.
    @Suppress("NAME_SHADOWING")
    val modifier = modifier
        .semantics { role = Role.Button }
        .pointerInput(Unit) {
            // The click fires on release only when the press ended in a lift, not when it was
            // cancelled; enabled is read at that moment, so a button disabled mid-press does not
            // fire.
            detectTapGestures(
                onPress = {
                    pressed = true
                    val released = tryAwaitRelease()
                    pressed = false
                    if (released && currentEnabled)
                        currentOnClick?.invoke()
                }
            )
        }
        .focusable(enabled = onClick != null)
        .padding(bottom = 2.dp)

    // A disabled button keeps its normal color even while pressed, because the pressed flag alone
    // is not enough.
    val buttonColor = if (pressed && enabled) pressedBackgroundColor else color

    // With a null elevation the surface falls back to 5.dp rather than zero. Otherwise the current
    // value of the elevation's state for enabled and interactionSource is used.
    val elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 5.dp
    Surface(
        modifier = modifier,
        shape = shape,
        color = buttonColor,
        contentColor = contentColor,
        border = border,
        elevation = elevation
    ) {
        // This restores the primary color's alpha for content that reads LocalContentAlpha, paired
        // with the opaque content color.
        val contentAlpha = LocalContentAlpha provides primaryColor.alpha
        CompositionLocalProvider(contentAlpha) {
            // The default text style is provided inside the surface, so text in content inherits
            // it unless it sets its own.
            ProvideTextStyle(AppStyle.appDefaultTextStyle) {
                // A zero minimum size imposes no floor, so the button's size comes from the
                // content plus contentPadding, with the content centered on both axes.
                Row(
                    Modifier
                        .defaultMinSize(
                            minWidth = 0.dp,
                            minHeight = 0.dp
                        )
                        .padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content
                )
            }
        }
    }
}
