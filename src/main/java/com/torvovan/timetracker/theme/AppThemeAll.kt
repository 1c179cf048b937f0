package com.torvovan.timetracker.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AppThemeAll {
    /**
     * Shared system colors are copied, so changes to these AppThemeColor instances don't reach
     * systemColors.
     */
    val theme = AppTheme2(
        colors = AppThemeColors(
            background = systemColors.gray6.copy(),
            button = AppThemeColor(
                light = Color(0xFFEEF5FF),
                dark = Color(0xFF392467)
            ),
            item = AppThemeColor(
                light = Color.White,
                dark = systemColors.gray6.dark
            ),
            itemContainer = systemColors.blue.copy(),
            navigationButton = AppThemeColor(
                light = systemColors.gray6.light,
                dark = systemColors.gray6.light
            ),
            taskDetailsBackground = systemColors.gray4.copy(),
            topTitle = AppThemeColor(
                light = systemColors.gray6.dark,
                dark = systemColors.gray6.light
            ),
            topTitleBackground = AppThemeColor(
                light = systemColors.gray6.light,
                dark = systemColors.gray6.light
            ),
        ),
        dimensions = AppThemeDimensions(
            spacer = AppThemeDimension(50.dp),
            itemContainerPadding = AppThemeDimension(5.dp),
            itemPadding = AppThemeDimension(10.dp),
            topTitleText = AppThemeTextDimension(
               20.sp
            ),
            itemText = AppThemeTextDimension(
                18.sp
            ),
            navigationButtons = AppThemeTextDimension(16.sp),
            taskDetailsTitle = AppThemeTextDimension(14.sp),
            taskDetailsButton = AppThemeTextDimension(18.sp),
        )
    )
}
