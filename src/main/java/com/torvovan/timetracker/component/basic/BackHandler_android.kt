package com.torvovan.timetracker.component.basic

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/**
 * Android implementation of the shared BackHandler declaration, using the activity-compose
 * handler.
 */
@Composable
actual fun BackHandler(onBack: () -> Unit) {
    BackHandler(false) { onBack() }
}
