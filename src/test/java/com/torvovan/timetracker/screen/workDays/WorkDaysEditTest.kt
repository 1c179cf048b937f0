/*
 * Changes the demo user's days through the UI: one test deletes the row two days back through its
 * confirm dialog, the other bulk-adds today and tomorrow from the title menu and checks the red
 * balance.
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import com.torvovan.timetracker.theme.AppStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Delete removes a day with no balance of its own, so the bulk test's balance holds in either order. */
class WorkDaysEditTest : WorkDaysScreenBase() {

    @Test
    fun deletingADayAfterItsConfirmDialogRemovesItFromTheList() {
        login()
        val day = label(today.minusDays(2))
        await(day)
        click(day)
        await("Delete")
        click("Delete")
        await("Are you sure you want to delete this work time?")
        // The second Delete confirms in the dialog that the first one opened.
        click("Delete")
        // Requiring the row three days back keeps an empty, still-loading list from passing.
        compose.waitUntil(10_000) { !shown(day) && shown(label(today.minusDays(3))) }
        compose.waitForIdle()
        assertFalse(shown(day))
    }

    @Test
    fun bulkAddFromTheTitleMenuSavesEachLineAndTheNewDaysShow() {
        login()
        val tomorrow = today.plusDays(1)
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[0].performClick()
        click("Add multiple work times")
        await("Save (0)")
        type("${label(today)},8:00-12:00,11:00,30\n\n${label(tomorrow)},9:00-17:30,12:00,30,H\n")
        // The blank line is not counted: two entries give Save (2).
        await("Save (2)")
        click("Save (2)")
        await(label(tomorrow))
        await(label(today))
        compose.waitUntil(10_000) { shown("-4h") }
        assertEquals(AppStyle.colors.red.color, colorOf("-4h"))
        assertFalse(shown("Save (2)"))
    }
}
