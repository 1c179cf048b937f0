/*
 * Lays out a row with an h2 title that takes the free width and a 20 dp close icon at the end. The
 * actions go to Title as its menu items, and the icon calls onClickListener.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.component.core.AppIcon
import com.torvovan.timetracker.component.core.Title
import com.torvovan.timetracker.component.core.TitleSize

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Times

/**
 * Dialog title with its three-dot menu of actions and a close icon at the end.
 */
@Composable
fun TitleWithCloseIcon(title: String, actions: List<ActionItem> = emptyList(), onClickListener: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the title fill what the icon leaves, which keeps the icon at the right
        // edge.
        Title(title, Modifier.weight(1f), size = TitleSize.h2, spaced = false, menuItems = actions)
        // The icon has no animation here; it only calls onClickListener.
        AppIcon(FontAwesomeIcons.Solid.Times, "Close", Modifier.size(20.dp), onClick = onClickListener)
    }
}
