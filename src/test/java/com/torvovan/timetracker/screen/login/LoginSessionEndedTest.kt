/*
 * Stores user data whose API key the server no longer knows, before MainActivity starts, and then
 * waits until the app clears the key. The stored record must keep the email "demo" with no user.
 * The login screen must show, and Di.appViewModel must report no logged-in user.
 */
package com.torvovan.timetracker.screen.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torvovan.timetracker.AppHost
import com.torvovan.timetracker.MainActivity
import com.torvovan.timetracker.PersistentStorageService
import com.torvovan.timetracker.dependencyInjection.Di
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import webservice.client.service.RidangoUserApiKeyTable

/** The app starts with a stored key the stand-in no longer knows. */
@RunWith(AndroidJUnit4::class)
class LoginSessionEndedTest {
    init {
        AppHost.start()
        // Written in init so the record is stored before the rule below starts the activity.
        PersistentStorageService().setUserData(RidangoUserApiKeyTable(email = "demo", apiKey = "ended-session"))
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun anEndedSessionLeavesOnlyTheEmail() {
        // Idles Compose on every check; the !! expects the record to stay stored while only its
        // key is cleared.
        compose.waitUntil(60_000) { compose.waitForIdle(); Di.appService.storage.getUserData()!!.apiKey == null }
        val stored = Di.appService.storage.getUserData()!!
        assertEquals(listOf("demo", null), listOf(stored.email, stored.user))
        assertTrue(compose.onAllNodesWithText("Demo login").fetchSemanticsNodes().isNotEmpty())
        assertTrue(!Di.appViewModel.isUserLoggedIn())
    }
}
