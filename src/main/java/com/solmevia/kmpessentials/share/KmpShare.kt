/*
 * Opens the system share chooser for a plain-text message.
 */
package com.solmevia.kmpessentials.share

import android.content.Intent
import com.torvovan.timetracker.util.PlatformSpecific

class KmpShare {
    companion object {
        fun shareTextWithAnyApp(text: String) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            // The chooser is started from the application context, which has no task of its own,
            // so it needs FLAG_ACTIVITY_NEW_TASK.
            PlatformSpecific.appContext.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
