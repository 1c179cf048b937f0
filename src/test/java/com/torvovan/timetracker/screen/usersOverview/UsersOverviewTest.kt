/*
 * As the admin, opens Users overview through Settings. It checks that the list shows each user
 * once, that the search narrows the list, that the unconfirmed account can be confirmed, and that
 * a user's email can be changed.
 */
package com.torvovan.timetracker.screen.usersOverview

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import backend.ADMIN_EMAIL
import backend.ADMIN_PASSWORD
import backend.DEMO_EMAIL
import backend.UNCONFIRMED_EMAIL
import com.torvovan.timetracker.screen.settings.SettingsScreenBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** As the admin; the stand-in lists the demo user, the admin and the unconfirmed user, in that order. */
class UsersOverviewTest : SettingsScreenBase() {
    /**
     * Waits for ADMIN_EMAIL, so the list has loaded before any test looks at it.
     */
    fun openUsersOverview() {
        openSettings(ADMIN_EMAIL, ADMIN_PASSWORD)
        click("Users overview")
        await(ADMIN_EMAIL)
    }

    @Test
    fun listsTheUsersAndTheSearchFiltersThem() {
        openUsersOverview()
        assertEquals(1, compose.onAllNodes(hasText(ADMIN_EMAIL)).fetchSemanticsNodes().size)
        await(UNCONFIRMED_EMAIL)
        // The first text field is the search, and "new." keeps UNCONFIRMED_EMAIL while dropping
        // ADMIN_EMAIL.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("new.")
        compose.waitUntil(10_000) { !shown(ADMIN_EMAIL) }
        assertFalse(shown(ADMIN_EMAIL))
        await(UNCONFIRMED_EMAIL)
    }

    @Test
    fun confirmsAnAccount() {
        openUsersOverview()
        click("Confirm account")
        await("Do you want to confirm user account with email $UNCONFIRMED_EMAIL?")
        click("Confirm")
        // Once confirmed, both the button and the dialog are gone, but the user stays listed.
        compose.waitUntil(10_000) { !shown("Confirm account") && !shown("Confirm user") }
        await(UNCONFIRMED_EMAIL)
    }

    @Test
    fun editsAUser() {
        openUsersOverview()
        // menu(0) opens the first user's menu, whose edit form opens on DEMO_EMAIL; editable field
        // 1 receives the new email.
        menu(0)
        click("Change user info")
        await(DEMO_EMAIL)
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("demo.renamed@company.example")
        click("Save")
        await("demo.renamed@company.example")
        compose.waitUntil(10_000) { !shown(DEMO_EMAIL) }
    }
}
