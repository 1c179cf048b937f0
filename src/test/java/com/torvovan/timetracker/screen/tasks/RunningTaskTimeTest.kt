/*
 * Starts TT-101, whose timer then shows 01:30:ss, switches to Workdays, waits five real seconds
 * and comes back to Tasks. The time shown, minus the 5400 stored seconds, must reach the
 * wall-clock seconds since leaving, less one.
 */
package com.torvovan.timetracker.screen.tasks

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test

class RunningTaskTimeTest : TasksScreenBase() {

    /** Shown again, a running task's time is its stored seconds plus those since lastTimeWatchStart. */
    @Test
    fun aRunningTaskShowsItsSecondsPlusThoseSinceItsStart() {
        openTasks()
        await("TT-101")
        buttonRightOf(link("TT-101")).performClick()
        await("01:30:", substring = true)
        val left = System.currentTimeMillis()
        click("Workdays")
        compose.waitUntil(10_000) { !shown("Search by issue number or title") }
        Thread.sleep(5_000)
        click("Tasks")
        await("01:3", substring = true)
        // The first node containing "01:3" is split on colons into hours, minutes and seconds.
        val (h, m, s) = compose.onAllNodes(hasText("01:3", substring = true)).fetchSemanticsNodes()[0]
            .config[SemanticsProperties.Text][0].text.split(":").map { it.toInt() }
        // Example: 01:30:07 gives 5407 - 5400 = 7 seconds, which must be at least the elapsed wall
        // seconds minus 1 for rounding.
        assertTrue(h * 3600 + m * 60 + s - 5400 >= (System.currentTimeMillis() - left) / 1000 - 1)
    }
}
