/*
 * Converts layout values between percentages, dp, sp and pixels, turns hex color lookups into
 * Compose colors and brushes, and formats or encodes strings, with device-specific work passed to
 * PlatformSpecific. Size lookups go through sizeUnitToDp, which branches on the unit id. The
 * remember variants then clamp that result to a lower bound and hold it in composition state. The
 * functions marked Composable read LocalDensity or call remember, so they can only run inside
 * composition. Background helpers pick a solid color or a gradient from how many colors a lookup
 * carries.
 */
@file:OptIn(ExperimentalEncodingApi::class)

package com.torvovan.timetracker.util

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.ajalt.colormath.model.RGB

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.min
import kotlin.math.round

import webservice.client.service.ColorBrushLookup
import webservice.client.service.LengthUnitLookup

object Utils {

    val devMode: Boolean = false
    val defaultPosterRatio: Double = 1.50
    val portraitRatio: Double = 2.0 / 3
    val portraitRatio16_9: Double = 9.0 / 16

    fun isTv(): Boolean = false

    /**
     * Reports a portrait screen. It returns true only when both dimensions are nonzero and the
     * width is smaller than the height, so 400 by 800 gives true, while 800 by 400 or 0 by 800
     * gives false.
     */
    fun isMobile(): Boolean {
        val screenWidthDpValue = PlatformSpecific.getScreenWidthDpValue()
        val screenHeightDpValue = PlatformSpecific.getScreenHeightDpValue()
        return screenWidthDpValue != 0.0
                && screenHeightDpValue != 0.0
                && screenWidthDpValue < screenHeightDpValue
    }

    /**
     * A null lookup or an empty color list leaves the modifier as passed in. One color yields a
     * solid background, and two or more go through brush.
     */
    fun setBackgroundColor(modifier: Modifier, colorBrush: ColorBrushLookup?): Modifier {
        var updatedModifier = modifier
        if (colorBrush?.colors?.isNotEmpty() == true) {
            if (colorBrush.colors.size == 1) {
                updatedModifier = modifier
                    .background(hexToColor(colorBrush.colors[0]?.colorHex))
            } else {
                updatedModifier = modifier
                    .background(brush(colorBrush))
            }
        }
        return updatedModifier
    }

    /**
     * A null hex yields Color(0), which is fully transparent. Otherwise the hash sign is stripped
     * before colormath parses the string.
     */
    fun hexToColor(hexColor: String?): Color {
        if (hexColor == null) return Color(0)
        val rgb = RGB(hexColor.replace("#", ""))
        return Color(rgb.redInt, rgb.greenInt, rgb.blueInt, rgb.alphaInt)
    }

    /**
     * A null lookup gives a transparent vertical gradient. Entries whose hex is null are skipped.
     * The offsets run from the top edge downward without limit, so the gradient is vertical.
     */
    fun brush(colorBrush: ColorBrushLookup?): Brush {
        var colors = mutableListOf<Color>()
        val updatedBrush = Brush.linearGradient(
            colors = colors, start = Offset(x = 0f, y = 0f),
            end = Offset(0f, Float.POSITIVE_INFINITY)
        )
        if (colorBrush == null) return Brush.verticalGradient(
            listOf(
                Color.Transparent, Color.Transparent
            )
        )
        for (color in colorBrush.colors) {
            if (color?.colorHex != null) {
                // A single color is added twice so the gradient has two stops
                if (colorBrush.colors.size == 1) {
                    colors.add(hexToColor(color.colorHex))
                }
                colors.add(hexToColor(color.colorHex))
            }
        }
        return updatedBrush
    }

    /**
     * The platform converts the width percentage, and the result is raised to minDp when smaller:
     * 18 dp with minDp 24 dp returns 24 dp. A null percent returns 0 dp without applying minDp.
     */
    fun percentToDp(percentValue: Double?, minDp: Dp? = null): Dp {
        if (percentValue == null) return 0.dp

        var dpValue = PlatformSpecific.widthPercentToDp(percentValue).dp

        return if (minDp == null) {
            dpValue
        } else if (minDp > dpValue) {
            minDp
        } else {
            dpValue
        }
    }

