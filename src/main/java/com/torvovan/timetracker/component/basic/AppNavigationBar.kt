/*
 * Draws a bottom navigation row of menu items, each in an equal-width cell, and reports taps to
 * the caller. AppNavigationBar works out the bottom inset and marks the item whose list position
 * equals selectedIndex. CustomNavigationBarItem colours each item by its selected and enabled
 * state. Selection is not kept here: the caller passes selectedIndex and must change it from
 * onItemClick.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvovan.timetracker.component.core.AppIcon
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.layout.drawer.MenuItem
import com.torvovan.timetracker.layout.modifier.appClickable
import com.torvovan.timetracker.theme.AppStyle

@Composable
fun AppNavigationBar(
    items: List<MenuItem>,
    selectedIndex: Int,
    bottomPadding: Dp = 20.dp,
    onItemClick: (MenuItem) -> Unit
) {
    // Bottom inset: a fixed 10.dp when no padding is given, otherwise slightly more than the given padding
    val bottomInset = when(bottomPadding) {
        // With the default 20.dp the inset is 23.dp; only an exact 0.dp gets the fixed 10.dp.
        0.dp -> 10.dp
        else -> bottomPadding + 3.dp
    }

    // Only vertical padding is applied; bottomPadding sets the bottom inset, not a side
    // margin.
    Row(Modifier.fillMaxWidth().background(AppStyle.colors.lightBackgroundColor.color).padding(top = 10.dp, bottom = bottomInset),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // An out-of-range selectedIndex, such as -1, highlights nothing. An empty list still draws
        // the padded background row.
        items.forEachIndexed { index, item ->
            CustomNavigationBarItem(
                item = item,
                selected = index == selectedIndex,
                modifier = Modifier.weight(1f),
                onClick = { onItemClick(item) }
            )
        }
    }
}

@Composable
fun CustomNavigationBarItem(
    item: MenuItem,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val color = if (selected) AppStyle.colors.blue.color else AppStyle.colors.grayFontColor.color
    Column(
        modifier = modifier
            .padding(0.dp)
            .appClickable { if (item.enabled) onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The enabled check wins over selection, so a selected but disabled item is still
        // LightGray.
        AppIcon(imageVector = item.icon, item.title, Modifier.padding(0.dp).size(26.dp), tint = if (item.enabled) color else Color.LightGray)
        AppText(item.title, Modifier.padding(0.dp), color = if (item.enabled) color else Color.LightGray, fontSize = 13.sp)
    }
}
