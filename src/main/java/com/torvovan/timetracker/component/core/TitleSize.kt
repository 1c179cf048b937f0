/*
 * Heading levels that Title turns into AppStyle font sizes.
 */
package com.torvovan.timetracker.component.core

enum class TitleSize {
    h0, h1, h2, h3
}
