/*
 * Shows an overflow icon button that opens a dropdown of the visible actions, then draws caller
 * content in the same box. Tapping an entry closes the menu before running that entry's action.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.theme.AppStyle

@Composable
fun ThreeDotMenu(items: List<ActionItem>, content: @Composable () -> Unit = {}) {
    Box(contentAlignment = Alignment.TopStart) {
        // Remembered so the open state survives recomposition; it is local to this composable, so
        // callers cannot open or close the menu.
        var showMenu by remember { mutableStateOf(false) }
        // Toggles rather than opens, so a second tap on the icon closes the menu.
        IconButton(onClick = { showMenu = !showMenu }) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
            modifier = Modifier.background(AppStyle.colors.buttonBackgroundIndistinctColor.color),
        ) {
            // Items with visible false are skipped entirely rather than shown disabled.
            items.forEach { item ->
                if (item.visible) {
                    // The menu is closed first, so it is hidden even if the action triggers
                    // navigation or other recomposition.
                    DropdownMenuItem(onClick = {
                        showMenu = false
                        item.onClick()
                    }) {
                        if (item.icon == null) {
                            Text(item.text)
                        } else {
                            IconText(item.icon, Modifier.width(12.dp), item.text)
                        }
                    }
                }
            }
        }
        // Drawn last inside the top-start Box, so it is layered over the button rather than placed
        // beside it.
        content()
    }
}
