/*
 * Lists the two height spacer kinds: paragraph and section.
 */
package com.torvovan.timetracker.component.basic

enum class HeightSpacerType {
    paragraph,
    section
}
