/*
 * Groups layout sizes as Dimension values, each with an overridable default; every one sets a
 * width percent, and only the last four also set a dp amount.
 */
package com.torvovan.timetracker.theme

/**
 * The first six properties are val and fixed once constructed, while the last six are var and can
 * be reassigned on an existing instance.
 */
data class AppStyleDimensions(
    val itemMarginLeftRight: Dimension = Dimension(valueWidthPercent = 1.0),
    val itemMarginTopBottom: Dimension = Dimension(valueWidthPercent = 2.0),
    val sectionItemBorderWidth: Dimension = Dimension(valueWidthPercent = 0.3), // 0.3
    val sectionItemBorderRadius: Dimension = Dimension(valueWidthPercent = 1.0),
    val sectionItemWidth: Dimension = Dimension(valueWidthPercent = 14.0), // 14
    val bottomSheetTopPadding: Dimension = Dimension(valueWidthPercent = 2.0),
    var sectionHeightSpacer: Dimension = Dimension(valueWidthPercent = 5.0),
    var paragraphHeightSpacer: Dimension = Dimension(valueWidthPercent = 5.0),
    var defaultFontSize: Dimension = Dimension(valueDp = 15.0, valueWidthPercent = 1.0),
    var fullscreenButtonSize: Dimension = Dimension(valueDp = 50.0, valueWidthPercent = 5.0),
    var fullscreenButtonInsidePadding: Dimension = Dimension(valueDp = 10.0, valueWidthPercent = 1.0),
    var locationInfoIcon: Dimension = Dimension(valueDp = 30.0, valueWidthPercent = 2.0)
)
