package com.torvovan.timetracker.screen.settings

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Apart from SettingsTest, which reads the accounts saved here. */
class SettingsSaveTest : SettingsScreenBase() {
    @Test
    fun savesTheAccountsAndShowsThemOnReopening() {
        openSettings()
        await("demo@company.example")
        // Index 1 is the second node showing this email.
        compose.onAllNodes(hasText("demo@company.example"))[1].performTextReplacement("jira.user@company.example")
        compose.onAllNodes(hasText("Active"))[1].performClick()
        click("Save settings")
        await("Checking only active external accounts", substring = true)
        await("User settings has been saved. Check logs for details.")
        // The dialog closes a second after saving: Robolectric's clock moves only when told.
        compose.waitUntil(10_000) {
            // Each check moves the main looper's clock by 100 ms, so closing the dialog one second
            // later takes about ten checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            !shown("Checking only active external accounts", substring = true)
        }
        // Back leaves Settings, and gear reopens it, so the email shown afterwards is the one that
        // was saved.
        Espresso.pressBack()
        compose.waitUntil(10_000) { !shown("Save settings") }
        gear()
        await("jira.user@company.example")
        menu(2)
        click("Logs")
        await("Account saved, disabled", substring = true)
    }
}
