package com.torvovan.timetracker.screen.tasks

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.AppHost
import com.torvovan.timetracker.MainActivity
import com.torvovan.timetracker.dependencyInjection.Di
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Starts the app on a landscape screen, whose app bar lists the menu, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w800dp-h400dp-land")
abstract class TasksScreenBase {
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

    fun click(text: String) = compose.onAllNodesWithText(text)[0].performClick()

    /** Logs in through the login form (the demo button when no email is given) and opens Tasks from the app bar. */
    fun openTasks(email: String? = null, password: String = "") {
        await("Demo login")
        if (email == null) click("Demo login") else {
            compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
            compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(password)
            compose.onAllNodes(hasText("Login") and hasClickAction())[0].performClick()
        }
        compose.waitUntil(10_000) { !shown("Demo login") }
        click("Tasks")
        await("Search by issue number or title")
    }

    fun searchBar() = compose.onAllNodes(hasSetTextAction())[0]

    /** The issue key's link in its task item. */
    fun link(key: String) = compose.onNode(hasText(key) and hasClickAction() and !hasSetTextAction())

    /** The clickable node without text nearest right of [of] on its line: the play/pause button right of a link, the save icon right of the minute field, the menu right of the search bar. */
    fun buttonRightOf(of: SemanticsNodeInteraction): SemanticsNodeInteraction {
        val b = of.performScrollTo().fetchSemanticsNode().boundsInRoot
        val button = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter {
            SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config &&
                it.boundsInRoot.left >= b.right && it.boundsInRoot.top < b.bottom && it.boundsInRoot.bottom > b.top
        }.minBy { it.boundsInRoot.left }
        return compose.onNode(SemanticsMatcher("node ${button.id}") { it.id == button.id })
    }

    /** The hour and minute fields of the paused tasks shown, in list order. */
    fun timeFieldNodes() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.MaxTextLength))

    fun timeFields() = timeFieldNodes().fetchSemanticsNodes().map { it.config[SemanticsProperties.EditableText].text }
}
