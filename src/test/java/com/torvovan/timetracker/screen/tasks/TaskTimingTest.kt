/*
 * Checks that starting one task's timer pauses the one already running, that pausing keeps the
 * time, and that a paused task's time can be edited. timeFields lists the hour and minute fields
 * of paused tasks, two per task, so the list's size tells how many tasks are paused.
 */
package com.torvovan.timetracker.screen.tasks

import android.os.Looper.getMainLooper
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class TaskTimingTest : TasksScreenBase() {

    @Test
    fun playPausesTheOtherRunningTaskAndPauseKeepsTheElapsedTime() {
        openTasks()
        await("TT-101")
        buttonRightOf(link("TT-101")).performClick()
        // The timer ticks on the main looper's clock, which Robolectric moves only when told.
        compose.waitUntil(10_000) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); shown("01:30:0", substring = true) && !shown("01:30:00") }
        // While TT-101 runs, the only paused task is TT-102, with its two fields.
        assertEquals(2, timeFields().size)

        buttonRightOf(link("TT-102")).performClick()
        // Starting TT-102 pauses TT-101, which now shows its fields as 01 and 30.
        compose.waitUntil(10_000) { timeFields() == listOf("01", "30") }
        assertFalse(shown("01:30:", substring = true))

        buttonRightOf(link("TT-102")).performClick()
        // Pausing TT-102 leaves both tasks paused, with TT-101 still first at 01 and 30.
        compose.waitUntil(10_000) { timeFields().size == 4 }
        assertEquals(listOf("01", "30"), timeFields().take(2))
    }

    @Test
    fun setsAPausedTasksTime() {
        openTasks()
        await("TT-102")
        // Filters the list to TT-102, so its hour and minute are the only two time fields.
        searchBar().performTextReplacement("TT-102")
        compose.waitUntil(10_000) { timeFields().size == 2 }
        timeFieldNodes()[0].performTextReplacement("2")
        timeFieldNodes()[1].performTextReplacement("45")
        // The save icon right of the minute field sends hour 2 and minute 45, which come back
        // zero-padded as 02 and 45.
        buttonRightOf(timeFieldNodes()[1]).performClick()
        await("Task time updated")
        assertEquals(listOf("02", "45"), timeFields())
    }
}
