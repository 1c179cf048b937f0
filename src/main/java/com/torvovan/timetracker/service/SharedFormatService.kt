/*
 * Turns DateTime values, DateLookup dates, durations, distances, speeds, temperatures and
 * coordinates into display strings. The date and time methods share one path. toLocalDateTime
 * shifts the stored instant into userSettings.timeZone. The result is then pinned back to an
 * Instant at UTC, so a DateTimeComponents format, which renders at offset zero by default, prints
 * the user's wall-clock fields unchanged. userSettings must be assigned before any of those
 * methods runs, and null input yields "" from some methods and "/" from others.
 */
package com.torvovan.timetracker.service

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import com.torvovan.timetracker.util.Utils
import java.time.DayOfWeek
import java.lang.Math.rint
import kotlin.math.abs
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Clock
import kotlinx.datetime.FixedOffsetTimeZone
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import webservice.client.service.DateLookup
import webservice.client.service.DateTime

open class SharedFormatService {

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, and
     * every DateTime formatter reaches it through toLocalDateTime.
     */
    lateinit var userSettings: UserSettings
    /**
     * Fixed to UTC and used only to rebuild an Instant from an already-shifted LocalDateTime;
     * changing it would move every formatted time by the new offset.
     */
    val timeZone: FixedOffsetTimeZone = TimeZone.UTC

    /**
     * Day and month are zero-padded by default but the hour is not, so seven hours nine minutes
     * renders its time part as 7:09 after the date.
     */
    fun formatDateTime(dateTime: DateTime?): String {
        if (dateTime == null) return ""

        val localDateTime = toLocalDateTime(dateTime)
        val format = DateTimeComponents.Format {
            dayOfMonth()
            char('.')
            monthNumber()
            char('.')
            year()
            char(' ')
            hour(Padding.NONE)
            char(':')
            minute(Padding.ZERO)
        }
        return localDateTime.toInstant(timeZone).format(format)
    }

    /**
     * leadingHourZero only changes the hour: false gives 7:09, true gives 07:09; minutes are
     * always two digits.
     */
    fun formatTime(dateTime: DateTime?, leadingHourZero: Boolean = false): String {
        if (dateTime == null) return ""

        val localDateTime = toLocalDateTime(dateTime)
        val format = DateTimeComponents.Format {
            hour(if (leadingHourZero) Padding.ZERO else Padding.NONE)
            char(':')
            minute(Padding.ZERO)
        }
        return localDateTime.toInstant(timeZone).format(format)
    }

    /**
     * Year first with every field zero-padded, so for four-digit years the text sorts lexically in
     * time order; null gives "/" rather than "".
     */
    fun formatDateTimeInternational(dateTime: DateTime?): String {
        if (dateTime == null) return "/"

        val localDateTime = toLocalDateTime(dateTime)
        val format = DateTimeComponents.Format {
            year()
            char('-')
            monthNumber()
            char('-')
            dayOfMonth()
            char(' ')
            hour(Padding.ZERO)
            char(':')
            minute(Padding.ZERO)
        }
        return localDateTime.toInstant(timeZone).format(format)
    }

    fun formatDate(dateTimeInMs: Long): String {
        return formatDate(DateTime().apply { timeInNanos = dateTimeInMs})
    }

    fun formatDateMonthName(dateTimeInMs: Long): String {
        return formatDateMonthName(DateTime().apply { timeInNanos = dateTimeInMs})
    }

    fun formatDate(dateTime: DateTime?): String {
        if (dateTime == null) return "/"

        val localDateTime = toLocalDateTime(dateTime)
        val format = DateTimeComponents.Format {
            dayOfMonth()
            char('.')
            monthNumber()
            char('.')
            year()
        }
        return localDateTime.toInstant(timeZone).format(format)
    }

    /**
     * The month name is English, and the whole string is then lowercased with the current locale,
     * so output reads like "05. march" followed by the year.
     */
    fun formatDateMonthName(dateTime: DateTime?): String {
        if (dateTime == null) return "/"

        val localDateTime = toLocalDateTime(dateTime)
        val format = DateTimeComponents.Format {
            dayOfMonth()
            chars(". ")
            monthName(MonthNames.ENGLISH_FULL)
            char(' ')
            year()
        }
        return localDateTime.toInstant(timeZone).format(format).toLowerCase(Locale.current)
    }

