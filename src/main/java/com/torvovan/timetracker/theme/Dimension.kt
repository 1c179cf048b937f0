package com.torvovan.timetracker.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Only valueWidthPercent is required; every per-device override is nullable. Value is a var
 * holding the calculated result, so it is mutable even though equality and copy still include it.
 */
data class Dimension(
    var value: Dp=0.dp, // calculated value

    val valueDp: Double? = null, // preference value in Dp.

    // Percentage variables...
    val valueWidthPercent: Double, // preference value in Percent of Width.
    val mobileWidthPercent: Double? = null,
    val tabletWidthPercent: Double? = null,
    val tvWidthPercent: Double? = null,

    val mobileHeightPercent: Double? = null,
    val tabletHeightPercent: Double? = null,
    val tvHeightPercent: Double? = null,

    val mobileDp: Double? = null,
    val tabletDp: Double? = null,
    val tvDp: Double? = null

)
