/*
 * Puts text on the system clipboard as a plain-text clip labelled "text", through the application
 * context from PlatformSpecific.
 */
package com.solmevia.kmpessentials.clipBoard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.torvovan.timetracker.util.PlatformSpecific

class KmpClipboard {
    companion object {
        fun copyTextIntoClipboard(text: String) {
            val clipboard = PlatformSpecific.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Replaces whatever clip was there before.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        }
    }
}
