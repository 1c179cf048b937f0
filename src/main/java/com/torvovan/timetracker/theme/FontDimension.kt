package com.torvovan.timetracker.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Same shape as Dimension but in Sp. Value starts at 10.sp until calculated, and being a var it
 * takes part in equals and hashCode.
 */
data class FontDimension(
    var value: TextUnit = 10.sp, // calculated value

    val valueSp: Double? = null, // preference value in Sp.

    // Percentage variables...
    val valueWidthPercent: Double, // preference value in Percent of Width.
    val mobileWidthPercent: Double? = null,
    val tabletWidthPercent: Double? = null,
    val tvWidthPercent: Double? = null,

    val mobileHeightPercent: Double? = null,
    val tabletHeightPercent: Double? = null,
    val tvHeightPercent: Double? = null,

    val mobileSp: Double? = null,
    val tabletSp: Double? = null,
    val tvSp: Double? = null

)
