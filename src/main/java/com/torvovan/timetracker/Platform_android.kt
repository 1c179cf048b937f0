/*
 * Returns a new AndroidPlatform on every call.
 */
package com.torvovan.timetracker

fun getPlatform(): Platform {
    return AndroidPlatform()
}
