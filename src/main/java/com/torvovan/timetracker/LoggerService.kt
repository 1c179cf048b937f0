/*
 * Logs info, warning and error messages through Napier and passes each one, prefixed with its
 * level, to PlatformSpecific.showMessage for display.
 */
package com.torvovan.timetracker

import com.torvovan.timetracker.util.PlatformSpecific
import io.github.aakira.napier.Napier

class LoggerService {


    fun info(message: String) {
        Napier.i(message)
        PlatformSpecific.showMessage("Info: $message")
    }

    fun error(exception: Throwable) {
        Napier.e("", exception)
        PlatformSpecific.showMessage("Error: ${exception.message}")
    }

    fun warning(message: String) {
        Napier.w(message)
        PlatformSpecific.showMessage("Warning: $message")
    }

}
