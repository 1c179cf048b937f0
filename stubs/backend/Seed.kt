// Stand-in for the time-tracker backend, which can't be had here: the data a fresh server starts with.
package backend

import com.torvovan.timetracker.MAVEN_GROUP
import com.torvovan.timetracker.MAVEN_NAME
import com.torvovan.timetracker.VERSION
import java.time.LocalTime
import webservice.client.service.RidangoAppBuildTable
import webservice.client.service.RidangoJiraIssueTable
import webservice.client.service.RidangoProjectTable
import webservice.client.service.RidangoTaskTable
import webservice.client.service.RidangoUserExternalAccountTable
import webservice.client.service.RidangoUserTable

/** What LoginViewModel's demo button sends. */
const val DEMO_EMAIL = "demo"
const val DEMO_PASSWORD = "timetrackerdemo"
/** The email the Settings screen shows the users overview to. */
const val ADMIN_EMAIL = "admin@company.example"
const val ADMIN_PASSWORD = "timetrackeradmin"
/** An account still waiting for its confirmation. */
const val UNCONFIRMED_EMAIL = "new.user@company.example"
const val UNCONFIRMED_PASSWORD = "newuserpassword"
/** Config.kt's VERSION, so a fresh start shows no update notice. */
const val APP_VERSION = VERSION

fun seed(store: Store) {
    store.appBuild = RidangoAppBuildTable(id = 1, mavenGroup = MAVEN_GROUP, mavenName = MAVEN_NAME, version = APP_VERSION, dateTime = store.nowDateTime())

    listOf("Internal", "Customer portal", "Mobile app").forEachIndexed { i, title ->
        store.projects += RidangoProjectTable(store.newId(), title, "P${i + 1}")
    }
    listOf("Development", "Meetings", "Code review", "Support").forEachIndexed { i, title ->
        store.tasks += RidangoTaskTable(store.newId(), title, "T${i + 1}")
    }
    listOf(
        Triple("TT-101", "Keep the session after a restart", "mobile"),
        Triple("TT-102", "Export work days to the clipboard", "mobile,report"),
        Triple("TT-103", "Play and pause timer for tasks", "mobile"),
        Triple("TT-104", "Add several work days at once", "mobile"),
        Triple("OPS-7", "Rotate the API keys", "ops"),
        Triple("OPS-8", "Check the nightly backup", "ops"),
    ).forEachIndexed { i, (key, title, labels) ->
        store.issues += RidangoJiraIssueTable(store.newId(), "${10001 + i}", key, title, "Company", labels)
    }

    fun user(email: String, password: String, confirmed: Boolean, admin: Boolean = false) = RidangoUserTable(
        id = store.newId(),
        email = email,
        password = password,
        createdAccountDateTime = store.nowDateTime(),
        admin = admin,
        confirmedDateTime = if (confirmed) store.nowDateTime() else null,
    ).also { store.users += it }

    val demo = user(DEMO_EMAIL, DEMO_PASSWORD, confirmed = true)
    val admin = user(ADMIN_EMAIL, ADMIN_PASSWORD, confirmed = true, admin = true)
    val unconfirmed = user(UNCONFIRMED_EMAIL, UNCONFIRMED_PASSWORD, confirmed = false)
    unconfirmed.emailConfirmationCode = "246810"
    println("[backend stand-in] account confirmation code for $UNCONFIRMED_EMAIL: ${unconfirmed.emailConfirmationCode}")

    store.userIssueKeys[demo.id] = mutableSetOf("TT-101", "TT-102", "TT-103")
    store.userIssueKeys[admin.id] = mutableSetOf("OPS-7")

    // Three days at the start of last month (published) and the three days before today; no work time today.
    val workDays = WorkDays(store)
    val today = store.today()
    val firstOfLastMonth = today.minusMonths(1).withDayOfMonth(1)
    val days = listOf(firstOfLastMonth, firstOfLastMonth.plusDays(1), firstOfLastMonth.plusDays(2), today.minusDays(3), today.minusDays(2), today.minusDays(1))
    val ends = listOf(LocalTime.of(16, 30), LocalTime.of(16, 45), LocalTime.of(16, 30), LocalTime.of(17, 0), LocalTime.of(16, 30), LocalTime.of(16, 15))
    days.forEachIndexed { i, day ->
        val row = workDays.put(demo, day, LocalTime.of(8, 0), ends[i], LocalTime.of(11, 30), 30, if (i == 4) workDays.home else workDays.office, null)
        if (i < 3) {
            val published = store.at(day, LocalTime.of(18, 0))
            row.ridangoHrEntryDateTime = published
            row.litTimeTrackerEntryDateTime = published
            row.jiraEntriesDateTime = published
        }
    }

    // The demo user's external accounts, credentials base64 as the app saves them.
    val accounts = Accounts(store)
    listOf(
        Triple("ridangoHr", "demo@company.example", false),
        Triple("litTimeTracker", "demo", true),
        Triple("jira", "demo@company.example", true),
    ).forEach { (type, username, enabled) ->
        val account = RidangoUserExternalAccountTable(
            id = store.newId(),
            user = store.lookup(demo),
            apiUsername = java.util.Base64.getEncoder().encodeToString(username.toByteArray()),
            apiPassword = java.util.Base64.getEncoder().encodeToString("demo-secret".toByteArray()),
            type = accounts.typeLookup(type),
            enabled = enabled,
            dateTime = store.nowDateTime(),
        )
        store.externalAccounts += account
        store.log(account.id, "Account saved, " + if (enabled) "enabled" else "disabled")
    }

    // Today's tasks of the demo user; a refresh adds TT-103.
    val tasks = Tasks(store)
    tasks.addByIssueKey(RidangoJiraIssueTable(issueKey = "TT-101"), demo).workSeconds = 5400
    tasks.addByIssueKey(RidangoJiraIssueTable(issueKey = "TT-102"), demo)
}
