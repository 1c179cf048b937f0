package com.torvovan.timetracker.theme

/**
 * Sizes are Dimension values; entries with only relativeSize carry no fixed fallback. The last
 * five fields are var, so they can be reassigned after construction, while the first seven stay
 * fixed, and data class copy still works.
 */
data class AppDimensions2(
    val itemMarginLeftRight: Dimension = Dimension(relativeSize = 1.0),
    val itemMarginTopBottom: Dimension = Dimension(relativeSize = 2.0),
    val sectionItemBorderWidth: Dimension = Dimension(relativeSize = 0.3), // 0.3
    val sectionItemBorderRadius: Dimension = Dimension(relativeSize = 1.0),
    val sectionItemWidth: Dimension = Dimension(relativeSize = 14.0), // 14
    val bottomSheetTopPadding: Dimension = Dimension(relativeSize = 2.0),
    var sectionHeightSpacer: Dimension = Dimension(relativeSize = 5.0),
    var paragraphHeightSpacer: Dimension = Dimension(relativeSize = 5.0),
    var defaultFontSize: Dimension = Dimension(fixedSize = 15.0, relativeSize = 1.0),
    var fullscreenButtonSize: Dimension = Dimension(fixedSize = 50.0, relativeSize = 5.0),
    var fullscreenButtonInsidePadding: Dimension = Dimension(fixedSize = 10.0, relativeSize = 1.0),
    var locationInfoIcon: Dimension = Dimension(fixedSize = 30.0, relativeSize = 2.0)
)
