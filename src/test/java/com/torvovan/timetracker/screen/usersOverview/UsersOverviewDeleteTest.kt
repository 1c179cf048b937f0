/*
 * Logs in as the admin, opens Users overview from Settings, and deletes the first listed user
 * through its menu. It expects DEMO_EMAIL to vanish while ADMIN_EMAIL stays.
 */
package com.torvovan.timetracker.screen.usersOverview

import backend.ADMIN_EMAIL
import backend.ADMIN_PASSWORD
import backend.DEMO_EMAIL
import com.torvovan.timetracker.screen.settings.SettingsScreenBase
import org.junit.Test

/** Apart from UsersOverviewTest, which edits the user deleted here. */
class UsersOverviewDeleteTest : SettingsScreenBase() {
    @Test
    fun deletesAUser() {
        openSettings(ADMIN_EMAIL, ADMIN_PASSWORD)
        click("Users overview")
        await(DEMO_EMAIL)
        // menu(0) is the first user's menu, and the confirmation that follows names DEMO_EMAIL.
        menu(0)
        click("Delete user")
        await("Do you want to delete user with email $DEMO_EMAIL?")
        click("Delete")
        compose.waitUntil(10_000) { !shown(DEMO_EMAIL) }
        await(ADMIN_EMAIL)
    }
}
