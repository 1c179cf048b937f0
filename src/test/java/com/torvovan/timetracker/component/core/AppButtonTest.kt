/*
 * Checks AppButton inside MainActivity. Its enabled flag comes from Compose state, so setting it
 * after the first composition recomposes the same button. The test counts onClick calls through
 * three presses: a tap while disabled, a tap while enabled, and a press dragged off the button
 * before release.
 */
package com.torvovan.timetracker.component.core

import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.AppHost
import com.torvovan.timetracker.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The app's button: a tap fires its current handler while it is enabled, and a press dragged off it fires nothing. */
@RunWith(AndroidJUnit4::class)
class AppButtonTest {
    /**
     * Runs before the rule below creates MainActivity, because Kotlin runs init blocks and
     * property initializers in declaration order.
     */
    init { AppHost.start() }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aButtonEnabledAfterItsFirstCompositionFiresAndAPressDraggedOffDoesNot() {
        var enabled by mutableStateOf(false)
        var clicks = 0
        // setContent replaces MainActivity's own content, so this "Save" button is the only one on
        // screen; it has to run on the UI thread.
        compose.runOnUiThread { compose.activity.setContent { AppButton(onClick = { clicks++ }, enabled = enabled) { Text("Save") } } }
        compose.onNodeWithText("Save").performClick()
        assertEquals(0, clicks)
        enabled = true
        compose.onNodeWithText("Save").performClick()
        assertEquals(1, clicks)
        // The press goes down at the centre and is released 500 px lower, off the button, so the
        // count must stay at 1.
        compose.onNodeWithText("Save").performTouchInput { down(center); moveTo(center + Offset(0f, 500f)); up() }
        assertEquals(1, clicks)
    }
}
