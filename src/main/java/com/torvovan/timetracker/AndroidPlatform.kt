/*
 * Reports the platform name with the SDK level, e.g. "Android 34".
 */
package com.torvovan.timetracker

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
