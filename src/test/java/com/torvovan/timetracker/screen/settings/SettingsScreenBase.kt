package com.torvovan.timetracker.screen.settings

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.torvovan.timetracker.ScreenTestBase
import org.robolectric.annotation.Config

/** Starts the app on a screen tall enough for the whole Settings screen, against the backend stand-in. */
@Config(qualifiers = "w400dp-h1400dp")
abstract class SettingsScreenBase : ScreenTestBase() {
    /**
     * Takes the first clickable node with the text; plain labels with the same text are skipped.
     */
    fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction())[0].performClick()

    /** The three-dot menus of the titles, top down: Settings, Bamboo HR, Jira, Lit Anuko Time Tracker. */
    fun menu(index: Int) = compose.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasClickAction() and !hasText("", substring = true)
    )[index].performClick()

    /** Logs in through the login form (the demo button when no email is given) and opens Settings with the app bar's gear. */
    fun openSettings(email: String? = null, password: String = "") {
        // Settings can be opened only once the login has finished.
        logInThroughForm(email, password)
        gear()
    }

    /**
     * The gear also reopens Settings after leaving it. It returns only after Save settings shows,
     * so callers can query the screen at once.
     */
    fun gear() {
        compose.onNode(hasContentDescription("") and hasClickAction()).performClick()
        await("Save settings")
    }
}
