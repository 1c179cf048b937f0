package com.torvovan.timetracker

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.dependencyInjection.Di
import org.junit.Rule
import org.junit.runner.RunWith

/** Starts MainActivity logged out against the backend stand-in; the screens' test bases add their steps. */
@RunWith(AndroidJUnit4::class)
abstract class ScreenTestBase {
    /** Each test starts logged out: the app's storage outlives a test, and a stored login would log in again at the start. */
    init {
        AppHost.start()
        // This runs in init, before the rule launches the activity, so the app starts without a
        // stored login.
        Di.appService.storage.removeUserData()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    fun await(text: String, substring: Boolean = false) = compose.waitUntil(10_000) { shown(text, substring) }

    /** Logs in through the login form, with the demo button when no email is given, and waits for the form to go. */
    fun logInThroughForm(email: String?, password: String) {
        await("Demo login")
        // Filtering on click action skips plain "Demo login" texts. performScrollTo is there
        // because the button may be below the visible area.
        if (email == null) compose.onAllNodes(hasText("Demo login") and hasClickAction())[0].performScrollTo().performClick() else {
            // This relies on the first two text inputs being email and then password.
            compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
            compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(password)
            compose.onAllNodes(hasText("Login") and hasClickAction())[0].performScrollTo().performClick()
        }
        // A login that fails keeps the form shown, so this wait times out after 10 s.
        compose.waitUntil(10_000) { !shown("Demo login") }
    }
}
