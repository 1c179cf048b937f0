/*
 * Reaches the add-work-time sheet the way a user does: Tasks → Publish for today. One test picks
 * day 20 of the month, sets the start to 7:45 on the wheels, types an end of 17:15 and a 45-minute
 * lunch from 12:15, then reviews and continues until the list shows the new day. The other enters
 * an end before the start, continues, and expects the server's error toast with the sheet still
 * open and the typed hour kept.
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyNotDefined
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Tasks → Publish for today, which has no work time, sends the user to the add-work-time sheet. */
class AddWorkTimeTest : WorkDaysScreenBase() {

    /**
     * Matches only nodes inside the sheet's dialog, so fields on the screen behind it are ignored.
     */
    private fun inSheet() = hasAnyAncestor(isDialog())

    private fun openTheSheetFromTasks() {
        login()
        compose.onAllNodesWithContentDescription("Time Tracker Logo")[0].performClick()
        compose.waitForIdle()
        // The first logo node must bring a clickable Tasks entry into view before it is clicked.
        compose.onAllNodes(hasText("Tasks") and hasClickAction()).onLast().assertIsDisplayed()
        click("Tasks")
        await("TT-101")
        click("Publish")
        await("Publish tasks work")
        // The first Publish opens "Publish tasks work"; the second sends it on, and because today
        // has no work time the sheet opens.
        click("Publish")
        await("Add work time")
        // The loaded days refill the form with the first day's times, so they must be in before typing.
        await(label(today.minusDays(1)))
    }

    @Test
    fun addsAWorkTimeThroughTheSheetAndTheListShowsTheNewDay() {
        openTheSheetFromTasks()

        val day = today.withDayOfMonth(20)
        // The last node showing today's padded date is the sheet's date field, which opens the
        // date picker.
        compose.onAllNodesWithText(padded(today)).onLast().performClick()
        await("Select date")
        // The picker names the day in English as weekday, month, day and year.
        click(day.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.ENGLISH)))
        click("Done")
        await(padded(day))

        // The start time through the clock icon's wheel picker, the others typed.
        compose.onAllNodes(inSheet() and hasClickAction() and keyNotDefined(SemanticsProperties.Text) and
            keyNotDefined(SemanticsProperties.ContentDescription) and keyNotDefined(SemanticsProperties.EditableText))[0].performClick()
        await("Start time")
        // Wheel 0 holds hours and wheel 1 minutes; indexes 7 and 45 give the 7:45 that the review
        // shows.
        val wheels = compose.onAllNodes(inSheet() and hasScrollToIndexAction())
        wheels[0].performScrollToIndex(7)
        wheels[1].performScrollToIndex(45)
        compose.waitForIdle()
        click("Done")
        val fields = compose.onAllNodes(inSheet() and hasSetTextAction())
        // Fields 0 and 1 hold the picked start; the typed values fill end 17:15, lunch start 12:15
        // and 45 lunch minutes, idling after each so the form recomputes.
        listOf("17", "15", "12", "15", "45").forEachIndexed { i, text -> fields[i + 2].performTextReplacement(text); compose.waitForIdle() }
        await("Work time: 9h 30m")

        click("Add work time")
        await("Review data")
        // 12:15 plus 45 minutes ends the lunch at 13:00, and 7:45 to 17:15 makes 9h 30 min.
        assertTrue(shown("Workday: 7:45 - 17:15 (9h 30 min)") && shown("Lunch break: 12:15 - 13:00 (45 min)"))
        click("Continue")
        await("9h 30 min (7:45 - 17:15)")
        assertTrue(shown(label(day)) && shown("45 min"))
        assertFalse(shown("Add work time"))
    }

    @Test
    fun aWorkTimeTheServerRejectsKeepsTheSheetOpenWithTheEnteredTimes() {
        openTheSheetFromTasks()
        val fields = compose.onAllNodes(inSheet() and hasSetTextAction())
        // Start 18:00 and end 17:15 go into the first four fields, putting the end before the
        // start.
        listOf("18", "00", "17", "15").forEachIndexed { i, text -> fields[i].performTextReplacement(text); compose.waitForIdle() }
        click("Add work time")
        await("Review data")
        compose.waitForIdle()
        click("Continue")
        compose.waitUntil(10_000) { compose.waitForIdle(); ShadowToast.showedToast("Error: The end time must be after the start time") }
        // The sheet stays open after the error, and its start-hour field still reads 18.
        assertTrue(shown("Add work time") && fields[0].fetchSemanticsNode().config[SemanticsProperties.EditableText].text == "18")
    }
}
