/*
 * Describes one size as a base Dp plus optional Dp bounds and an optional percentage with bounds.
 */
package com.torvovan.timetracker.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Omitted optional fields default to null, and value defaults to 0.dp.
 */
data class AppThemeDimension(
    val dp: Dp,
    val minDp: Dp? = null,
    val maxDp: Dp? = null,
    val percentage: Double? = null,
    val percentageMin: Double? = null,
    val percentageMax: Double? = null,
    val value: Dp = 0.dp
)
