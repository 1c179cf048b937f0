// Stand-in for the time-tracker backend, which can't be had here: work days, their publishing and the export report.
package backend

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import webservice.client.service.RidangoExportReportTable
import webservice.client.service.RidangoUserTable
import webservice.client.service.RidangoWorkLocationLookup
import webservice.client.service.RidangoWorkTimeTable

/** A day's expected work, lunch break excluded. */
const val EXPECTED_WORK_SEC = 8 * 3600L

class WorkDays(private val store: Store) {
    val office = RidangoWorkLocationLookup(1, "Office")
    val home = RidangoWorkLocationLookup(2, "Home")
    private val dayFormat = DateTimeFormatter.ofPattern("d.M.yyyy")
    private val timeFormat = DateTimeFormatter.ofPattern("H:mm")

    /** Newest first; each row's cumulative balance covers it and all older rows. */
    fun list(me: RidangoUserTable): List<RidangoWorkTimeTable> {
        val rows = store.workTimes.filter { it.user?.id == me.id }.sortedByDescending { it.date?.timeInNanos ?: 0 }
        var cumulative = 0L
        for (row in rows.asReversed()) {
            cumulative += row.expectedActualWorkTimeDiffSec
            row.cumulativeExpectedActualWorkTimeDiffSec = cumulative
        }
        return rows
    }

    private fun row(req: RidangoWorkTimeTable?, me: RidangoUserTable) =
        store.workTimes.firstOrNull { it.id == req?.id && it.user?.id == me.id } ?: fail("Work time not found")

    /** start carries the picked day, startTime and endTime the times of day; lunch is lunchBreakStart plus its length. */
    fun save(req: RidangoWorkTimeTable?, me: RidangoUserTable): RidangoWorkTimeTable {
        val day = store.dayOf(req?.start) ?: fail("The work day is missing")
        val start = store.timeOf(req?.startTime) ?: fail("The start time is missing")
        val end = store.timeOf(req?.endTime) ?: fail("The end time is missing")
        val lunchStart = req?.lunchBreakStart
        val lunchEnd = req?.lunchBreakEnd
        val lunchMinutes = if (lunchStart != null && lunchEnd != null) (lunchEnd.timeInNanos - lunchStart.timeInNanos) / 60_000 else 0
        return put(me, day, start, end, store.timeOf(lunchStart), lunchMinutes, req?.location ?: office, req)
    }

    /** One work time per day: saving a day again replaces it. */
    fun put(
        me: RidangoUserTable, day: LocalDate, start: LocalTime, end: LocalTime,
        lunchStart: LocalTime?, lunchMinutes: Long, location: RidangoWorkLocationLookup, flags: RidangoWorkTimeTable?,
    ): RidangoWorkTimeTable {
        if (!end.isAfter(start)) fail("The end time must be after the start time")
        store.workTimes.removeAll { it.user?.id == me.id && store.dayOf(it.date) == day }
        val row = RidangoWorkTimeTable(
            id = store.newId(),
            user = store.lookup(me),
            date = store.at(day),
            start = store.at(day, start),
            end = store.at(day, end),
            location = location,
            dateTime = store.nowDateTime(),
        )
        row.lunchBreakStart = lunchStart?.let { store.at(day, it) }
        row.lunchBreakEnd = row.lunchBreakStart?.let { store.dateTime(it.timeInNanos + lunchMinutes * 60_000) }
        if (flags != null) {
            row.project = flags.project
            row.task = flags.task
            row.customPublish = flags.customPublish
            row.publishRidangoHrEntry = flags.publishRidangoHrEntry
            row.publishLitTimeTrackerEntry = flags.publishLitTimeTrackerEntry
            row.publishJiraEntries = flags.publishJiraEntries
            row.publishExpectedWorkTime = flags.publishExpectedWorkTime
        }
        val lunchSec = if (row.lunchBreakStart == null) 0 else lunchMinutes * 60
        row.expectedActualWorkTimeDiffSec = (row.end!!.timeInNanos - row.start!!.timeInNanos) / 1000 - lunchSec - EXPECTED_WORK_SEC
        store.workTimes += row
        return row
    }

    private class DayLine(
        val day: LocalDate, val start: LocalTime, val end: LocalTime,
        val lunchStart: LocalTime?, val lunchMinutes: Long, val location: RidangoWorkLocationLookup,
    )

