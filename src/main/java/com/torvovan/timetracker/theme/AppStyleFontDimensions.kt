/*
 * Default font sizes for named text styles, each a FontDimension of valueSp and valueWidthPercent;
 * every field has a default, so a no-argument instance is valid and copy can override single
 * entries.
 */
package com.torvovan.timetracker.theme

/**
 * In most entries valueWidthPercent is valueSp divided by ten, e.g. h1 25.0 gives 2.5.
 */
data class AppStyleFontDimensions(
    val h0: FontDimension = FontDimension(valueSp = 40.0, valueWidthPercent = 4.0),
    val h1: FontDimension = FontDimension(valueSp = 25.0, valueWidthPercent = 2.5),
    val h2: FontDimension = FontDimension(valueSp = 20.0, valueWidthPercent = 2.0),
    val h3: FontDimension = FontDimension(valueSp = 18.0, valueWidthPercent = 1.8),
    val h4: FontDimension = FontDimension(valueSp = 16.0, valueWidthPercent = 1.6),
    val h7: FontDimension = FontDimension(valueSp = 13.0, valueWidthPercent = 1.3),

    val defaultFontSize: FontDimension = FontDimension(valueSp = 15.0, valueWidthPercent = 1.0),
    val fullscreenTitle: FontDimension = FontDimension(valueSp = 40.0, valueWidthPercent = 4.0),
    val subtext: FontDimension = FontDimension(valueSp = 12.0, valueWidthPercent = 1.2),
)
