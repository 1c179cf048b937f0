/*
 * AppThemeAll builds a single AppThemeValues instance at first access. Colors are given as light
 * and dark pairs, partly taken from systemColors. Dimensions are fixed dp and sp values with no
 * screen-size scaling.
 */
package com.torvovan.timetracker.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AppThemeAll {
    val theme = AppThemeValues(
        colors = AppThemeColors(
            appBackground1 = systemColors.gray6.copy(),
            buttonBackground = AppThemeColor(
                light = Color(0xFFEEF5FF),
                dark = Color(0xFF392467)
            ),
            sectionBackground = AppThemeColor(
                light = Color.White,
                dark = systemColors.gray6.dark
            ),
            searchBarTextColor = systemColors.blue.copy(),
            buttonText = AppThemeColor(
                light = systemColors.gray6.light,
                dark = systemColors.gray6.light
            ),
            searchBarBackground = systemColors.gray4.copy(),
            textColor = AppThemeColor(
                light = systemColors.gray6.dark,
                dark = systemColors.gray6.light
            ),
            appBackground2 = AppThemeColor(
                light = systemColors.gray6.light,
                dark = systemColors.gray6.dark
            ),
        ),
        dimensions = AppThemeDimensions(
            searchBarHeight = AppThemeDimension(50.dp),
            iconTextSpacing = AppThemeDimension(5.dp),
            layoutPadding = AppThemeDimension(10.dp),
            h1 = AppThemeTextDimension(
               20.sp
            ),
            text = AppThemeTextDimension(
                18.sp
            ),
            menuText = AppThemeTextDimension(16.sp),
            h3 = AppThemeTextDimension(14.sp),
            h2 = AppThemeTextDimension(18.sp),
        )
    )
}
