// Stand-in for the time-tracker backend, which can't be had here: a user's Jira tasks of a day, their timing and publishing.
package backend

import java.time.LocalDate
import webservice.client.service.RidangoJiraIssueLookup
import webservice.client.service.RidangoJiraIssueTable
import webservice.client.service.RidangoUserTable
import webservice.client.service.RidangoWorkJiraTable
import webservice.client.service.RidangoWorkTimeLookup

class Tasks(private val store: Store) {

    private fun rows(me: RidangoUserTable, day: LocalDate) =
        store.workJira.filter { it.user?.id == me.id && store.dayOf(it.dateTime) == day }.sortedBy { it.id }

    /** The tasks of the day that dateTime falls on, else of today. */
    fun list(req: RidangoWorkJiraTable?, me: RidangoUserTable) = rows(me, store.dayOf(req?.dateTime) ?: store.today())

    private fun addRow(me: RidangoUserTable, issue: RidangoJiraIssueTable, day: LocalDate): RidangoWorkJiraTable =
        rows(me, day).firstOrNull { it.issue?.issueKey == issue.issueKey }
            ?: RidangoWorkJiraTable(
                id = store.newId(),
                user = store.lookup(me),
                issue = RidangoJiraIssueLookup(issue.id, issue.issueId, issue.issueKey, issue.issueTitle, issue.customer, issue.labels),
                dateTime = store.at(day),
            ).also { store.workJira += it }

    /** Today gets a task for each issue the user works on that it lacks. */
    fun refreshToday(me: RidangoUserTable): Unit? {
        for (key in store.userIssueKeys[me.id].orEmpty()) {
            store.issues.firstOrNull { it.issueKey == key }?.let { addRow(me, it, store.today()) }
        }
        return null
    }

    /** From the issue catalogue; the issue also joins the user's issues for later days. */
    fun addByIssueKey(req: RidangoJiraIssueTable?, me: RidangoUserTable): RidangoWorkJiraTable {
        val key = req?.issueKey?.trim()
        val issue = store.issues.firstOrNull { it.issueKey.equals(key, ignoreCase = true) } ?: fail("Jira issue $key was not found")
        store.userIssueKeys.getOrPut(me.id) { mutableSetOf() } += issue.issueKey!!
        return addRow(me, issue, store.today())
    }

    private fun row(req: RidangoWorkJiraTable?, me: RidangoUserTable) =
        store.workJira.firstOrNull { it.id == req?.id && it.user?.id == me.id } ?: fail("Task not found")

    private fun running(row: RidangoWorkJiraTable) = row.lastTimeWatchStart != null && row.lastTimeWatchEnd == null

    private fun stopWatch(row: RidangoWorkJiraTable) {
        val now = store.now()
        row.workSeconds += Math.rint((now - row.lastTimeWatchStart!!.timeInNanos) / 1000.0).toInt()
        row.lastTimeWatchEnd = store.dateTime(now)
    }

    /** Starts the watch, pausing the user's other running tasks; a repeat changes nothing. */
    fun play(req: RidangoWorkJiraTable?, me: RidangoUserTable): RidangoWorkJiraTable {
        val row = row(req, me)
        if (!running(row)) {
            store.workJira.filter { it.user?.id == me.id && it !== row && running(it) }.forEach { stopWatch(it) }
            row.lastTimeWatchStart = store.nowDateTime()
            row.lastTimeWatchEnd = null
        }
        return row
    }

    /** Stops the watch, adding the elapsed seconds; a repeat changes nothing. */
    fun pause(req: RidangoWorkJiraTable?, me: RidangoUserTable): RidangoWorkJiraTable {
        val row = row(req, me)
        if (running(row)) stopWatch(row)
        return row
    }

    fun setWorkSeconds(req: RidangoWorkJiraTable?, me: RidangoUserTable): RidangoWorkJiraTable {
        val row = row(req, me)
        row.workSeconds = maxOf(0, req?.workSeconds ?: 0)
        if (running(row)) row.lastTimeWatchStart = store.nowDateTime()
        return row
    }

    /** Publishes the timed tasks of the day dateTime falls on (else today); the day needs its work time. */
    fun publish(req: RidangoWorkJiraTable?, me: RidangoUserTable): RidangoWorkJiraTable {
        val day = store.dayOf(req?.dateTime) ?: store.today()
        val workTime = store.workTimes.firstOrNull { it.user?.id == me.id && store.dayOf(it.date) == day }
            ?: fail("You need to add work day data for ${store.formatDay(day)} before publishing to Jira")
        val now = store.nowDateTime()
        val published = rows(me, day).filter { it.workSeconds > 0 }
        for (row in published) {
            row.jiraEntryDateTime = now
            row.workTime = RidangoWorkTimeLookup(workTime.id, workTime.user, workTime.date)
        }
        workTime.jiraEntriesDateTime = now
        store.externalAccounts.filter { it.user?.id == me.id && it.type?.name == "jira" }
            .forEach { store.log(it.id, "${published.size} work logs of ${store.formatDay(day)} published") }
        return RidangoWorkJiraTable(
            user = store.lookup(me),
            workTime = RidangoWorkTimeLookup(workTime.id, workTime.user, workTime.date),
            workSeconds = published.sumOf { it.workSeconds },
            jiraEntryDateTime = now,
            dateTime = store.at(day),
        )
    }
}
