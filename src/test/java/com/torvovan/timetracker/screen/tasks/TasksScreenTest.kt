/*
 * Checks the Tasks screen as the demo user: today's list with its date, titles, descriptions and
 * times, search, the issue link, and the search bar's menu for refreshing and adding Jira issues.
 * It also checks Publish, which lists only timed tasks. TT-101 and TT-102 are listed at first;
 * TT-103 appears only after a refresh.
 */
package com.torvovan.timetracker.screen.tasks

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class TasksScreenTest : TasksScreenBase() {

    @Test
    fun showsTodaysTasksWithLinkTitleAndTimeAndFiltersThemBySearch() {
        openTasks()
        await("TT-102")
        // Today's local date as two-digit day, two-digit month and four-digit year, joined by
        // dots.
        assertTrue(shown(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))))
        assertTrue(shown("Export work days to the clipboard"))
        // Each item's description field starts from its task's own description.
        assertTrue(compose.onAllNodes(hasSetTextAction() and hasText("Keep the session after a restart")).fetchSemanticsNodes().isNotEmpty())

        // "session" matches TT-101's title, so TT-102 drops out and only TT-101's paused time, 01
        // and 30, remains.
        searchBar().performTextReplacement("session")
        compose.waitUntil(10_000) { !shown("TT-102") }
        assertTrue(shown("Keep the session after a restart"))
        assertEquals(listOf("01", "30"), timeFields())
        link("TT-101").performClick()
        // generateSequence drains Robolectric's queue of started activities until it returns null,
        // so earlier starts don't hide the link's URL.
        assertTrue(generateSequence { shadowOf(compose.activity).nextStartedActivity }
            .any { it.dataString == "https://issues.example/browse/TT-101" })
    }

    @Test
    fun refreshFromTheMenuAddsTodaysNewIssues() {
        openTasks()
        await("TT-102")
        assertFalse(shown("TT-103"))
        // The button right of the search bar is its menu.
        buttonRightOf(searchBar()).performClick()
        click("Refresh today tasks")
        await("TT-103")
        assertTrue(shown("Play and pause timer for tasks"))
    }

    @Test
    fun addsAJiraIssueByKeyAndShowsTheServersErrorForAnUnknownOne() {
        openTasks()
        // The search text becomes the key offered in the menu's "Add jira issue" entry.
        searchBar().performTextReplacement("OPS-8")
        buttonRightOf(searchBar()).performClick()
        click("Add jira issue OPS-8")
        await("Check the nightly backup")

        searchBar().performTextReplacement("NOPE-1")
        buttonRightOf(searchBar()).performClick()
        click("Add jira issue NOPE-1")
        // Each check idles the UI first and compares only the latest toast, which carries the
        // server's error.
        compose.waitUntil(10_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Error: Jira issue NOPE-1 was not found" }
    }

    @Test
    fun publishListsTheTimedTasksAndOpensTheWorkDaySheetWhenTheDayHasNoWorkTime() {
        openTasks()
        await("TT-101")
        // The first Publish lists the timed tasks with their time, 1h 30m for TT-101.
        click("Publish")
        await("TT-101 - Keep the session after a restart")
        assertTrue(shown("1h 30m"))
        assertFalse(shown("TT-102 - Export work days to the clipboard"))
        // The last Publish node sends the list; because today has no work time, the work day sheet
        // opens asking for a start time.
        compose.onAllNodesWithText("Publish").onLast().performClick()
        await("Start time (hh:mm)")
    }
}
