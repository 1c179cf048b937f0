/*
 * Robolectric UI tests that launch MainActivity against AppHost's backend. One checks the
 * logged-out start screen and its text sizes; the other checks the landscape app bar. Each waits
 * up to 10 seconds for "Demo login" before asserting.
 */
package com.torvovan.timetracker

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.theme.AppStyle
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    /**
     * Runs at construction, before the rule launches the activity, so the backend URL and content
     * providers are ready first.
     */
    init { AppHost.start() }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Searches the merged tree and is true when at least one node's text matches in full.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun startsOnTheLoginScreenUnderTheAppBar() {
        compose.waitUntil(10_000) { shown("Demo login") }
        assertTrue(shown("Time Tracker"))
        assertTrue(shown("Login"))
        // Every "Login" (the drawer header's too) is drawn at a readable size, and the style's sizes
        // are worked out.
        val logins = compose.onAllNodes(hasText("Login"), useUnmergedTree = true).fetchSemanticsNodes()
        // Each node's layout comes from its GetTextLayoutResult action; the first result's font
        // size must be above 10 sp.
        assertTrue(logins.all { node ->
            mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }[0].layoutInput.style.fontSize > 10.sp
        })
        // The margin must be positive.
        assertTrue(AppStyle.dimensions.itemMarginTopBottom.value > 0.dp)
    }

    /**
     * The qualifiers give an 800 by 400 dp landscape screen.
     */
    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    fun landscapeAppBarListsTheMenuWhichDoesNothingOnTheLoginScreen() {
        compose.waitUntil(10_000) { shown("Demo login") }
        assertTrue(shown("Tasks"))
        // Tapping Workdays while logged out must leave the login screen in place.
        compose.onAllNodesWithText("Workdays")[0].performClick()
        // The click's effects must settle before the check below.
        compose.waitForIdle()
        assertTrue(shown("Demo login"))
    }
}
