/*
 * Names two input device kinds as enum constants: keyboard and mouse.
 */
package com.torvovan.timetracker.util

enum class InputDevice {
    keyboard,
    mouse
}
