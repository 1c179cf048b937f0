/*
 * Logs in with the admin credentials, checks the prompt, text and user account icon that the empty
 * list shows, and checks that Add accounts opens the screen with Save settings.
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.ui.test.hasContentDescription
import backend.ADMIN_EMAIL
import backend.ADMIN_PASSWORD
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stand-in's admin has no work days. */
class WorkDaysEmptyTest : WorkDaysScreenBase() {

    @Test
    fun withoutWorkDaysItAsksForAccountsAndAddAccountsOpensSettings() {
        login(ADMIN_EMAIL, ADMIN_PASSWORD)
        await("Add accounts")
        assertTrue(compose.onAllNodes(hasContentDescription("User account")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(shown("Enter external account information to publish work hours."))
        click("Add accounts")
        await("Save settings")
    }
}
