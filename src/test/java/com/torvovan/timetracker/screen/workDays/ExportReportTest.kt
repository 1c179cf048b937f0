/*
 * Drives the export dialog from the Workdays title menu: openExport logs in and opens it, one test
 * reads the default range, and the other moves its start a day and checks the report copied to the
 * clipboard.
 */
package com.torvovan.timetracker.screen.workDays

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Export data on the Workdays title; the stand-in's seed has three days at the start of the previous month. */
class ExportReportTest : WorkDaysScreenBase() {
    private val firstDay = today.minusMonths(1).withDayOfMonth(1)

    /**
     * Text of the primary clip's first item, null until something is copied, which is what the
     * wait before the assertion polls for.
     */
    private fun clipboard() = (compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    private fun openExport() {
        login()
        // The first node with the button role is taken as the title menu, so this depends on node
        // order.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[0].performClick()
        click("Export data")
        await("Export text report")
    }

    @Test
    fun theRangeDefaultsToThePreviousMonthsFirstToLastDay() {
        openExport()
        // Going back one day from this month's first gives the previous month's last day, whatever
        // its length.
        assertTrue(shown(padded(firstDay)) && shown(padded(today.withDayOfMonth(1).minusDays(1))))
    }

    @Test
    fun exportToTheClipboardCopiesTheReportOfTheDaysInThePickedRange() {
        openExport()
        compose.onAllNodesWithText(padded(firstDay)).onLast().performClick()
        await("Select date")
        click(firstDay.plusDays(1).format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.ENGLISH)))
        click("Done")
        await(padded(firstDay.plusDays(1)))
        click("Clipboard")
        click("Export")
        compose.waitUntil(10_000) { clipboard() != null }
        // Two days remain; work time is end minus start minus lunch: 16:45 - 8:00 - 0:30 = 8:15
        // and 16:30 - 8:00 - 0:30 = 8:00, total 16:15.
        assertEquals(
            "Date,Start,End,Lunch break,Lunch minutes,Location,Work time\n" +
                "${label(firstDay.plusDays(1))},8:00,16:45,11:30,30,Office,8:15\n" +
                "${label(firstDay.plusDays(2))},8:00,16:30,11:30,30,Office,8:00\n" +
                "Total,,,,,,16:15",
            clipboard()
        )
    }
}
