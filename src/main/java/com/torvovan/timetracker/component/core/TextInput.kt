/*
 * Builds a labelled text field on the state-based BasicTextField, and uses BasicSecureTextField
 * when isPasswordField is set. The style, length limit, keyboard options and one decorator are
 * computed once and shared by both branches, so both fields look alike. The text lives in the
 * TextFieldState held by textState. Because the field reads textState.value, putting a new state
 * object there points the field at that object's text.
 */
package com.torvovan.timetracker.component.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicSecureTextField
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.theme.AppStyle

/**
 * Text field over a MutableState<TextFieldState>, with an optional label before it, a leading icon
 * and a placeholder shown while the field is empty.
 */
@Composable
fun TextInput(
    textState: MutableState<TextFieldState>,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    label: String? = null,
    labelFontWeight: FontWeight? = null,
    labelModifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    placeholder: String? = null,
    isPasswordField: Boolean = false,
    enabled: Boolean = true,
    multiline: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    textAlign: TextAlign = TextAlign.Start,
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLength: Int? = null,
) {
    // fontColor also tints the cursor and the leading icon, even when the field is disabled; only
    // the text turns gray.
    val fontColor = AppStyle.colors.fontColor.color
    // An unspecified fontSize falls back to the theme's default font size.
    val textStyle = TextStyle(
        color = if (enabled) fontColor else AppStyle.colors.grayFontColor.color,
        fontSize = if (fontSize == TextUnit.Unspecified) AppStyle.fontDimensions.defaultFontSize.value else fontSize,
        textAlign = textAlign,
    )
    // A null maxLength means no transformation and no limit. For example, maxLength 5 rejects any
    // edit that would make the text longer than 5 characters.
    val inputTransformation = maxLength?.let { InputTransformation.maxLength(it) }
    // Password fields always get the password keyboard, whatever keyboardType says.
    val keyboardOptions = KeyboardOptions(keyboardType = if (isPasswordField) KeyboardType.Password else keyboardType)
    // The decorator wraps the field in a rounded indistinct background, with the optional icon
    // before the text area.
    val decorator = TextFieldDecorator { innerTextField ->
        Row(
            modifier = Modifier
                .background(AppStyle.colors.buttonBackgroundIndistinctColor.color, RoundedCornerShape(10.dp))
                .padding(horizontal = 5.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon, the 10 dp spacer is left out as well.
            leadingIcon?.let {
                Icon(it, null, Modifier.size(20.dp), tint = fontColor)
                Spacer(Modifier.width(10.dp))
            }
            // weight(1f) gives the text area the width left after the icon.
            Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // The placeholder shows only while the state's text is empty; it uses the field's
                // textStyle with a gray color, so it lines up with typed text.
                if (placeholder != null && textState.value.text.isEmpty()) {
                    AppText(placeholder, color = AppStyle.colors.grayFontColor.color, style = textStyle)
                }
                // Drawn after the placeholder, so the text and cursor lie on top of it.
                innerTextField()
            }
        }
    }

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A null label shows nothing; otherwise labelModifier gets 10 dp of end padding before the
        // field.
        label?.let {
            AppText(it, labelModifier.padding(end = 10.dp), fontWeight = labelFontWeight)
        }
        // weight(1f) is added to textFieldModifier, so the field takes the width left after the
        // label.
        val fieldModifier = textFieldModifier.weight(1f)
        if (isPasswordField) {
            // The secure field gets no lineLimits, so multiline has no effect on password fields.
            BasicSecureTextField(
                state = textState.value,
                modifier = fieldModifier,
                enabled = enabled,
                inputTransformation = inputTransformation,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                cursorBrush = SolidColor(fontColor),
                decorator = decorator,
            )
        } else {
            // multiline picks MultiLine with its default limits; otherwise the field is kept to a
            // single line.
            BasicTextField(
                state = textState.value,
                modifier = fieldModifier,
                enabled = enabled,
                inputTransformation = inputTransformation,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                lineLimits = if (multiline) TextFieldLineLimits.MultiLine() else TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(fontColor),
                decorator = decorator,
            )
        }
    }
}