    /**
     * Equality is on the exact timeInNanos value, so two different times on the same calendar day
     * still produce a range whose two halves read alike.
     */
    fun formatDate(from: DateTime?, to: DateTime?): String {
        if (from == null || to == null) {
            return "/"
        }
        if (from.timeInNanos == to.timeInNanos) {
            return formatDate(from)
        }
        return "${formatDate(from)} - ${formatDate(to)}"
    }

    /**
     * A positive decimalPlaces is handed to Utils.limitDecimals; zero or negative rounds with
     * rint, which sends ties to the even neighbour, so 2.5 becomes 2.0 and 3.5 becomes 4.0 before
     * toString.
     */
    fun formatNumber(number: Double, decimalPlaces: Int = 1): String {
        if (decimalPlaces > 0) {
            return Utils.limitDecimals(number, decimalPlaces)
        }
        return rint(number).toString()
    }

    fun formatTemperature(number: Double, decimalPlaces: Int = 1): String {
        return formatNumber(number, decimalPlaces) + "°C"
    }

    fun formatDayNamePlusDate(dateTime: DateTime?): String {
        return formatByPattern(dateTime, "EEEE, dd. MM. yyyy")
    }

    /**
     * Reads timeInNanos as epoch milliseconds and converts it into the user's zone; every DateTime
     * formatter that shows calendar or clock fields starts here.
     */
    fun toLocalDateTime(dateTime: DateTime): LocalDateTime {
        return Instant.fromEpochMilliseconds(dateTime.timeInNanos).toLocalDateTime(userSettings.timeZone)
    }

    /**
     * The hemisphere comes from the sign and the magnitude from abs with four places, so zero
     * counts as north or east, and a latitude of -33.5 gets the "° S " suffix.
     */
    fun formatCoordinates(lat: Double?, lon: Double?): String {
        if (lat == null || lon == null) {
            return "/"
        }
        return formatNumber(abs(lat), 4) + (if (lat < 0) "° S " else "° N ") + formatNumber(abs(lon), 4) + (if (lon < 0) "° W" else "° E")
    }

    fun formatDay(dateTime: DateTime?): String {
        return formatByPattern(dateTime, "EEEE")
    }

    fun formatDayAndDateWithoutYear(dateTime: DateTime?): String {
        return formatByPattern(dateTime, "EEEE (d.M.)")
    }

    /**
     * Uses the device's default zone, not userSettings.timeZone, so near midnight it can differ
     * from the date the formatters show.
     */
    fun todayDate(): LocalDate {
        return Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
    }

    /**
     * Counts from today to the given date, so a future date is positive and a past one negative;
     * only the date part is used and time of day is ignored.
     */
    fun daysBetweenDateAndToday(dateTime: LocalDateTime): Long {
        return todayDate().daysUntil(dateTime.date).toLong()
    }

    fun formatLengthMeters(length: Double?, decimalPlaces: Int = 0): String {
        if (length == null) {
            return ""
        }
        return "${formatNumber(length, decimalPlaces)} m"
    }

    /**
     * The switch is strict, so 999.9 stays in metres with zero places, while 1000 goes to km and
     * is divided by 1000 with two places, e.g. 1500 becomes 1.5 before formatting.
     */
    fun formatLength(length: Double?): String {
        if (length == null) {
            return ""
        }
        if (length < 1000) {
            return "${formatNumber(length, 0)} m"
        } else {
            return "${formatNumber(length / 1000.0, 2)} km"
        }
    }

    /**
     * Zero parts are left out, so 3725 gives "1h 2m 5s" and 3600 gives "1h". Zero gives an empty
     * string; negative input gets a minus sign, so -3600 gives "-1h".
     */
    fun formatDuration(durationSeconds: Long?, formatWithPlusSymbol: Boolean = false): String {
        if (durationSeconds == null) {
            return ""
        }
        // The recursive call drops formatWithPlusSymbol, so a negative value never carries a plus
        // sign.
        if (durationSeconds < 0) return "-" + formatDuration(-durationSeconds)
        val durationInSeconds = durationSeconds.seconds
        // Splits by subtracting whole hours, then whole minutes: 3725 s is 1 h, which leaves 125 s
        // giving 2 m, which leaves 5 s.
        val hours = durationInSeconds.inWholeHours
        val minutes = (durationInSeconds - hours.hours).inWholeMinutes
        val seconds = ((durationInSeconds - hours.hours) - minutes.minutes).inWholeSeconds

        val sb = StringBuilder()
        // With the flag, 90 gives "+1m 30s"; zero stays empty because the check needs a positive
        // value.
        if (durationSeconds > 0 && formatWithPlusSymbol) {
            sb.append("+")
        }
        if (hours > 0) {
            sb.append(hours).append("h ")
        }
        if (minutes > 0) {
            sb.append(minutes).append("m ")
        }
        if (seconds > 0) {
            sb.append(seconds).append("s")
        }
        // trim removes the trailing space left when the last printed part is hours or minutes, so
        // 3660 gives "1h 1m".
        return sb.toString().trim()
    }

