/*
 * Pairs a window's width and height in dp as one immutable value.
 */
package com.torvovan.timetracker.util

import androidx.compose.ui.unit.Dp

data class WindowDimensions(
    val width: Dp,
    val height: Dp
)
