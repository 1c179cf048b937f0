/*
 * Calls WorkDaysViewModel and the app service's time and format helpers directly, with no
 * activity, to check the sheet's arithmetic. lunchEnd writes a start time and a minute count into
 * the view model's input states, then formats the lunch break end that getWorkDayDataFromDialog
 * derives, or returns null when it derives none.
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.text.input.TextFieldState
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.AppHost
import com.torvovan.timetracker.dependencyInjection.Di
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The add-work-time sheet's rules, through the view model and services that compute them. */
@RunWith(AndroidJUnit4::class)
class AddWorkTimeRulesTest {
    init { AppHost.start() }

    private val app = Di.appService
    private val vm = WorkDaysViewModel()

    private fun lunchEnd(start: String, minutes: String): String? {
        // Fresh TextFieldState objects replace the states' values, so each call starts from only
        // these inputs.
        vm.lunchBreakInputState.value = TextFieldState(start)
        vm.lunchBreakMinDurationInputState.value = TextFieldState(minutes)
        return vm.getWorkDayDataFromDialog().lunchBreakEnd?.let { app.format.formatTime(it) }
    }

    @Test
    fun theLunchBreakEndsTheEnteredMinutesAfterItsStart() {
        assertEquals("12:15", lunchEnd("11:30", "45"))
        // 23:45 plus 30 minutes wraps past midnight to 0:15, with no leading zero on the hour.
        assertEquals("0:15", lunchEnd("23:45", "30"))
        // A minute count that is not a number, or an empty start, yields no end.
        assertNull(lunchEnd("11:30", "half an hour"))
        assertNull(lunchEnd("", "30"))
    }

    @Test
    fun theWorkTimeRunsFromStartToEndAsTheSheetAndTheReviewShowIt() {
        fun workTime(start: String, end: String) = app.time.parseTime(start) to app.time.parseTime(end)
        val (start, end) = workTime("7:45", "17:15")
        // durationMs is divided by 1000 because formatDuration takes seconds: 7:45 to 17:15 is
        // 34200 s, shown as 9h 30m, while the view model writes 9h 30 min.
        assertEquals("9h 30m", app.format.formatDuration(app.time.durationMs(start, end) / 1000))
        assertEquals("9h 30 min", vm.workTimeDuration(app.time.difference(start, end)))
        val (eight, four) = workTime("8:00", "16:00")
        // A whole 8 hours formats as 8h here but as 8h 0 min in the view model.
        assertEquals("8h", app.format.formatDuration(app.time.durationMs(eight, four) / 1000))
        assertEquals("8h 0 min", vm.workTimeDuration(app.time.difference(eight, four)))
    }
}
