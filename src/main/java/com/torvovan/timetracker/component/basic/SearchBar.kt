/*
 * Controlled single-line search field: it shows query and reports every edit through
 * onQueryChange, with no text state of its own, so the caller must feed the new text back or
 * typing has no effect. The decoration draws a rounded indistinct background, a gray search icon
 * and a placeholder under the editable text.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.theme.AppStyle

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Search

/**
 * Single-line search field with a search icon; the placeholder shows while the query is empty.
 */
@Composable
fun SearchBar(query: String, placeholder: String, onQueryChange: (String) -> Unit, modifier: Modifier = Modifier) {
    // The typed text and the cursor share this color.
    val fontColor = AppStyle.colors.fontColor.color
    // modifier applies to the text field itself, which encloses the whole decoration.
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        singleLine = true,
        textStyle = TextStyle(color = fontColor, fontSize = AppStyle.fontDimensions.defaultFontSize.value),
        cursorBrush = SolidColor(fontColor),
        decorationBox = { innerTextField ->
            Row(
                Modifier
                    .background(AppStyle.colors.buttonBackgroundIndistinctColor.color, RoundedCornerShape(50))
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is a fixed 16 dp and does not scale with the font size.
                Icon(FontAwesomeIcons.Solid.Search, null, Modifier.size(16.dp), tint = AppStyle.colors.grayFontColor.color)
                Spacer(Modifier.width(10.dp))
                // weight(1f) gives the text area all the width left after the icon and the 10 dp
                // spacer.
                Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // The placeholder shows only while query is empty and disappears with the
                    // first character.
                    if (query.isEmpty()) {
                        AppText(placeholder, color = AppStyle.colors.grayFontColor.color)
                    }
                    // Drawn after the placeholder in the same Box, so the editable text and cursor
                    // lie on top of it.
                    innerTextField()
                }
            }
        }
    )
}
