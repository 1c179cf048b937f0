package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified

import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.theme.AppStyle

/**
 * An icon and a text in one row; modifier sizes the gap between them. The icon is as high as the
 * font, and a selected entry is bold.
 */
@Composable
fun IconText(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    textColor: Color = Color.Unspecified,
    selected: Boolean = false,
) {
    val color = textColor.takeOrElse { AppStyle.colors.fontColor.color }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The sp value is reused as dp, e.g. 14.sp gives a 14 dp icon; an unspecified size uses 16
        // dp.
        Icon(icon, null, Modifier.size(if (fontSize.isSpecified) fontSize.value.dp else 16.dp), tint = color)
        // The caller's modifier goes on the spacer, not the row, so it only sets the gap.
        Spacer(modifier)
        AppText(text, color = color, fontSize = fontSize, fontWeight = if (selected) FontWeight.Bold else null)
    }
}
