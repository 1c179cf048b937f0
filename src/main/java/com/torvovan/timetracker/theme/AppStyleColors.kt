package com.torvovan.timetracker.theme

import androidx.compose.ui.graphics.Color
import com.torvovan.timetracker.util.Utils.hexToColor

/**
 * This Class contains Reference-Colors for Light/Dark-Themes
 * Remember to always add both DarkColor and LightColor
 * */
data class AppStyleColors(
    val fontColor: AppColor = AppColor(
        dark =  Color.White,
        light =  Color.Black
    ),
    val grayFontColor: AppColor = AppColor(
        dark = "#f8f8f8".hexToColor(),
        light = "#222222".hexToColor()
    ),
    val grayLighterFontColor: AppColor = AppColor(
        dark = systemColors.gray1.dark,
        light = systemColors.gray1.light
    ),
    val lightBackgroundColor: AppColor = AppColor(
            dark = systemColors.gray6.dark,
            light = systemColors.gray6.light
    ),
    val reverseFontColor: AppColor = AppColor(
            dark = Color.Black,
            light = Color.White
    ),
    val brushBackground1Color: AppColor = AppColor(
        dark = Color(0xFF1C1C1E),
        light = Color(0xFFF9F5F6)
    ),
    val brushBackground2Color: AppColor = AppColor(
        dark = Color(0xFF1B41B1),
        light = Color(0xFFC4D3FF)
    ),
    val backgroundColor: AppColor = AppColor(
        dark =  Color.Black,
        light =  Color.White,
    ),
    val focusBackgroundColor: AppColor = AppColor(
        dark =  Color(0xFFF9F5F6),
        light =  Color.LightGray,
    ),
    val sectionItemBorderColor: AppColor = AppColor(
            dark =  Color.White,
            light = Color.Black
    ),
    val borderGrayColor: AppColor = AppColor(
        dark = systemColors.gray6.dark,
        light = systemColors.gray6.light
    ),
    val sectionItemTextColor: AppColor = AppColor(
        dark = "#FF00FF".hexToColor(),
        light ="#FF00FF".hexToColor()
    ),
    val sectionSelectedItemTextColor: AppColor = AppColor(
        dark = "#FFFFFF".hexToColor(),//white
        light = "#FFFFFF".hexToColor()
    ),
    val buttonBackgroundColor: AppColor = AppColor(
            dark = "#504fc7".hexToColor(),
            light = "#007AFF".hexToColor()
    ),
    val buttonPressedBackgroundColor: AppColor = AppColor(
        dark = "#9389ff".hexToColor(),
        light = "#72b5fc".hexToColor()
    ),
    val buttonBackgroundRedColor: AppColor = AppColor(
        dark = "#FF3B30".hexToColor(),
        light = "#FF3B30".hexToColor()
    ),
    val buttonPressedBackgroundRedColor: AppColor = AppColor(
        dark = "#ff7e63".hexToColor(),
        light = "#ff7e63".hexToColor()
    ),
    val buttonBackgroundWhiteColor: AppColor = AppColor(
        dark = Color.White,
        light = Color.White
    ),
    val buttonPressedBackgroundWhiteColor: AppColor = AppColor(
        dark = systemColors.gray6.light,
        light = systemColors.gray6.light
    ),
    val buttonBackgroundIndistinctColor: AppColor = AppColor(
        dark = grayFontColor.light,
        light = buttonBackgroundWhiteColor.light
    ),
    val buttonPressedBackgroundIndistinctColor: AppColor = AppColor(
        dark = systemColors.gray6.dark,
        light = buttonPressedBackgroundWhiteColor.light
    ),
    val dialogBackgroundColor: AppColor = AppColor(
        dark = systemColors.gray6.dark,
        light = systemColors.gray6.light
    ),
    val rowTabBackgroundColor: AppColor = AppColor(
        dark = systemColors.gray5.dark,
        light = systemColors.gray5.light
    ),
    val cardBackground: AppColor = AppColor(
        dark = "#1c2030".hexToColor(),
        light = "#FCFCFC".hexToColor()
    ),
    val green: AppColor = AppColor(
            dark = systemColors.green.dark,
            light = systemColors.green.light
    ),
    val yellow: AppColor = AppColor(
        dark = systemColors.yellow.dark,
        light = systemColors.yellow.light
    ),
    val orange: AppColor = AppColor(
        dark = systemColors.orange.dark,
        light = systemColors.orange.light
    ),
    val red: AppColor = AppColor(
        dark = systemColors.red.dark,
        light = systemColors.red.light
    ),
    val indigo: AppColor = AppColor(
        dark = systemColors.indigo.dark,
        light = systemColors.indigo.light
    ),
    val blue: AppColor = AppColor(
        dark = systemColors.blue.dark,
        light = systemColors.blue.light
    ),
    val stepColor: AppColor = AppColor(
        dark = systemColors.gray3.dark,
        light = systemColors.gray3.light
    )
)

/**
 * This is the receiver form of the imported Utils.hexToColor, so a hex literal can be written as
 * "#FF3B30".hexToColor(). The call in the body passes an argument, so it reaches the imported
 * function and not this zero-argument extension, which means it never calls itself.
 */
fun String.hexToColor(): Color = hexToColor(this)
