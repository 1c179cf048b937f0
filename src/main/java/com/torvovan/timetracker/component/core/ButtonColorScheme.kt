package com.torvovan.timetracker.component.core

/**
 * Color sets of TextButton; names are lowercase.
 */
enum class ButtonColorScheme {
    blue,
    red,
    white,
    /**
     * indistinct is the scheme of the cancel and dismiss buttons in dialogs.
     */
    indistinct,
}
