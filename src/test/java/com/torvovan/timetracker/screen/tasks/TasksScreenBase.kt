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
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.AppHost
import com.torvovan.timetracker.MainActivity
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Starts the app on a landscape screen, whose app bar lists the menu, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w800dp-h400dp-land")
abstract class TasksScreenBase {
    init { AppHost.start() }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    fun await(text: String, substring: Boolean = false) = compose.waitUntil(10_000) { shown(text, substring) }

    fun click(text: String) = compose.onAllNodesWithText(text)[0].performClick()

    /**
     * Logs in through the login form (the demo button when no email is given) and opens Tasks from the app bar;
     * a later test of the class starts logged in already, on Workdays (its title under the app bar's item).
     */
    fun openTasks(email: String? = null, password: String = "") {
        compose.waitUntil(10_000) { shown("Demo login") || compose.onAllNodesWithText("Workdays").fetchSemanticsNodes().size > 1 }
        if (shown("Demo login")) {
            if (email == null) click("Demo login") else {
                compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
                compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(password)
                click("Login")
            }
            compose.waitUntil(10_000) { !shown("Demo login") }
        }
        click("Tasks")
        await("Search by issue number or title")
    }

    fun searchBar() = compose.onAllNodes(hasSetTextAction())[0]

    /** The issue key's link in its task item. */
    fun link(key: String) = compose.onNode(hasText(key) and hasClickAction() and !hasSetTextAction())

    /** The clickable node without text nearest right of [of] on its line: the play/pause button right of a link, the save icon right of the minute field, the menu right of the search bar. */
    fun buttonRightOf(of: SemanticsNodeInteraction): SemanticsNodeInteraction {
        val b = of.fetchSemanticsNode().boundsInRoot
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