    /**
     * All three parts are always printed and padded to two digits, so 3725 gives "01:02:05"; hours
     * are not capped at 24, so 360000 gives "100:00:00".
     */
    fun formatDurationClock(durationSeconds: Long?): String {
        if (durationSeconds == null) {
            return ""
        }
        val durationInSeconds = durationSeconds.seconds
        val hours = durationInSeconds.inWholeHours
        val minutes = (durationInSeconds - hours.hours).inWholeMinutes
        val seconds = ((durationInSeconds - hours.hours) - minutes.minutes).inWholeSeconds

        val sb = StringBuilder()
        if (hours < 10) { // add leading zero
            sb.append("0")
        }
        sb.append(hours).append(":")
        if (minutes < 10) { // add leading zero
            sb.append("0")
        }
        sb.append(minutes).append(":")
        if (seconds < 10) { // add leading zero
            sb.append("0")
        }
        sb.append(seconds)
        return sb.toString().trim()
    }

    /**
     * Always asks for one decimal place, so it goes through formatNumber's limitDecimals branch.
     */
    fun speedKmH(speedKmH: Double): String {
        return "${formatNumber(speedKmH, 1)} km/h"
    }

    /**
     * Returns English abbreviations regardless of locale; the weekday is taken in
     * userSettings.timeZone, so the same instant may fall on a different day under another user
     * zone.
     */
    fun formatDayShortName(date: DateTime?): String {
        if (date == null) return ""
        val localDateTime = toLocalDateTime(date)
        val day = localDateTime.dayOfWeek

        if (day == DayOfWeek.MONDAY) {
            return "Mon"
        } else if (day == DayOfWeek.TUESDAY) {
            return "Tue"
        } else if (day == DayOfWeek.WEDNESDAY) {
            return "Wed"
        } else if (day == DayOfWeek.THURSDAY) {
            return "Thu"
        } else if (day == DayOfWeek.FRIDAY) {
            return "Fri"
        } else if (day == DayOfWeek.SATURDAY) {
            return "Sat"
        } else if (day == DayOfWeek.SUNDAY) {
            return "Sun"
        }
        return ""
    }

    fun formatDayName(date: DateTime?): String {
        if (date == null) return ""
        val localDateTime = toLocalDateTime(date)
        val day = localDateTime.dayOfWeek

        if (day == DayOfWeek.MONDAY) {
            return "Monday"
        } else if (day == DayOfWeek.TUESDAY) {
            return "Tuesday"
        } else if (day == DayOfWeek.WEDNESDAY) {
            return "Wednesday"
        } else if (day == DayOfWeek.THURSDAY) {
            return "Thursday"
        } else if (day == DayOfWeek.FRIDAY) {
            return "Friday"
        } else if (day == DayOfWeek.SATURDAY) {
            return "Saturday"
        } else if (day == DayOfWeek.SUNDAY) {
            return "Sunday"
        }
        return ""
    }

    /**
     * Neither day nor month is padded and there is no year, so day nine of month three prints as
     * "9.3.".
     */
    fun formatShortDate(date: DateTime?): String {
        if (date == null) return ""
        val localDateTime = toLocalDateTime(date)
        val day = localDateTime.dayOfMonth
        val month = localDateTime.monthNumber
        return "$day.$month."
    }

    /**
     * Reads the stored fields directly, with no time-zone conversion and no padding, unlike
     * formatDate(DateTime?), which pads day and month.
     */
    fun formatDate(date: DateLookup?): String {
        if (date == null) return ""
        val day = date.day
        val month = date.month
        val year = date.year
        return "" + day + "." + month + "." + year
    }

    fun formatByPattern(dateTime: DateTime?, pattern: String): String {
        return "TODO"
    }
}
