package com.torvovan.timetracker.component.basic

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/**
 * Android BackHandler, using the activity-compose
 * handler.
 */
@Composable
fun BackHandler(onBack: () -> Unit) {
    BackHandler(true) { onBack() }
}