    fun heightPercentToDp(percentValue: Double?): Dp {
        if (percentValue == null) return 0.dp

        return PlatformSpecific.heightPercentToDp(percentValue).dp
    }

    fun heightPercentToDp(percentValue: Int?): Dp {
        return heightPercentToDp(percentValue?.toDouble())
    }

    fun percentToDp(percentValue: Int?): Dp {
        return percentToDp(percentValue?.toDouble())
    }

    /**
     * Branches on the unit id. Percent goes through the width conversion, dp is taken as is, sp is
     * scaled by the font scale, and px is divided by pixels per dp, so 30 px at density 3 gives 10
     * dp. A null lookup, a null unit or any other id throws.
     */
    @Composable
    fun sizeUnitToDp(itemWidth: LengthUnitLookup?): Dp {
        var measuresUnit = itemWidth?.unit
        return if (itemWidth != null
            && measuresUnit != null
            && measuresUnit.id == TextSizeUnit.percent.id
        ) {
            percentToDp(itemWidth.value)
        } else if (itemWidth != null
            && measuresUnit != null
            && measuresUnit.id == TextSizeUnit.dp.id
        ) {
            itemWidth.value.toFloat().dp
        } else if (itemWidth != null
            && measuresUnit != null
            && measuresUnit.id == TextSizeUnit.sp.id
        ) {
            spToDp(itemWidth.value.sp)
        } else if (itemWidth != null
            && measuresUnit != null
            && measuresUnit.id == TextSizeUnit.px.id
        ) {
            return (itemWidth.value / with(LocalDensity.current) { 1.dp.toPx() }).dp
        } else {
            throw Exception("Unknown unit")
        }
    }

    /**
     * remember has no keys here, so only the first composition sets the state, and later changes
     * to itemWidth or minDp are not written into it.
     */
    @Composable
    fun rememberSizeUnitToDp(itemWidth: LengthUnitLookup?, minDp: Dp? = null): MutableState<Dp> {
        var dpValue = sizeUnitToDp(itemWidth)
        val boundedDp = if (minDp == null) {
            dpValue
        } else if (minDp > dpValue) {
            minDp
        } else {
            dpValue
        }
        return remember {
            mutableStateOf(boundedDp)
        }
    }

    /**
     * Reuses the dp number as an sp number, scaled by 1.5 on a portrait screen: 12 dp becomes 18
     * sp there and 12 sp elsewhere. minSp is compared by raw value, and the state keeps its first
     * value as in the dp variant.
     */
    @Composable
    fun rememberSizeUnitToSp(itemWidth: LengthUnitLookup?, minSp: TextUnit? = null): MutableState<TextUnit> {
        var dpValue = sizeUnitToDp(itemWidth).value

        var spValue: TextUnit = if (isMobile()) {
            (dpValue * 1.5).sp
        } else {
            dpValue.sp
        }

        val boundedSp = if (minSp == null) {
            spValue
        } else if (minSp.value > spValue.value) {
            minSp
        } else {
            spValue
        }
        return remember {
            mutableStateOf(boundedSp)
        }
    }

    fun dpNumber(value: Double?): Dp {
        if (value == null)
            return 0.dp

        return (value.toFloat()).dp
    }

    @Composable
    fun dpToSp(dp: Dp): TextUnit {
        val fontScale = LocalDensity.current.fontScale
        // Divides by the font scale, so 10 dp at font scale 2.0 becomes 5 sp.
        return (dp.value / fontScale).sp
    }

    @Composable
    fun spToDp(sp: TextUnit): Dp {
        val fontScale = LocalDensity.current.fontScale
        // Multiplies by the font scale, the inverse of dpToSp: 5 sp at font scale 2.0 gives 10 dp.
        return (sp.value * fontScale).dp
    }