    /** text holds one "date,start-end,lunch_break_time,lunch_break_time_minutes[,H]" line per day. */
    fun bulkSave(req: RidangoWorkTimeTable?, me: RidangoUserTable): List<RidangoWorkTimeTable> {
        val lines = req?.text.orEmpty().lines().map { it.trim() }.filter { it.isNotEmpty() }
        if (lines.isEmpty()) fail("There are no work time lines")
        val parsed = lines.mapIndexed { index, line ->
            try {
                val fields = line.split(",").map { it.trim() }
                require(fields.size == 4 || fields.size == 5)
                val (start, end) = fields[1].split("-").map { LocalTime.parse(it.trim(), timeFormat) }
                val location = when (fields.getOrElse(4) { "" }.uppercase()) {
                    "" -> office
                    "H" -> home
                    else -> throw IllegalArgumentException()
                }
                DayLine(LocalDate.parse(fields[0], dayFormat), start, end, fields[2].takeIf { it.isNotEmpty() }?.let { LocalTime.parse(it, timeFormat) }, fields[3].toLong(), location)
            } catch (e: Exception) {
                fail("Line ${index + 1} \"$line\" is not date,start-end,lunch_break_time,lunch_break_time_minutes[,H]")
            }
        }
        return parsed.map { put(me, it.day, it.start, it.end, it.lunchStart, it.lunchMinutes, it.location, null) }
    }

    fun remove(req: RidangoWorkTimeTable?, me: RidangoUserTable): RidangoWorkTimeTable {
        val row = row(req, me)
        store.workTimes.remove(row)
        return row
    }

    /** Sets the entry date of each enabled external account of the user. */
    fun republish(req: RidangoWorkTimeTable?, me: RidangoUserTable): RidangoWorkTimeTable {
        val row = row(req, me)
        val accounts = store.externalAccounts.filter { it.user?.id == me.id && it.enabled }
        if (accounts.isEmpty()) fail("There is no enabled external account to publish to")
        val now = store.nowDateTime()
        for (account in accounts) {
            when (account.type?.name) {
                "ridangoHr" -> row.ridangoHrEntryDateTime = now
                "litTimeTracker" -> row.litTimeTrackerEntryDateTime = now
                "jira" -> row.jiraEntriesDateTime = now
            }
            store.log(account.id, "Work time of ${store.formatDay(store.dayOf(row.date))} published")
        }
        row.publishInProgressDateTime = null
        return row
    }

    private fun hoursMinutes(sec: Long) = "%d:%02d".format(sec / 3600, sec % 3600 / 60)

    /** The user's days from fromDate to toDate (each the day at 00:00 UTC, both days included), oldest first. */
    fun export(req: RidangoExportReportTable?, me: RidangoUserTable): RidangoExportReportTable {
        val from = req?.fromDate?.let { Instant.ofEpochMilli(it.timeInNanos).atZone(ZoneOffset.UTC).toLocalDate() }
        val to = req?.toDate?.let { Instant.ofEpochMilli(it.timeInNanos).atZone(ZoneOffset.UTC).toLocalDate() }
        val rows = list(me).reversed().filter { row ->
            val day = store.dayOf(row.date)!!
            (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))
        }
        var total = 0L
        val text = StringBuilder("Date,Start,End,Lunch break,Lunch minutes,Location,Work time\n")
        for (row in rows) {
            val lunchSec = if (row.lunchBreakStart == null) 0 else (row.lunchBreakEnd!!.timeInNanos - row.lunchBreakStart!!.timeInNanos) / 1000
            val workSec = (row.end!!.timeInNanos - row.start!!.timeInNanos) / 1000 - lunchSec
            total += workSec
            text.append(
                listOf(
                    store.formatDay(store.dayOf(row.date)), store.timeOf(row.start)!!.format(timeFormat), store.timeOf(row.end)!!.format(timeFormat),
                    store.timeOf(row.lunchBreakStart)?.format(timeFormat) ?: "", lunchSec / 60, row.location?.name ?: "", hoursMinutes(workSec),
                ).joinToString(",")
            ).append("\n")
        }
        text.append("Total,,,,,,").append(hoursMinutes(total))
        if (req?.type?.name == "Email") println("[backend stand-in] report for ${me.email} sent to ${req.email}:\n$text")
        return RidangoExportReportTable().apply {
            email = req?.email
            fromDate = req?.fromDate
            toDate = req?.toDate
            type = req?.type
            user = store.lookup(me)
            reportText = text.toString()
        }
    }
}
