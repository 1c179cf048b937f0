/*
 * Reads the demo user's days through the UI: the first test checks rows, lunch counts, the green
 * balance, spacing above the bottom bar and the date search; the second opens the day three back;
 * the third publishes the day two back.
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTextInput
import com.torvovan.timetracker.theme.AppStyle
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The demo user's seeded days: none changes another test's rows or the balance. */
class WorkDaysScreenTest : WorkDaysScreenBase() {

    @Test
    fun listsTheDaysUnderTheGreenBalanceAndTheSearchFiltersByDate() {
        login()
        val yesterday = today.minusDays(1)
        val lastMonth = today.minusMonths(1).withDayOfMonth(1)
        await(label(yesterday))
        assertTrue(shown("8h 15 min (8:00 - 16:15)") && shown("9h 0 min (8:00 - 17:00)") && shown(label(lastMonth)))
        // Six nodes are expected to show a 30 min lunch before the search.
        assertEquals(6, count("30 min"))
        assertEquals(AppStyle.colors.green.color, colorOf("+30m"))
        // The screen's bottom row ends above the app's 20dp bottom bar instead of under it.
        assertTrue(compose.onAllNodesWithText("10 users")[0].fetchSemanticsNode().boundsInRoot.bottom <= compose.onRoot().fetchSemanticsNode().boundsInRoot.bottom - 20)
        // The search takes the padded date; once yesterday's row leaves, only last month's first
        // day, with one 30 min, should remain.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(padded(lastMonth))
        compose.waitUntil(5_000) { !shown(label(yesterday)) }
        assertTrue(shown(label(lastMonth)))
        assertEquals(1, count("30 min"))
    }

    @Test
    fun tappingADayOpensItsDetails() {
        login()
        val day = today.minusDays(3)
        await(label(day))
        click(label(day))
        await("Workday period: 8:00 - 17:00 (9h 0 min)")
        assertTrue(shown(day.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH) + ", " + padded(day)))
        assertTrue(shown("Lunch break: 11:30 - 12:00 (30 min)"))
        // Each of the three accounts below shows not published, and that count is the one on the
        // Publish button.
        assertEquals(3, count("not published"))
        assertTrue(shown("Lit time tracker") && shown("Ridango HR") && shown("Jira") && shown("Publish (3)"))
    }

    @Test
    fun publishingADayShowsItPublishedToTheEnabledAccounts() {
        login()
        val day = label(today.minusDays(2))
        await(day)
        click(day)
        await("Publish (3)")
        click("Publish (3)")
        // Publishing is done when the button is gone and the list row is back.
        compose.waitUntil(10_000) { !shown("Publish (3)") && shown(day) }
        click(day)
        await("Publish (1)")
        // Afterwards one account is still unpublished, and the text names it apart from the two
        // already done.
        assertEquals(1, count("not published"))
        assertTrue(shown("Work times will be published to Ridango HR. Work times was already published to Time tracker, Jira."))
    }
}
