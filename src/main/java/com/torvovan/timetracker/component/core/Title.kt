/*
 * Draws a full-width heading made of two rows stacked inside one Box: a text row with the title
 * and an optional arrow icon, and an end-aligned action row for a three-dot menu and optional
 * caller content. The font size comes from the TitleSize level through AppStyle, and the colour
 * always comes from AppStyle, replacing any colour in the passed style.
 */
package com.torvovan.timetracker.component.core

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.ThreeDotMenu
import com.torvovan.timetracker.theme.AppStyle
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.AngleRight

/**
 * With spaced set, 10dp of bottom padding is added to the caller's modifier. The default
 * rowModifier fixes the action row's height at 20dp.
 */
@Composable
fun Title(
    text: String,
    modifier: Modifier = Modifier,
    size: TitleSize = TitleSize.h1,
    bold: Boolean = false,
    style: TextStyle = TextStyle.Default,
    showIcon: Boolean = false,
    spaced: Boolean = true,
    centered: Boolean = false,
    noWrap: Boolean = false,
    menuItems: List<ActionItem> = mutableListOf(),
    rowModifier: Modifier = Modifier.height(20.dp),
    functionFirst: Boolean = false,
    content: (@Composable () -> Unit)? = null,
) {
    // Each level reads its matching AppStyle font dimension. Because the when is exhaustive, any
    // new TitleSize constant needs a branch here.
    val fontSize = when (size) {
        TitleSize.h0 -> AppStyle.fontDimensions.h0.value
        TitleSize.h1 -> AppStyle.fontDimensions.h1.value
        TitleSize.h2 -> AppStyle.fontDimensions.h2.value
        TitleSize.h3 -> AppStyle.fontDimensions.h3.value
    }
    val spaceModifier = if (spaced) modifier.padding(bottom = 10.dp) else modifier
    // The centered flag sets both where the Box places its rows and how the text aligns inside its
    // own bounds.
    val align: Alignment = if (centered) Alignment.Center else Alignment.CenterStart
    Box(
        modifier = spaceModifier
            .fillMaxWidth(),
        contentAlignment = align,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AppText(
                text = text,
                modifier = Modifier.focusable(enabled = false),
                style = style.copy(
                    color = AppStyle.colors.fontColor.color,
                    fontSize = fontSize,
                    fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
                ),
                textAlign = if (centered) TextAlign.Center else TextAlign.Left,
                noWrap = noWrap,
            )
            if (showIcon) {
                Spacer(modifier = Modifier.width(3.dp))
                AppIcon(imageVector = FontAwesomeIcons.Solid.AngleRight, modifier = Modifier.size(AppStyle.dimensions.defaultFontSize.value))
            }
        }
        // This row is the Box's second child, so it is drawn over the title row. With fillMaxWidth
        // and End arrangement, its items stay on the right edge.
        Row(modifier = rowModifier.fillMaxWidth().background(Color.Transparent), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            // The functionFirst flag places content before the menu. Otherwise content follows it,
            // and a null content leaves only the menu.
            if (content != null && functionFirst) {
                content()
            }
            // An empty list, which is the default, shows no menu.
            if (menuItems.isNotEmpty())
                ThreeDotMenu(menuItems)
            if (content != null && !functionFirst) {
                content()
            }
        }
    }
}
