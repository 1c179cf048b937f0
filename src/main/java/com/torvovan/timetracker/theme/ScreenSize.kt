/*
 * Lists three screen categories, mobile, tablet and tv, as enum constants.
 */
package com.torvovan.timetracker.theme

enum class ScreenSize {
    mobile,
    tablet,
    tv
}
