package com.torvovan.timetracker.screen.tasks

import org.junit.Test

class EmptyTaskDayTest : TasksScreenBase() {

    /** The admin has no tasks today: the empty list asks the server for today's issues, none of them timed. */
    @Test
    fun anEmptyDayIsRefreshedAtOnceAndHasNothingToPublish() {
        openTasks("admin@company.example", "timetrackeradmin")
        await("Rotate the API keys")
        // None of the issues fetched for today has time yet, so publishing finds nothing.
        click("Publish")
        await("Nothing to publish")
    }
}
