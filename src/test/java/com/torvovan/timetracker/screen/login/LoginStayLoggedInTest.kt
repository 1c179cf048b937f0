/*
 * Logs in directly against the server before any activity exists, and stores the session it
 * returns. Then it checks that MainActivity opens the Workdays screen by itself and that storage
 * still holds the same API key.
 */
package com.torvovan.timetracker.screen.login

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.AppHost
import com.torvovan.timetracker.MainActivity
import com.torvovan.timetracker.PersistentStorageService
import com.torvovan.timetracker.dependencyInjection.Di
import com.torvovan.timetracker.util.Utils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import webservice.client.WebUtilsService
import webservice.client.service.RidangoUserApiKeyTable
import webservice.client.service.RidangoWorkTimeService

/** The app starts with the user data an earlier login stored. */
@RunWith(AndroidJUnit4::class)
class LoginStayLoggedInTest {
    /**
     * The session the server returned, kept so its key can be compared with what storage holds at
     * the end.
     */
    private val session: RidangoUserApiKeyTable

    init {
        AppHost.start()
        // Email and password go in base64-encoded through Utils.
        val login = RidangoUserApiKeyTable(email = Utils.base64Encode("demo"), password = Utils.base64Encode("timetrackerdemo"))
        // runBlocking waits for the suspend login inside the constructor; !! fails the setup if
        // the login returns null.
        session = runBlocking { RidangoWorkTimeService(WebUtilsService(AppHost.server.baseUrl)).ridangoWorkTimeActionCheckUserLogin(login) }!!
        PersistentStorageService().setUserData(session)
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aValidStoredKeyKeepsTheSessionAndOpensWorkdays() {
        // A Workdays node without a click action is the screen's title, not the drawer item.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Workdays") and !hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(session.apiKey, Di.appService.storage.getUserData()!!.apiKey)
    }
}
