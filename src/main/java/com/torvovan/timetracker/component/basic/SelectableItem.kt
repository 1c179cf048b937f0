/*
 * Pairs an item with observable selection state, unselected by default, so Compose redraws when it
 * changes.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class SelectableItem<T>(
    var selected: MutableState<Boolean> = mutableStateOf(false),
    var item: T,
)
