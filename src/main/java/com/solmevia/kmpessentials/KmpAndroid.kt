/*
 * Routes back presses to a settable action: initializeApp registers the shared callback on the
 * activity and then runs onInitialized, and customBackAction decides what a press does.
 */
package com.solmevia.kmpessentials

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity

class KmpAndroid {
    companion object {
        var customBackAction: (() -> Unit)? = null

        /**
         * Created disabled, so back presses go to other handlers until isEnabled is set true.
         */
        val backButtonCallBack = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                customBackAction?.invoke()
            }
        }

        fun initializeApp(activity: FragmentActivity, onInitialized: () -> Unit) {
            activity.onBackPressedDispatcher.addCallback(activity, backButtonCallBack)
            onInitialized()
        }
    }
}
