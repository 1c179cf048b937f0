/*
 * Drives the login screen through ScreenTestBase's rule: password login, the demo button, rejected
 * passwords, account creation and password reset. logIn fills the first two text fields and
 * presses Login. typeInDialog types into the dialog's fields in order. printedCode swaps
 * System.out for a stream that records each println, so a test can read the code the server prints
 * for an email. Every wait goes through until, which idles the UI before each check, for up to a
 * minute.
 */
package com.torvovan.timetracker.screen.login

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.torvovan.timetracker.ScreenTestBase
import java.io.PrintStream
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The tests share one stand-in, so each uses its own account. */
class LoginScreenTest : ScreenTestBase() {
    /** Network replies reach the screen only while the main looper runs. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(60_000) { compose.waitForIdle(); condition() }
    /**
     * Takes the first node that has the text and a click action, which skips plain labels with the
     * same words.
     */
    private fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction())[0].performClick()

    /** The Workdays screen's own title; the drawer's item is clickable. */
    private fun workdaysShown() = compose.onAllNodes(hasText("Workdays") and !hasClickAction()).fetchSemanticsNodes().isNotEmpty()

    /**
     * Waits for Demo login first, because the form's fields exist only once the login screen is
     * up.
     */
    private fun logIn(email: String, password: String) {
        until { shown("Demo login") }
        // Editable field 0 takes the email and field 1 the password; both are replaced, so earlier
        // input does not remain.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(password)
        click("Login")
    }

    /**
     * The i-th text goes into the i-th editable field inside a dialog, so the texts must follow
     * the dialog's field order.
     */
    private fun typeInDialog(vararg texts: String) =
        texts.forEachIndexed { i, text -> compose.onAllNodes(hasSetTextAction() and hasAnyAncestor(isDialog()))[i].performTextInput(text) }

    /** Runs the step and returns the code the stand-in then prints to its log for the email. */
    private fun printedCode(email: String, step: () -> Unit): String {
        // A StringBuffer synchronizes its appends and reads, whichever thread prints.
        val printed = StringBuffer()
        val out = System.out
        System.setOut(object : PrintStream(out, true) {
            // Each println(Any?) call still reaches the real stream, and its text is also recorded
            // with a newline.
            override fun println(x: Any?) = super.println(x).also { printed.append(x).append('\n') }
        })
        try {
            step()
            until { printed.contains("code for $email: ") }
        } finally {
            System.setOut(out)
        }
        return Regex("code for $email: (\\d+)").find(printed)!!.groupValues[1]
    }

    @Test
    fun logInGreetsAndOpensWorkdays() {
        logIn("demo", "timetrackerdemo")
        until { ShadowToast.showedToast("Welcome demo") && workdaysShown() }
    }

    @Test
    fun demoLoginGreetsAndOpensWorkdays() {
        until { shown("Demo login") }
        click("Demo login")
        until { ShadowToast.showedToast("Welcome demo") && workdaysShown() }
    }

    /**
     * The short password produces a message without a NO_ACCOUNT reply for that email. The wrong
     * password for demo comes back as status and message, and the form stays on screen.
     */
    @Test
    fun shortPasswordSendsNothingWhileOtherStatusesShowStatusAndMessage() {
        logIn("nobody@company.example", "short")
        until { ShadowToast.showedToast("The password should have at least 8 characters") }
        logIn("demo", "wrongpassword")
        until { ShadowToast.showedToast("WRONG_PASSWORD - The password is wrong") }
        assertFalse(ShadowToast.showedToast("NO_ACCOUNT - There is no account for nobody@company.example"))
        assertTrue(shown("Demo login"))
    }

    /**
     * After NO_ACCOUNT the app offers a new user. Create makes the server print a code, which goes
     * into the confirm dialog, and confirming also logs in.
     */
    @Test
    fun noAccountOffersOneWhichTheMailedCodeConfirmsAndLogsIn() {
        val email = "new.person@company.example"
        logIn(email, "newpassword1")
        until { ShadowToast.showedToast("NO_ACCOUNT - There is no account for $email") && shown("New user") }
        val code = printedCode(email) { click("Create") }
        until { shown("Confirm account") }
        typeInDialog(code)
        click("Confirm")
        until { ShadowToast.showedToast("Account has been successfully confirmed") }
        until { ShadowToast.showedToast("Welcome $email") && workdaysShown() }
    }

    @Test
    fun forgottenPasswordMailsACodeWithWhichANewPasswordIsSet() {
        val email = "admin@company.example"
        until { shown("Demo login") }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        // Clicks the first node with the Button role; after that, Forgotten password is clickable.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[0].performClick()
        click("Forgotten password")
        // The reset dialog takes the printed code and then the new password, and the new password
        // must work at the next login.
        val code = printedCode(email) { click("Reset password") }
        until { shown("New Password") }
        typeInDialog(code, "newadminpassword")
        click("Confirm")
        until { !shown("New Password") }
        logIn(email, "newadminpassword")
        until { ShadowToast.showedToast("Welcome $email") }
    }
}
