/*
 * Shows a searchable single-choice list that reads and writes a shared state holder.
 * SearchableComboListDialog draws only while state.visible is true, and both its dismiss request
 * and its close icon clear that flag. SearchableItemList keeps its own filtered copy of the items
 * as rows, and each row's selected flag starts from state.selectedItem. A click on a row sets
 * state.selectedItem, calls onSelect, empties state.list and hides the dialog, so a caller must
 * refill list before showing the dialog again.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun<T : Any> SearchableComboListDialog(state: SearchableComboListState<T>, title: String, itemLabel: (T) -> String) {
    if (state.visible) {
        // Dismissing only hides the dialog. Both selectedItem and list keep their values.
        AppDialog(type = AppDialogType.classic, onDismissRequest = { state.visible = false; }) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TitleWithCloseIcon(title = title, actions = mutableListOf()) { state.visible = false }
                SearchableComboList(state, itemLabel)
            }
        }
    }
}

@Composable
fun <T> rememberSearchableComboListState(
    visible: Boolean = false, selectedItem: T? = null, list: List<T> = mutableListOf()
): SearchableComboListState<T> {
    // remember has no keys, so the state is created once per call site, from the given values, and
    // is not rebuilt on recomposition.
    return remember {
        SearchableComboListState<T>().apply { this.visible = visible; this.selectedItem = selectedItem; this.list = list }
    }
}

/**
 * Each property is delegated to Compose snapshot state, so writes from click handlers recompose
 * whatever reads them.
 */
open class SearchableComboListState<T> {
    var list: List<T> by mutableStateOf(mutableListOf())
    var visible: Boolean by mutableStateOf(false)
    var selectedItem: T? by mutableStateOf(null)
}

@Composable
fun <T> SearchableComboList(state: SearchableComboListState<T>, itemLabel: (T) -> String) {
    // The onSelect lambda is empty, so callers of this path see the choice only through
    // state.selectedItem.
    SearchableItemList(state, state.list, "Search", itemLabel = itemLabel) {}
}


@Composable
fun <T> SearchableItemList(
    state: SearchableComboListState<T>,
    items: List<T>,
    placeholder: String,
    itemLabel: (T) -> String,
    onSelect: (T) -> Unit
) {
    // Each row holds its selection in its own mutable state, so radio buttons can change without
    // rebuilding the list. The effect below refills these rows.
    val list = remember { mutableStateListOf<SelectableItem<T>>() }
    val searchQuery = remember { mutableStateOf("") }
    // Rebuild the filtered list whenever the search query changes
    LaunchedEffect(searchQuery.value, items) {
        // This effect is keyed on the query and the items, so a new list rebuilds the visible
        // rows too.
        list.clear()
        list.addAll(
            items.map { SelectableItem(mutableStateOf(it == state.selectedItem), it) }.filter {
                itemLabel(it.item).contains(searchQuery.value, true)
            }
        )
    }
    val coroutineScope = rememberCoroutineScope()
    SearchBar(
        query = searchQuery.value,
        placeholder = placeholder,
        onQueryChange = {
            searchQuery.value = it
            coroutineScope.launch {
                searchItems()
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(Modifier.height(20.dp))
    Box(contentAlignment = Alignment.TopStart) {
        LazyColumn {
            itemsIndexed(list) { index, item ->
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .clickable {
                                // Every visible row is cleared first, so at most one radio button
                                // stays on.
                                for (entry in list) {
                                    entry.selected.value = false
                                }
                                // All flags were just cleared, so this toggle always ends true,
                                // and selectedItem is always set to the clicked item, never null,
                                // here.
                                item.selected.value = !item.selected.value
                                state.selectedItem = if (item.selected.value) item.item else null
                                onSelect(item.item)
                                // When items comes from state.list, as in SearchableComboList,
                                // this also re-keys the effect and empties the rows.
                                state.list = emptyList()
                                state.visible = false
                            }
                    ) {
                        // onClick is null, so taps are handled by the clickable row around the
                        // button.
                        RadioButton(
                            selected = item.selected.value, onClick = null
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(itemLabel(item.item))
                    }
                    // A divider goes under every row but the last. With 3 rows, indices 0 and 1
                    // get one because 1 <= 3 - 2, and index 2 does not.
                    if (index <= list.size - 2) {
                        Spacer(Modifier.height(10.dp))
                        HorizontalDivider(thickness = 1.dp, color = Color.LightGray)
                        Spacer(Modifier.height(10.dp))
                    }
                }
            }
        }
    }
}

// The list is filtered by the effect on searchQuery in SearchableItemList; nothing more to do here.
private fun searchItems() {}