    /**
     * Converts the width percent to dp, then to sp by dividing by the font scale.
     */
    @Composable
    fun percentToSp(percentValue: Int?): TextUnit {
        return dpToSp(percentToDp(percentValue))
    }


    /**
     * Truncates rather than rounds by cutting the text maxDecimals digits past the dot. 3.14159
     * with 2 gives 3.14, 2.999 with 2 gives 2.99, and maxDecimals of 0 or less drops the dot too,
     * giving 3. Text with no dot is returned whole.
     */
    fun <T> limitDecimals(input: T, maxDecimals: Int): String {
        // A Double is written in plain digits, so 1.0E-4 becomes 0.00010 and is not cut at its dot.
        var limitedValue = if (input is Double) input.toBigDecimal().toPlainString() else input.toString()
        var index = limitedValue.length - 1

        // Find the last index of the '.' character if it exists
        while (index >= 0 && limitedValue[index] != '.') {
            index--
        }

        limitedValue = if (maxDecimals < 1 && index >= 0) {
            // Ensure the end index does not exceed string length
            limitedValue.substring(0, min(index, limitedValue.length))
        } else if (index >= 0) {
            // Ensure the end index does not exceed string length
            limitedValue.substring(0, minOf(index + 1 + maxDecimals, limitedValue.length))
        } else {
            limitedValue
        }
        return limitedValue
    }

    /**
     * Truncates through limitDecimals, so 1.99 with the default 0 decimals gives 1.
     */
    fun roundToString(value: Double, decimals: Int = 0): String = limitDecimals(value, decimals)

    /**
     * Encodes the string's UTF-8 bytes with the standard Base64 alphabet, and null passes through
     * as null.
     */
    fun base64Encode(str: String?): String? {
        return if (str == null) null else Base64.encode(str.encodeToByteArray())
    }


    /**
     * Reads the decoded bytes as UTF-8. Input that is not valid Base64 makes decode throw.
     */
    fun base64Decode(str: String?): String? {
        return if (str == null) null else Base64.decode(str).decodeToString()
    }

    /**
     * Picks each character on its own from 62 letters and digits with the default Random. A length
     * of zero or less gives an empty string because the range is empty.
     */
    fun generateRandomString(length: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return (1..length)
            .map { chars.random() }
            .joinToString("")
    }

    fun playAssistantAudio() {
    }

    fun playEnterAudio() {
    }

    fun playFocusAudio() {
    }

    fun playFocusCategoryAudio() {
    }

    fun copyToClipboard(text: String) {
        PlatformSpecific.copyToClipboard(text = text)
    }

    fun shareText(text: String) {
        PlatformSpecific.shareText(text = text)
    }

    fun copyTextIntoClipboard(text: String) {
        PlatformSpecific.copyToClipboard(text)
    }

    fun navigationBack() {
    }

    fun navigationCanGoBack(): Boolean {
        return false
    }

    /**
     * Any exception from the platform call is printed and swallowed, so a failing vibration never
     * reaches the caller.
     */
    fun vibrate(durationMs: Long) {
        try {
            PlatformSpecific.vibrate(durationMs = durationMs)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickVibrate() {
        vibrate(10)
    }

    fun keyDownEvent(keyCode: Int, inputDevice: InputDevice): Boolean {
        return false
    }

    fun format(value: Double, decimals: Int): String {
        return value.toString()
    }

    fun openBrowserUrl(url: String) {
        PlatformSpecific.openUrlInBrowser(url = url)
    }

    /**
     * Counts how many items of a percent width fit across 100 percent. Width 30 gives 3.33, which
     * rounds to 3. kotlin.math.round sends ties to even, so width 40 gives 2.5 and then 2. A null
     * lookup gives 1.
     */
    fun cellsInRow(itemWidth: LengthUnitLookup?): Int {
        return itemWidth?.let {
            val cells = 100.0 / itemWidth.value
            return round(cells).toInt()
        } ?: 1
    }
}
