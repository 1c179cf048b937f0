/*
 * Enumerates the two appearance modes, light and dark, as lowercase constants.
 */
package com.torvovan.timetracker.theme

enum class ThemeColor {
    light,
    dark;
}
