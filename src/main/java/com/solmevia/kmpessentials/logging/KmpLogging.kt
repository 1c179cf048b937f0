/*
 * Logs an error code at error level under the KmpEssentials tag.
 */
package com.solmevia.kmpessentials.logging

import android.util.Log

class KmpLogging {
    companion object {
        fun writeErrorWithCode(errorCode: String) {
            Log.e("KmpEssentials", "Error code: $errorCode")
        }
    }
}
