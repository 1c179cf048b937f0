/*
 * Tells the server its last app build is 1.1.0, then starts MainActivity. It waits for the update
 * notice to show the current build 1.0.9 next to 1.1.0, and then for "App update" to disappear
 * after Cancel.
 */
package com.torvovan.timetracker.screen.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.AppHost
import com.torvovan.timetracker.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LoginAppUpdateTest {
    init {
        AppHost.start()
        // Set in init, before the rule launches the activity, so the first version check already
        // sees 1.1.0.
        AppHost.server.setLastAppBuild("1.1.0")
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun anotherBuildOnTheServerShowsBothVersionsUntilCancelled() {
        compose.waitUntil(15_000) { shown("Version: 1.0.9 (current), 1.1.0 (last)") }
        // Index 0 takes the first node whose text is Cancel.
        compose.onAllNodesWithText("Cancel")[0].performClick()
        compose.waitUntil(15_000) { !shown("App update") }
    }
}
