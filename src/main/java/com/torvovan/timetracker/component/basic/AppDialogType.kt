/*
 * Names two dialog kinds, classic and danger, as enum constants.
 */
package com.torvovan.timetracker.component.basic

enum class AppDialogType {
    classic,
    danger,
}
