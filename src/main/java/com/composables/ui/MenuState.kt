/*
 * Holds a menu's observable open flag and its focus bookkeeping in Compose state, so composables
 * that read these fields recompose when they change.
 */
package com.composables.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

@Deprecated(
    "Use com.composables.core package instead",
    ReplaceWith("com.composables.core.MenuState(expanded)")
)
class MenuState {
    constructor() : this(false)

    /**
     * The expanded initializer runs before this body, so the passed value replaces the default
     * false.
     */
    constructor(expanded: Boolean) {
        this.expanded = expanded
    }

    var expanded by mutableStateOf(false)
    internal val menuFocusRequester = FocusRequester()
    internal var currentFocusManager: FocusManager? by mutableStateOf(null)
    internal var hasMenuFocus: Boolean by mutableStateOf(false)
}
