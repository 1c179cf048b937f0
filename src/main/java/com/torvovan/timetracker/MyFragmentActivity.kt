/*
 * Short-lived FragmentActivity that hands itself to KmpAndroid.initializeApp and then finishes at
 * once, returning to the activity that started it.
 */
package com.torvovan.timetracker

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solmevia.kmpessentials.KmpAndroid

class MyFragmentActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        KmpAndroid.initializeApp(this) {

        }
        finish()
    }
}
