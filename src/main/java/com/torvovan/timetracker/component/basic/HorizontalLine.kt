package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.theme.AppStyle

/**
 * Horizontal center line with extension for centered text.
 *
 * @param text Optional text in the middle of the line.
 * @param thickness Height of the line.
 * @param modifier Modifier to be applied.
 */
@Composable
fun HorizontalLine(
    text: String? = null,
    thickness: Dp = 2.dp,
    modifier: Modifier = Modifier,
) {
    // Center alignment for text line.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Left line.
        Box(modifier = Modifier.height(thickness).weight(1f).background(Color.LightGray))

        // Both line Boxes use weight(1f), so they split the width left over after the text
        // equally, which keeps the text centered. With no text they meet and form one full-width
        // line. The text is measured first and keeps its natural width plus 5.dp padding on each
        // side. The empty onClick makes the click a no-op. TextAlign.Center only matters if the
        // text wraps onto more lines.
        text?.let {
            // Optional text to display between the line parts.
            ClickableText(
                text = AnnotatedString(text),
                onClick = { },
                modifier = Modifier.padding(horizontal = 5.dp),
                style = TextStyle(color = AppStyle.colors.fontColor.color, textAlign = TextAlign.Center),
            )
        }

        // Right line.
        Box(modifier = Modifier.height(thickness).weight(1f).background(Color.LightGray))
    }
}
