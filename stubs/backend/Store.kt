// Stand-in for the time-tracker backend, which can't be had here: its in-memory data and shared helpers.
package backend

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import webservice.client.service.DateTime
import webservice.client.service.RidangoAppBuildTable
import webservice.client.service.RidangoJiraIssueTable
import webservice.client.service.RidangoProjectTable
import webservice.client.service.RidangoTaskTable
import webservice.client.service.RidangoUserApiKeyTable
import webservice.client.service.RidangoUserExternalAccountTable
import webservice.client.service.RidangoUserLookup
import webservice.client.service.RidangoUserTable
import webservice.client.service.RidangoWorkJiraTable
import webservice.client.service.RidangoWorkTimeTable

class BackendError(message: String) : Exception(message)

fun fail(message: String): Nothing = throw BackendError(message)

/** All data of one server; every access runs under the server's one lock. */
class Store {
    /** Days and times of day are read in the JVM's zone, as the app reads them. */
    val zone: ZoneId = ZoneId.systemDefault()
    private var nextId = 1L

    /** Passwords are kept plain here and never leave the server. */
    val users = mutableListOf<RidangoUserTable>()
    val apiKeys = mutableListOf<RidangoUserApiKeyTable>()
    val workTimes = mutableListOf<RidangoWorkTimeTable>()
    val workJira = mutableListOf<RidangoWorkJiraTable>()
    /** The Jira issue catalogue, and the issue keys each user works on. */
    val issues = mutableListOf<RidangoJiraIssueTable>()
    val userIssueKeys = mutableMapOf<Long, MutableSet<String>>()
    val projects = mutableListOf<RidangoProjectTable>()
    val tasks = mutableListOf<RidangoTaskTable>()
    val externalAccounts = mutableListOf<RidangoUserExternalAccountTable>()
    /** Log lines by external account id. */
    val accountLogs = mutableMapOf<Long, MutableList<String>>()
    var appBuild = RidangoAppBuildTable()

    fun newId() = nextId++

    fun now() = System.currentTimeMillis()

    fun user(id: Long) = users.firstOrNull { it.id == id }

    fun userByEmail(email: String?) = users.firstOrNull { it.email.equals(email?.trim(), ignoreCase = true) }

    fun lookup(user: RidangoUserTable) = RidangoUserLookup(user.id, user.email)

    /** A DateTime with both its split fields and timeInNanos (epoch milliseconds). */
    fun dateTime(ms: Long): DateTime {
        val local = Instant.ofEpochMilli(ms).atZone(zone)
        return DateTime().apply {
            day = local.dayOfMonth
            month = local.monthValue
            year = local.year
            hour = local.hour
            minutes = local.minute
            seconds = local.second
            timeInNanos = ms
        }
    }

    fun nowDateTime() = dateTime(now())

    fun today(): LocalDate = LocalDate.now(zone)

    fun dayOf(dt: DateTime?): LocalDate? = dt?.let { Instant.ofEpochMilli(it.timeInNanos).atZone(zone).toLocalDate() }

    fun timeOf(dt: DateTime?): LocalTime? = dt?.let { Instant.ofEpochMilli(it.timeInNanos).atZone(zone).toLocalTime() }

    fun at(day: LocalDate, time: LocalTime = LocalTime.MIDNIGHT) = dateTime(day.atTime(time).atZone(zone).toInstant().toEpochMilli())

    fun formatDay(day: LocalDate?): String = day?.format(DateTimeFormatter.ofPattern("d.M.yyyy")) ?: ""

    fun log(accountId: Long, text: String) {
        val stamp = Instant.ofEpochMilli(now()).atZone(zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        accountLogs.getOrPut(accountId) { mutableListOf() }.add("$stamp $text")
    }
}
