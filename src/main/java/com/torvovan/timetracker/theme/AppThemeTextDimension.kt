/*
 * Pairs a required sp size with optional sp limits and percentage fields.
 */
package com.torvovan.timetracker.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Optional fields default to null, and value defaults to 0.sp.
 */
data class AppThemeTextDimension(
    val sp: TextUnit,
    val minSp: TextUnit? = null,
    val maxSp: TextUnit? = null,
    val percentage: Double? = null,
    val percentageMin: Double? = null,
    val percentageMax: Double? = null,
    val value: TextUnit = 0.sp,
)
