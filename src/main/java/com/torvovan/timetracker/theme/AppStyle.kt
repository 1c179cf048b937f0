/*
 * AppStyle is a process-wide holder for dimension, font-size and color sets that are resolved in
 * place for the current theme and window. Callers first call setThemeColor and setWindowData, then
 * calculateAll. calculateAll writes a concrete value into each listed Dimension, FontDimension and
 * AppColor. Dimensions pick a screen class from the stored width and convert percentages through
 * Utils.percentToDp. Colors copy either the light or the dark variant. Because values are written
 * into shared objects, anything that read them before the next calculateAll keeps the old result.
 */
package com.torvovan.timetracker.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvovan.timetracker.util.Utils

object AppStyle {
    val dimensions = AppStyleDimensions()

    val colors = AppStyleColors()

    val fontDimensions = AppStyleFontDimensions()

    /**
     * A new TextStyle is built on every read, so it reflects whatever defaultFontSize the latest
     * calculateAll stored.
     */
    val appDefaultTextStyle: TextStyle
        get() = TextStyle(fontSize = fontDimensions.defaultFontSize.value)

    /**
     * Defaults to light, and only calc(AppColor) reads it, so a theme change shows up only after
     * calculateAll runs again.
     */
    private var themeColor = ThemeColor.light
    public fun setThemeColor(darkTheme: Boolean) {
        if (darkTheme) {
            themeColor = ThemeColor.dark
        } else {
            themeColor = ThemeColor.light
        }
    }

    /**
     * With the default width of 1.0, getScreenSize returns mobile until setWindowData supplies a
     * real width.
     */
    private var width = 1.0
    private var height = 1.0
    private var densityDpi = 1.0

    /**
     * Only stores the values and recomputes nothing, so calculateAll must follow for them to take
     * effect.
     */
    public fun setWindowData(width: Double, height: Double, densityDpi: Double) {
        AppStyle.width = width
        AppStyle.height = height
        AppStyle.densityDpi = densityDpi
    }

    fun widthPercentToDp(value: Double?): Dp = Utils.percentToDp(value)

    /**
     * Takes the numeric value of the Dp result as sp, so a result of 12.dp becomes 12.sp.
     */
    fun widthPercentToSp(value: Double?): TextUnit = Utils.percentToDp(value).value.sp

    fun heightPercentToDp(value: Double?): Dp = Utils.percentToDp(value)

    fun heightPercentToSp(value: Double?): TextUnit = Utils.percentToDp(value).value.sp

    /**
     * Mutates the passed AppColor, so every holder of that instance sees the switched color.
     */
    fun calc(color: AppColor) {
        if (themeColor == ThemeColor.light) {
            color.color = color.light
        } else {
            color.color = color.dark
        }
    }

    fun calc(dimension: Dimension) {
        dimension.value = calculateDp(dimension)
    }

    fun calc(dimension: FontDimension) {
        dimension.value = calculateSp(dimension)
    }

    /**
     * Each value must be listed here by hand; a field missing from this list keeps whatever value
     * it held before.
     */
    fun calculateAll() {
        calc(dimensions.itemMarginTopBottom)


        calc(dimensions.itemMarginLeftRight)
        calc(dimensions.sectionItemBorderWidth)
        calc(dimensions.sectionItemBorderRadius)
        calc(dimensions.sectionItemWidth)
        calc(dimensions.bottomSheetTopPadding)
        calc(dimensions.sectionHeightSpacer)
        calc(dimensions.paragraphHeightSpacer)
        calc(dimensions.defaultFontSize)
        calc(dimensions.fullscreenButtonSize)
        calc(dimensions.fullscreenButtonInsidePadding)
        calc(dimensions.locationInfoIcon)

        calc(fontDimensions.h0)
        calc(fontDimensions.h1)
        calc(fontDimensions.h2)
        calc(fontDimensions.h3)
        calc(fontDimensions.h4)
        calc(fontDimensions.h7)
        calc( fontDimensions.defaultFontSize)
        calc( fontDimensions.fullscreenTitle)
        calc( fontDimensions.subtext)



        calc(colors.fontColor)
        calc(colors.grayFontColor)
        calc(colors.grayLighterFontColor)
        calc(colors.lightBackgroundColor)
        calc(colors.reverseFontColor)
        calc(colors.brushBackground1Color)
        calc(colors.brushBackground2Color)

        calc(colors.backgroundColor)
        calc(colors.focusBackgroundColor)
        calc(colors.sectionItemTextColor)
        calc(colors.sectionSelectedItemTextColor)
        calc(colors.sectionItemBorderColor)

        calc(colors.buttonBackgroundColor)
        calc(colors.buttonBackgroundRedColor)
        calc(colors.buttonPressedBackgroundColor)
        calc(colors.dialogBackgroundColor)
        calc(colors.buttonPressedBackgroundRedColor)
        calc(colors.buttonBackgroundWhiteColor)
        calc(colors.buttonPressedBackgroundWhiteColor)

        calc(colors.buttonBackgroundIndistinctColor)
        calc(colors.buttonPressedBackgroundIndistinctColor)

        calc(colors.rowTabBackgroundColor)
        calc(colors.cardBackground)
        calc(colors.borderGrayColor)

        calc(colors.green)
        calc(colors.yellow)
        calc(colors.orange)
        calc(colors.red)
        calc(colors.indigo)
        calc(colors.blue)
        calc(colors.stepColor)
    }

