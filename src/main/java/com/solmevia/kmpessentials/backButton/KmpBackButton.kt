/*
 * Turns interception of the system back press on or off by setting the enabled flag on the shared
 * callback held in KmpAndroid, and sets or clears a custom action stored next to it.
 */
package com.solmevia.kmpessentials.backButton

import com.solmevia.kmpessentials.KmpAndroid

class KmpBackButton {
    companion object {
        fun disableBackButton() {
            // an enabled callback intercepts the system back press
            KmpAndroid.backButtonCallBack.isEnabled = true
            // Clears any action left by disableBackButtonOverrideWithCustomAction.
            KmpAndroid.customBackAction = null
        }

        fun enableBackButton() {
            // Only the flag changes; any stored custom action stays set.
            KmpAndroid.backButtonCallBack.isEnabled = false
        }

        fun disableBackButtonOverrideWithCustomAction(customAction: () -> Unit) {
            KmpAndroid.backButtonCallBack.isEnabled = true
            KmpAndroid.customBackAction = customAction
        }
    }
}
