/*
 * Wraps Material Text with the app's color fallback chain and a one-line switch. A null text is
 * drawn as an empty string.
 */
package com.torvovan.timetracker.component.core

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

import com.torvovan.timetracker.theme.AppStyle

/**
 * Text in the app's font color. A null text shows as empty; noWrap keeps it on one line.
 */
@Composable
fun AppText(
    text: String?,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
    noWrap: Boolean = false,
    isSelectedColor: Boolean = false,
) {
    // The color resolves in this order: isSelectedColor wins, then an explicit color, then the
    // style's color, then the theme font color. For example, default arguments with a colorless
    // style give fontColor.
    val textColor = if (isSelectedColor) AppStyle.colors.sectionSelectedItemTextColor.color
    else color.takeOrElse { style.color.takeOrElse { AppStyle.colors.fontColor.color } }

    // noWrap turns off soft wrap and forces maxLines to 1, overriding any maxLines passed;
    // overflow still decides how the cut text ends.
    Text(
        text = text ?: "",
        modifier = modifier,
        color = textColor,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = !noWrap,
        maxLines = if (noWrap) 1 else maxLines,
        style = style,
    )
}
