/*
 * Gathers Android services behind one singleton: opening URLs, toasts, clipboard, sharing,
 * vibration, closing the app and screen-size arithmetic. Several members read appContext, which
 * must be assigned first or lateinit access throws. Screen dimensions start at 0.0 and feed the
 * percent converters, so set them beforehand.
 */
package com.torvovan.timetracker.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.solmevia.kmpessentials.clipBoard.KmpClipboard
import com.solmevia.kmpessentials.share.KmpShare
import com.solmevia.kmpessentials.vibration.KmpVibration
import com.torvovan.timetracker.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object PlatformSpecific {

    /**
     * Must be assigned before appName, openUrlInBrowser or showMessage is used.
     */
    lateinit var appContext: Context

    var screenWidthDp : Double = 0.0

    var screenHeightDp : Double = 0.0

    val appName: String
        get() = appContext.getString(R.string.app_name)

    fun openUrlInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // appContext need not be an Activity, and starting an activity from a non-Activity context
        // requires a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(url)
        appContext.startActivity(intent)
    }

    val platform : PlatformType = PlatformType.android

    fun showMessage(message: String?) {
        if (message == null) return
        Toast.makeText(appContext, message, Toast.LENGTH_LONG).show()
    }

    fun getScreenWidthDpValue() = screenWidthDp

    fun getScreenHeightDpValue() = screenHeightDp

    /**
     * Example: with screenWidthDp 400.0, percentValue 25.0 yields 400.0 * 0.25 = 100.0.
     */
    fun widthPercentToDp(percentValue: Double) = getScreenWidthDpValue() * (percentValue / 100.0)

    fun heightPercentToDp(percentValue: Double): Double = getScreenHeightDpValue() * (percentValue / 100.0)

    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun copyToClipboard(text: String) {
        try {
            KmpClipboard.copyTextIntoClipboard(text)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun shareText(text: String) {
        KmpShare.shareTextWithAnyApp(text)
    }

    fun vibrate(durationMs: Long){
        KmpVibration.startVibrating(durationMs)
    }

    @Composable
    fun closeApp() {
        (LocalContext.current as? Activity)?.finishAffinity()
    }

    fun isRunningInFlatpak(): Boolean = false
}
