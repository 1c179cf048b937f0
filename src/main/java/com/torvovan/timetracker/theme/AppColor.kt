/*
 * Bundles a mutable main color with fixed dark and light variants.
 */
package com.torvovan.timetracker.theme

import androidx.compose.ui.graphics.Color

data class AppColor(var color: Color = Color.Green, val dark: Color = Color.Black, val light: Color = Color.White)
