/*
 * Enumerates four named screen theme options as ScreenTheme constants.
 */
package com.torvovan.timetracker.screen

enum class ScreenTheme {
    fullScreen,
    fullInnerScreen,
    fullInnerScreenWithoutBackground,
    classicTheme
}