    /**
     * For the current screen class the order is width percent, then height percent, then fixed dp.
     * After that come the shared fallbacks valueDp, mobileWidthPercent and finally
     * valueWidthPercent. For example, at width 600 (tablet) with both tablet percents null and
     * tabletDp = 12.0, the result is 12.dp.
     */
    fun calculateDp(d: Dimension): Dp {
        val screenSize = getScreenSize(width)

        if (screenSize == ScreenSize.mobile) {
            if (d.mobileWidthPercent != null)
                return widthPercentToDp(d.mobileWidthPercent)

            if (d.mobileHeightPercent != null)
                return heightPercentToDp(d.mobileHeightPercent)


            if (d.mobileDp != null)
                return d.mobileDp.dp

        } else if (screenSize == ScreenSize.tablet) {
            if (d.tabletWidthPercent != null)
                return widthPercentToDp(d.tabletWidthPercent)

            if (d.tabletHeightPercent != null)
                return heightPercentToDp(d.tabletHeightPercent)


            if (d.tabletDp != null)
                return d.tabletDp.dp

        } else if (screenSize == ScreenSize.tv) {
            if (d.tvWidthPercent != null)
                return widthPercentToDp(d.tvWidthPercent)

            if (d.tvHeightPercent != null) {
                return heightPercentToDp(d.tvHeightPercent)
            }

            if (d.tvDp != null)
                return d.tvDp.dp
        }
        // Reached only when every field for the current screen class is null.
        if (d.valueDp != null)
            return d.valueDp.dp

        // This lets a non-mobile screen reuse the mobile width percent when it has no fixed value
        // of its own.
        if (d.mobileWidthPercent != null)
            return widthPercentToDp(d.mobileWidthPercent)
        // valueWidthPercent may still be null here, and it is passed on to Utils.percentToDp as
        // is.
        return widthPercentToDp(d.valueWidthPercent)
    }

    /**
     * Follows the same precedence as calculateDp but reads the sp fields and converts percentages
     * through the Sp helpers.
     */
    fun calculateSp(d: FontDimension): TextUnit {
        val screenSize = getScreenSize(width)


        if (screenSize == ScreenSize.mobile) {
            if (d.mobileWidthPercent != null)
                return widthPercentToSp(d.mobileWidthPercent)

            if (d.mobileHeightPercent != null)
                return heightPercentToSp(d.mobileHeightPercent)


            if (d.mobileSp != null)
                return d.mobileSp.sp

        } else if (screenSize == ScreenSize.tablet) {
            if (d.tabletWidthPercent != null)
                return widthPercentToSp(d.tabletWidthPercent)

            if (d.tabletHeightPercent != null)
                return heightPercentToSp(d.tabletHeightPercent)


            if (d.tabletSp != null)
                return d.tabletSp.sp

        } else if (screenSize == ScreenSize.tv) {
            if (d.tvWidthPercent != null)
                return widthPercentToSp(d.tvWidthPercent)

            if (d.tvHeightPercent != null)
                return heightPercentToSp(d.tvHeightPercent)


            if (d.tvSp != null)
                return d.tvSp.sp
        }


        if (d.valueSp != null)
            return d.valueSp.sp

        if (d.mobileWidthPercent != null)
            return widthPercentToSp(d.mobileWidthPercent)

        return widthPercentToSp(d.valueWidthPercent)

    }

    /**
     * Both limits are exclusive: 499 gives mobile, 500 and 799 give tablet, and 800 or more gives
     * tv, in whatever unit setWindowData received.
     */
    fun getScreenSize(size: Double): ScreenSize = when {
        size < 500 ->
            ScreenSize.mobile
        size < 800 ->
            ScreenSize.tablet
        else ->
            ScreenSize.tv
    }
}
