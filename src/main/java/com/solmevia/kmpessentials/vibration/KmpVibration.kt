/*
 * Vibrates the device once for durationMs milliseconds, through the system vibrator service from
 * the application context.
 */
package com.solmevia.kmpessentials.vibration

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.torvovan.timetracker.util.PlatformSpecific

class KmpVibration {
    companion object {
        fun startVibrating(durationMs: Long) {
            val vibrator = PlatformSpecific.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect needs API 26 (O); older versions use the duration-only vibrate call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(durationMs)
            }
        }
    }
}
