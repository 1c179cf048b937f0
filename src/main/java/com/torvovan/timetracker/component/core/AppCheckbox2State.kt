/*
 * Holds one Compose-observable boolean, initially false; writing it recomposes any reader.
 */
package com.torvovan.timetracker.component.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class AppCheckbox2State {
    var value by mutableStateOf(false)
}
