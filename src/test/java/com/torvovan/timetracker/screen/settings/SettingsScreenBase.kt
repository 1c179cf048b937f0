package com.torvovan.timetracker.screen.settings

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.AppHost
import com.torvovan.timetracker.MainActivity
import com.torvovan.timetracker.dependencyInjection.Di
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Starts the app on a screen tall enough for the whole Settings screen, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1400dp")
abstract class SettingsScreenBase {
    /** Each test starts logged out: the app's storage outlives a test, and a stored login would log in again at the start. */
    init {
        AppHost.start()
        Di.appService.storage.removeUserData()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    fun await(text: String, substring: Boolean = false) = compose.waitUntil(10_000) { shown(text, substring) }

    fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction())[0].performClick()

    /** The three-dot menus of the titles, top down: Settings, Bamboo HR, Jira, Lit Anuko Time Tracker. */
    fun menu(index: Int) = compose.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasClickAction() and !hasText("", substring = true)
    )[index].performClick()

    /** Logs in through the login form (the demo button when no email is given) and opens Settings with the app bar's gear. */
    fun openSettings(email: String? = null, password: String = "") {
        await("Demo login")
        if (email == null) click("Demo login") else {
            compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
            compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(password)
            click("Login")
        }
        compose.waitUntil(10_000) { !shown("Demo login") }
        gear()
    }

    fun gear() {
        compose.onNode(hasContentDescription("") and hasClickAction()).performClick()
        await("Save settings")
    }
}
