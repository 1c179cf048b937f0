/*
 * Converts between kotlinx-datetime values, epoch milliseconds and the web client's DateTime and
 * DateLookup types, and parses user-entered date and time text. DateTime carries epoch
 * milliseconds in timeInNanos. Reading it back uses userSettings.timeZone, while reading the clock
 * and building DateTime from LocalDateTime use the system default zone. userSettings is lateinit
 * and must be assigned before toLocalDateTime, durationMs, durationSeconds, toDate or difference
 * run. The parse methods return null for "/" or unparseable text instead of throwing.
 */
package com.torvovan.timetracker.service

import java.lang.Math.rint
import kotlin.time.Duration
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.atTime
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import webservice.client.service.DateLookup
import webservice.client.service.DateTime

open class SharedTimeService {
    /**
     * Supplies the zone for DateTime-to-local conversions; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userSettings: UserSettings
    fun currentLocalDateTime(): LocalDateTime {
        val instant = Clock.System.now()
        return instant.toLocalDateTime(TimeZone.currentSystemDefault())
    }
    fun currentDateTime(): DateTime {
        val dateTime = currentLocalDateTime()
        return toDateTime(dateTime)
    }
    fun toLocalDateTime(dateTime: DateTime): LocalDateTime {
        // Reads timeInNanos as epoch milliseconds, the unit both toDateTime overloads write into
        // it.
        return Instant.fromEpochMilliseconds(dateTime.timeInNanos)
            .toLocalDateTime(userSettings.timeZone)
    }
    fun toUnixMilliseconds(localDateTime: LocalDateTime): Long {
        return localDateTime.toInstant(TimeZone.currentSystemDefault())
            .toEpochMilliseconds()
    }
    fun toDateTime(localDateTime: LocalDateTime): DateTime {
        val unixMilliseconds = toUnixMilliseconds(localDateTime)
        val dateTime = DateTime()
        dateTime.timeInNanos = unixMilliseconds
        return dateTime
    }
    fun toDateTime(unixMilliseconds: Long): DateTime {
        val dateTime = DateTime()
        dateTime.timeInNanos = unixMilliseconds
        return dateTime
    }
    /**
     * Returns 0 if either end is null. Otherwise both ends go to local time in the user's zone and
     * back to instants in the system zone before being subtracted.
     */
    fun durationMs(dateTimeFrom: DateTime?, dateTimeTo: DateTime?): Long {
        if (dateTimeFrom != null && dateTimeTo != null) {
            val fromDateTime = toLocalDateTime(dateTimeFrom)
            val toDateTime = toLocalDateTime(dateTimeTo)
            val timeZone = TimeZone.currentSystemDefault()

            val fromInstant = fromDateTime.toInstant(timeZone)
            val toInstant = toDateTime.toInstant(timeZone)

            val fromMilliseconds = fromInstant.toEpochMilliseconds()
            val toMilliseconds = toInstant.toEpochMilliseconds()

            return toMilliseconds - fromMilliseconds
        } else {
            return 0
        }
    }
    fun durationSeconds(dateTimeFrom: DateTime?, dateTimeTo: DateTime?): Long {
        val durationMs = durationMs(dateTimeFrom, dateTimeTo).toDouble()

        // Round the duration to the nearest second
        return rint(durationMs / 1000).toLong()
    }
    fun parseDateTime(str: String): DateTime? {
        var result: DateTime? = null
        // "/" stands for no value and yields null without parsing.
        if (str == "/") {
            return result
        }

        // Accepts day.month.year hour:minute, with day, month and hour unpadded and minutes always
        // two digits.
        val format = LocalDateTime.Format {
            dayOfMonth(Padding.NONE)
            char('.')
            monthNumber(Padding.NONE)
            char('.')
            year()
            char(' ')
            hour(Padding.NONE)
            char(':')
            minute()
        }
        try {
            val dateTime: LocalDateTime = format.parse(str)

            result = toDateTime(dateTime)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Falls back to ISO LocalDateTime text when the dotted format fails; each failure prints a
        // stack trace and leaves the result null.
        if (result == null) {
            try {
                val dateTime: LocalDateTime = LocalDateTime.parse(str)
                result = toDateTime(dateTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Today in the system zone; parseTime attaches parsed times to this date.
     */
    fun todayDate(): LocalDate = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        .date

    fun parseTime(str: String): DateTime? {
        var result: DateTime? = null

        if (str == "/")
            return result

        // Accepts H:mm, so "9:05" becomes today at 09:05 in the system zone, then epoch
        // milliseconds.
        var format = LocalTime.Format {
            hour(Padding.NONE)
            char(':')
            minute()
        }

        try {
            var time: LocalTime = format.parse(str)
            val dateTime = todayDate().atTime(time)

            result = toDateTime(dateTime)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The fallback needs a full ISO date-time, not a bare time.
        if (result == null) {
            try {
                val dateTime: LocalDateTime = LocalDateTime.parse(str)
                result = toDateTime(dateTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun currentLocalDate(): LocalDate {
        return currentLocalDateTime().date
    }

    fun currentDateLookup(): DateLookup {
        val localDate = currentLocalDate()

        return DateLookup().apply {
            year = localDate.year
            month = localDate.monthNumber
            day = localDate.dayOfMonth
        }
    }
    /**
     * Uses midnight UTC, not local midnight, so the result differs from
     * toUnixMilliseconds(LocalDateTime) at the start of the same day by the system zone's offset.
     */
    fun toUnixMilliseconds(localDate: LocalDate): Long {
        return localDate.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
    }
    fun toDate(unixDateTimeMs: Long): DateLookup {
        // Takes the date in the user's zone, so an instant near midnight can land on a different
        // day than it would in UTC.
        var dateTime = Instant.fromEpochMilliseconds(unixDateTimeMs)
            .toLocalDateTime(userSettings.timeZone)
        return DateLookup(
            year = dateTime.year,
            month = dateTime.monthNumber,
            day = dateTime.dayOfMonth
        )
    }

    fun difference(from: DateTime?, to: DateTime?): Duration {
        if (from != null && to != null) {
            val fromDateTime = toLocalDateTime(from)
            val toDateTime = toLocalDateTime(to)

            // Converting the user-zone wall-clock times through UTC yields their wall-clock gap,
            // which differs from elapsed time across a DST change by the offset shift. A null end
            // gives Duration.ZERO.
            val fromInstant = fromDateTime.toInstant(TimeZone.UTC)
            val toInstant = toDateTime.toInstant(TimeZone.UTC)

            return toInstant - fromInstant
        } else {
            return Duration.ZERO
        }
    }

    /**
     * Expects "H:mm": "1:30" gives 3600 + 1800 = 5400. Hours are unbounded, so "25:00" gives
     * 90000. Text without a colon throws IndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    fun parseHourMinuteToSecondsDuration(hourMinuteTime: String): Int {
        val splitHourMinute = hourMinuteTime.split(":")
        val hour = splitHourMinute[0].toInt()
        val minutes = splitHourMinute[1].toInt()
        return (hour * 3600) + (minutes * 60)
    }
}
