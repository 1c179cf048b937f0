/*
 * Shows a scrollable vertical list of menu entries, each a full-width clickable row with the
 * entry's icon and title, and passes the tapped entry to a callback.
 */
package com.torvovan.timetracker.layout.drawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvovan.timetracker.component.basic.IconText

@Composable
fun DrawerBody(
    items: List<MenuItem>,
    modifier: Modifier = Modifier,
    itemTextStyle: TextStyle = TextStyle(fontSize = 18.sp),
    onItemClick: (MenuItem) -> Unit
) {
    // The remembered scroll state survives recomposition, so the list keeps its scroll position
    // when items or styles change.
    val state = rememberLazyListState()
    LazyColumn(modifier, state) {
        items(items) { item ->
            Row(modifier = Modifier.fillMaxWidth().clickable {
                // Each row captures its own item, so the caller receives exactly the entry that
                // was tapped.
                onItemClick(item)
            }.padding(16.dp)) {
                // Only the font size is taken from itemTextStyle, and its other style attributes
                // are ignored.
                IconText(
                    icon = item.icon,
                    text = item.title,
                    fontSize = itemTextStyle.fontSize
                )
            }
        }
    }
}
