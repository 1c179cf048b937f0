package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue

/**
 * Holds observable state, so any change to visible, selectedItem or list recomposes its readers.
 */
class SearchableComboListState<T> {
    var visible by mutableStateOf(false)
    var selectedItem by mutableStateOf<T?>(null)

    var list = mutableStateListOf<T>()
}
