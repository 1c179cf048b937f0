/*
 * Enumerates supported platforms; the Android code reports android.
 */
package com.torvovan.timetracker.util

enum class PlatformType {
    android, desktop, web
}
