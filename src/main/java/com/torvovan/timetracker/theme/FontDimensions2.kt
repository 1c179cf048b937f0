package com.torvovan.timetracker.theme

/**
 * Every rate is sp divided by ten except defaultFontSize, whose rate is 1.0. For example, h1 has
 * sp 25 and rate 2.5. fullscreenTitle repeats h0's values.
 */
data class FontDimensions2(
    val h0: FontDimension = FontDimension(sp = 40.0, rate = 4.0),
    val h1: FontDimension = FontDimension(sp = 25.0, rate = 2.5),
    val h2: FontDimension = FontDimension(sp = 20.0, rate = 2.0),
    val h3: FontDimension = FontDimension(sp = 18.0, rate = 1.8),
    val h4: FontDimension = FontDimension(sp = 16.0, rate = 1.6),

    val defaultFontSize: FontDimension = FontDimension(sp = 15.0, rate = 1.0),
    val fullscreenTitle: FontDimension = FontDimension(sp = 40.0, rate = 4.0),
    val subtext: FontDimension = FontDimension(sp = 12.0, rate = 1.2),
)
