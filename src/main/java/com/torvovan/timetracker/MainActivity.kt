/*
 * Launch activity: turns on edge-to-edge with transparent light system bars, records the
 * application context and screen size in dp for shared code, starts MyFragmentActivity, then shows
 * the Compose App.
 */
package com.torvovan.timetracker

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.torvovan.timetracker.util.PlatformSpecific

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT, Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT, Color.TRANSPARENT
            )
        )
        super.onCreate(savedInstanceState)

        PlatformSpecific.appContext = this.applicationContext
        // Pixels divided by density gives dp; for example, 1080 px at density 2.625 is about 411.4
        // dp.
        PlatformSpecific.screenWidthDp = (this.applicationContext.resources.displayMetrics.widthPixels / this.applicationContext.resources.displayMetrics.density).toDouble()
        PlatformSpecific.screenHeightDp = (this.applicationContext.resources.displayMetrics.heightPixels / this.applicationContext.resources.displayMetrics.density).toDouble()

        // The fragment activity opens on top, sets up KmpAndroid with itself and finishes at once,
        // which returns control to this activity.
        startActivity(Intent(this, MyFragmentActivity::class.java))

        setContent {
            App()
        }
    }
}
