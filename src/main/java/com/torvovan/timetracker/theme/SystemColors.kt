/*
 * Holds a fixed palette of named colors, each pairing one opaque ARGB value for light appearance
 * with one for dark, and exposes one default-built instance for shared use.
 */
package com.torvovan.timetracker.theme

import androidx.compose.ui.graphics.Color

/**
 * Every parameter has a default, so SystemColors() yields the whole palette and copy() can replace
 * single entries while keeping the rest. Each Color literal is 0xAARRGGBB with alpha FF, so every
 * color is fully opaque. The gray steps invert between modes: gray6 is lightest in light (F2F2F7)
 * and darkest in dark (1C1C1E).
 */
data class SystemColors(
    val red: AppThemeColor = AppThemeColor(light = Color(0xFFFF3B2F), dark = Color(0xFFFF453A)),
    val orange: AppThemeColor = AppThemeColor(light = Color(0xFFFF9500), dark = Color(0xFFFF9F0A)),
    val yellow: AppThemeColor = AppThemeColor(light = Color(0xFFFFCC02), dark = Color(0xFFFFD709)),
    val green: AppThemeColor = AppThemeColor(light = Color(0xFF27CD41), dark = Color(0xFF32D74B)),
    val mint: AppThemeColor = AppThemeColor(light = Color(0xFF04C7BE), dark = Color(0xFF67D4CF)),
    val teal: AppThemeColor = AppThemeColor(light = Color(0xFF59ADC4), dark = Color(0xFF6AC4DC)),
    val cyan: AppThemeColor = AppThemeColor(light = Color(0xFF54BEF0), dark = Color(0xFF5AC8F4)),
    val blue: AppThemeColor = AppThemeColor(light = Color(0xFF007AFF), dark = Color(0xFF0A84FF)),
    val indigo: AppThemeColor = AppThemeColor(light = Color(0xFF5856D7), dark = Color(0xFF5E5CE6)),
    val purple: AppThemeColor = AppThemeColor(light = Color(0xFF5E5CE6), dark = Color(0xFF5E5CE6)),
    val pink: AppThemeColor = AppThemeColor(light = Color(0xFFFF2D55), dark = Color(0xFFFF375F)),
    val brown: AppThemeColor = AppThemeColor(light = Color(0xFFA2845E), dark = Color(0xFFAC8E68)),
    val gray1: AppThemeColor = AppThemeColor(light = Color(0xFF8E8E93), dark = Color(0xFF8E8E93)),
    val gray2: AppThemeColor = AppThemeColor(light = Color(0xFFAEAEB2), dark = Color(0xFF636366)),
    val gray3: AppThemeColor = AppThemeColor(light = Color(0xFFC7C7CC), dark = Color(0xFF48484A)),
    val gray4: AppThemeColor = AppThemeColor(light = Color(0xFFD1D1D6), dark = Color(0xFF3A3A3C)),
    val gray5: AppThemeColor = AppThemeColor(light = Color(0xFFE5E5EA), dark = Color(0xFF2C2C2E)),
    val gray6: AppThemeColor = AppThemeColor(light = Color(0xFFF2F2F7), dark = Color(0xFF1C1C1E))
)

/**
 * Created once when this file's top-level properties initialize; the val reference cannot be
 * reassigned, so all readers share these defaults.
 */
val systemColors = SystemColors()
