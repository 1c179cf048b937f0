/*
 * Opens Settings as the demo user and reads what it shows: the external accounts, one account's
 * logs, the app version comparison, the missing Users overview link, and log out. menu indexes
 * follow the title order listed in SettingsScreenBase, so menu(0) is Settings' own menu and
 * menu(2) is Jira's.
 */
package com.torvovan.timetracker.screen.settings

import androidx.compose.ui.test.hasText
import backend.APP_VERSION
import backend.DEMO_EMAIL
import com.torvovan.timetracker.AppHost
import com.torvovan.timetracker.dependencyInjection.Di
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** As the demo user, whose external accounts the stand-in seeds; nothing here changes them. */
class SettingsTest : SettingsScreenBase() {
    @Test
    fun showsTheThreeExternalAccounts() {
        openSettings()
        await("demo@company.example")
        // Exactly two nodes carry the email and three carry demo-secret across the account blocks.
        assertEquals(2, compose.onAllNodes(hasText("demo@company.example")).fetchSemanticsNodes().size)
        assertTrue(shown("demo"))
        assertEquals(3, compose.onAllNodes(hasText("demo-secret")).fetchSemanticsNodes().size)
        assertTrue(shown("Enter Lit time tracker email and password."))
        assertTrue(shown("https://jira.customer.example"))
    }

    @Test
    fun showsAnAccountsLogs() {
        openSettings()
        await("demo@company.example")
        menu(2)
        click("Logs")
        await("Logs jira")
        await("Account saved, enabled", substring = true)
    }

    @Test
    fun appVersionComparesThisBuildWithTheLastOne() {
        // The server's last build is set before the screen asks for it and reset to APP_VERSION in
        // finally, so later tests see matching versions again.
        AppHost.server.setLastAppBuild("9.9.9")
        try {
            openSettings()
            menu(0)
            click("App version")
            await("Version: $APP_VERSION (current), 9.9.9 (last)", substring = true)
        } finally {
            AppHost.server.setLastAppBuild(APP_VERSION)
        }
    }

    @Test
    fun noUsersOverviewLinkForOtherUsers() {
        openSettings()
        await("demo@company.example")
        assertFalse(shown("Users overview"))
    }

    /**
     * Log out clears the API key and the user in storage but keeps DEMO_EMAIL, and the login
     * screen returns with a toast naming that email.
     */
    @Test
    fun logOutKeepsOnlyTheEmailAndOpensTheLoginScreen() {
        openSettings()
        click("Log Out")
        await("Demo login")
        assertTrue(ShadowToast.showedToast("$DEMO_EMAIL has been logged out"))
        val userData = Di.appService.storage.getUserData()
        assertEquals(DEMO_EMAIL, userData?.email)
        assertNull(userData?.apiKey)
        assertNull(userData?.user)
    }
}
