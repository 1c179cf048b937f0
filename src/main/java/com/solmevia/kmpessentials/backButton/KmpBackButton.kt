package com.solmevia.kmpessentials.backButton

import com.solmevia.kmpessentials.KmpAndroid

actual class KmpBackButton {
    actual companion object {
        actual fun disableBackButton() {
            // an enabled callback intercepts the system back press
            KmpAndroid.backButtonCallBack.isEnabled = true
            // Clears any earlier override so an intercepted back press runs nothing custom.
            KmpAndroid.customBackAction = null
        }

        actual fun enableBackButton() {
            // A disabled callback lets back presses reach default handling again.
            KmpAndroid.backButtonCallBack.isEnabled = false
        }

        actual fun disableBackButtonOverrideWithCustomAction(customAction: () -> Unit) {
            KmpAndroid.backButtonCallBack.isEnabled = true
            KmpAndroid.customBackAction = customAction
        }
    }
}
