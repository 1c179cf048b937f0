package com.torvovan.timetracker.screen.tasks

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.torvovan.timetracker.ScreenTestBase
import org.robolectric.annotation.Config

/** Starts the app on a landscape screen, whose app bar lists the menu, against the backend stand-in. */
@Config(qualifiers = "w800dp-h400dp-land")
abstract class TasksScreenBase : ScreenTestBase() {
    /**
     * Takes the first node with the text, clickable or not.
     */
    fun click(text: String) = compose.onAllNodesWithText(text)[0].performClick()

    /** Logs in through the login form (the demo button when no email is given) and opens Tasks from the app bar. */
    fun openTasks(email: String? = null, password: String = "") {
        logInThroughForm(email, password)
        // The landscape app bar lists Tasks, so no drawer needs opening.
        click("Tasks")
        await("Search by issue number or title")
    }

    /**
     * The search bar is the first text field on the Tasks screen.
     */
    fun searchBar() = compose.onAllNodes(hasSetTextAction())[0]

    /** The issue key's link in its task item. */
    fun link(key: String) = compose.onNode(hasText(key) and hasClickAction() and !hasSetTextAction())

    /** The clickable node without text nearest right of [of] on its line: the play/pause button right of a link, the save icon right of the minute field, the menu right of the search bar. */
    fun buttonRightOf(of: SemanticsNodeInteraction): SemanticsNodeInteraction {
        // The node is scrolled into view first, so its bounds and the candidates' bounds come from
        // the same visible layout.
        val bounds = of.performScrollTo().fetchSemanticsNode().boundsInRoot
        val button = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter {
            // Candidates have no text of any kind, start at or right of the node's right edge, and
            // overlap it vertically.
            SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config &&
                it.boundsInRoot.left >= bounds.right && it.boundsInRoot.top < bounds.bottom && it.boundsInRoot.bottom > bounds.top
        }.minBy { it.boundsInRoot.left }
        // The button has no text, so it is matched again by its semantics id.
        return compose.onNode(SemanticsMatcher("node ${button.id}") { it.id == button.id })
    }

    /** The hour and minute fields of the paused tasks shown, in list order. */
    fun timeFieldNodes() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.MaxTextLength))

    /**
     * Every node matched by timeFieldNodes must hold EditableText, or this lookup throws.
     */
    fun timeFields() = timeFieldNodes().fetchSemanticsNodes().map { it.config[SemanticsProperties.EditableText].text }
}
