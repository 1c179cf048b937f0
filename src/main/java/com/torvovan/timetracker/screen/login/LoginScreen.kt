/*
 * Draws the login screen: an email and password form, a login button, a demo-login button, and a
 * group of dialogs that each appear only while a flag in the view model state is true. Content
 * creates the LoginViewModel and stores it, and the appService it exposes, in fields that every
 * other composable here reads. Content calls the popup composables itself after those assignments.
 * User actions go to view model methods, and results come back only as state flags that the popups
 * collect and react to. AppUpdate starts a version check once and shows a dialog comparing the
 * current and last build details.
 */
package com.torvovan.timetracker.screen.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.AppDialog
import com.torvovan.timetracker.component.basic.AppDialogType
import com.torvovan.timetracker.component.basic.BackHandler
import com.torvovan.timetracker.component.basic.Link
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.component.core.ButtonColorScheme
import com.torvovan.timetracker.component.core.TextButton
import com.torvovan.timetracker.component.core.TextInput
import com.torvovan.timetracker.component.core.Title
import com.torvovan.timetracker.component.core.TitleSize
import com.torvovan.timetracker.layout.drawer.ClassicTheme
import com.torvovan.timetracker.screen.AppScreen
import com.torvovan.timetracker.util.PlatformSpecific
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.At
import compose.icons.fontawesomeicons.solid.Key
import compose.icons.fontawesomeicons.solid.Unlock

/**
 * Screen whose Content is the entry point; vm is lateinit, so calling any helper composable before
 * Content has assigned it throws UninitializedPropertyAccessException.
 */
class LoginScreen : AppScreen() {
    @Composable
    override fun Content() {
        // The viewModel factory lambda runs only when the current ViewModelStoreOwner holds no
        // LoginViewModel yet; on recomposition the stored instance is returned, so vm keeps
        // pointing at the same object and its text states survive.
        vm = viewModel { LoginViewModel() }
        appService = vm.appService
        val state = vm.collectAsState()

        // This runs in the composition body, not in an effect, so the title is set again on every
        // recomposition of Content.
        appService.setAppTitle(appService.translate("Login"))

        // Back press on the login screen closes the app
        var close by remember { mutableStateOf(false) }
        // The back callback only flips the remembered flag; closeApp is then invoked from the
        // recomposition that the state change triggers, not from inside the callback.
        if (close) {
            PlatformSpecific.closeApp()
        }

        // Intercepts back presses while this screen is in composition, replacing the default back
        // navigation with the close flow above.
        BackHandler {
            close = true
        }
        // Only the title, form, hint and demo button are themed; the popup calls further down sit
        // outside ClassicTheme.
        ClassicTheme {
            Title(
                text = appService.translate("Login"),
                menuItems = arrayListOf(
                    ActionItem(
                        icon = FontAwesomeIcons.Solid.Unlock,
                        text = appService.translate("Forgotten password"),
                        onClick = {
                            vm.setShowForgottenPasswordPopup(true)
                        }
                    )
                )
            )
            // Stacks email, password and login button with fixed 20dp gaps, each stretched to full
            // width.
            Column {
                // Typed text is held in vm.emailState rather than local state, so it lives as long
                // as the view model does.
                TextInput(
                    textState = vm.emailState,
                    leadingIcon = FontAwesomeIcons.Solid.At,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(
                    modifier = Modifier.height(20.dp)
                )
                // Same layout as the email field, with input masked by isPasswordField.
                TextInput(
                    textState = vm.passwordState,
                    leadingIcon = FontAwesomeIcons.Solid.Key,
                    isPasswordField = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(
                    modifier = Modifier.height(20.dp)
                )
                // Nothing is returned to this callback; any follow-up, such as asking to create an
                // account, surfaces through the state flags read by the popups.
                TextButton(
                    text = appService.translate("Login"),
                    onClick = {
                        vm.emailAndPasswordLogin()
                    },
                    fontSize = 20.sp,
                    buttonModifier = Modifier.fillMaxWidth(),
                    textModifier = Modifier.padding(5.dp),
                )
            }
            // Unlike the other labels, this hint is not passed through translate, so it always
            // shows in this exact wording.
            AppText(
                fontStyle = FontStyle.Italic,
                text = "Please enter Time Tracker app email and password (not for your Acme account). If account doesn't exists, it will be created."
            )
            Spacer(
                modifier = Modifier.height(50.dp)
            )
            // Secondary, low-emphasis button: smaller font, tighter padding and the indistinct
            // color scheme, with no full-width modifier.
            TextButton(
                text = appService.translate("Demo login"),
                onClick = {
                    vm.demoEmailAndPasswordLogin()
                },
                fontSize = 10.sp,
                textModifier = Modifier.padding(2.dp),
                colorScheme = ButtonColorScheme.indistinct
            )
        }

        // Each of these renders nothing unless its own flag or visibility value in the state is
        // true.
        CreateAccountPopup()
        CreateAccountConfirmationCodePopup()
        ForgottenPasswordPopup()
        ResetPasswordPopup()
        AppUpdate()
    }

    /**
     * LaunchedEffect keyed on Unit runs checkLastVersion once when AppUpdate enters composition;
     * later recompositions do not restart it, and leaving composition cancels it.
     */
    @Composable
    fun AppUpdate() {
        val state = vm.collectAsState()
        LaunchedEffect(Unit) {
            vm.checkLastVersion()
        }
        if (state.value.appUpdateVisibility) {
            AppUpdateDialog()
        }
    }

    /**
     * Confirm calls openAppUpdate without clearing appUpdateVisibility, so the dialog stays up
     * until dismissed, which is the only path here that hides it.
     */
    @Composable
    fun AppUpdateDialog() {
        val state = vm.collectAsState()
        AppDialog(
            confirmText = appService.translate("Update"),
            dismissText = appService.translate("Cancel"),
            onConfirm = {
                vm.openAppUpdate()
            },
            modifier = Modifier.width(500.dp),
            onDismissRequest = {
                vm.setAppUpdateVisibility(false)
            },
            content = {
                Column {
                    Title(
                        text = appService.translate("App update"),
                        bold = true,
                    )
                    AppText(
                        text = appService.translate("Please download new version of app"),
                    )
                    Link(
                        "https://timetracker.example/get",
                    )
                    // Starts with a newline and appends four compareStr lines; with labels left
                    // untranslated, a version pair of 1.2 and 1.3 yields "Version: 1.2 (current),
                    // 1.3 (last)" followed by a newline.
                    AppText(
                        text = (
                                "\n" +
                                compareStr(
                                    appService.translate("Version"),
                                    state.value.currentAppBuild.version,
                                    state.value.lastAppBuild.version,
                                ) +
                                compareStr(
                                    appService.translate("Hash"),
                                    state.value.currentAppBuild.gitSha,
                                    state.value.lastAppBuild.gitSha,
                                ) +
                                compareStr(
                                    appService.translate("Hash date"),
                                    state.value.currentAppBuild.gitDateTime,
                                    state.value.lastAppBuild.gitDateTime,
                                ) +
                                compareStr(
                                    appService.translate("Build date"),
                                    state.value.currentAppBuild.buildDateTimeStr,
                                    state.value.lastAppBuild.buildDateTimeStr,
                                )
                        ),
                    )
                }
            }
        )
    }

    /**
     * Plain string concatenation, so a null currentValue or lastValue appears as the text "null"
     * rather than failing.
     */
    private fun compareStr(label: String, currentValue: String?, lastValue: String?): String {
        return (
            label + ": " +
            currentValue + " (${appService.translate("current")}), " +
            lastValue + " (${appService.translate("last")})\n"
        )
    }

    /**
     * Asks before creating an account for the current email; confirm calls createAccount first and
     * only then clears the flag, so the request starts before the dialog is hidden.
     */
    @Composable
    fun CreateAccountPopup() {
        val state = vm.collectAsState()
        val email = vm.getEmail()

        if (state.value.showCreateAccountConfirmationPopup) {
            AppDialog(
                confirmText = appService.translate("Create"),
                dismissText = appService.translate("Cancel"),
                type = AppDialogType.classic,
                content = {
                    Title(
                        text = appService.translate("New user"),
                        size = TitleSize.h2, bold = true,
                    )
                    AppText(
                        text = appService.translate("Do you want to create account with email ") + email + "?"
                    )
                },
                onConfirm = {
                    vm.createAccount()
                    vm.setShowCreateAccountConfirmationPopup(false)
                },
                onDismissRequest = {
                    vm.setShowCreateAccountConfirmationPopup(false)
                },
            )
        }
    }

    /**
     * Opened from the title menu item; the email is interpolated before translate is called, so
     * the text passed to translate differs for each email address.
     */
    @Composable
    fun ForgottenPasswordPopup() {
        val state = vm.collectAsState()
        val email = vm.getEmail()

        if (state.value.showForgottenPasswordPopup) {
            AppDialog(
                confirmText = appService.translate("Reset password"),
                dismissText = appService.translate("Cancel"),
                modifier = Modifier.width(400.dp),
                type = AppDialogType.classic,
                content = {
                    Title(
                        text = appService.translate("Forgotten Password"),
                        size = TitleSize.h2, bold = true,
                    )
                    AppText(
                        text = appService.translate(
                            "We will send you confirmation code to an email $email to reset your password."
                        )
                    )
                },
                onConfirm = {
                    vm.resetPassword()
                    vm.setShowForgottenPasswordPopup(false)
                },
                onDismissRequest = {
                    vm.setShowForgottenPasswordPopup(false)
                },
            )
        }
    }

    /**
     * Collects the reset code and the new password into view model text states. Confirm calls
     * resetWithNewPassword without clearing showResetPasswordPopup, so the dialog stays open until
     * the view model clears the flag or the user dismisses it. The eight-character rule appears
     * only as hint text and is not checked here.
     */
    @Composable
    fun ResetPasswordPopup() {
        val state = vm.collectAsState()
        val email = vm.getEmail()

        if (state.value.showResetPasswordPopup) {
            AppDialog(
                confirmText = appService.translate("Confirm"),
                dismissText = appService.translate("Cancel"),
                modifier = Modifier.width(450.dp),
                type = AppDialogType.classic,
                content = {
                    Title(
                        text = appService.translate("New Password"),
                        size = TitleSize.h2, bold = true,
                    )
                    TextInput(
                        textState = vm.resetPasswordConfirmationCodeState,
                        label = appService.translate("Confirmation code"),
                        labelFontWeight = FontWeight.Bold,
                        labelModifier = Modifier.width(130.dp),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    AppText(
                        text = appService.translate(
                            "Please copy/paste password a reset confirmation code that has been sent to your email"
                        )
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    TextInput(
                        textState = vm.resetPasswordNewPasswordState,
                        isPasswordField = true,
                        label = appService.translate("New password"),
                        labelFontWeight = FontWeight.Bold,
                        labelModifier = Modifier.width(130.dp),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    AppText(
                        text = appService.translate("Choose a new password with at least 8 characters")
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                },
                onConfirm = {
                    vm.resetWithNewPassword()
                },
                onDismissRequest = {
                    vm.setShowResetPasswordPopup(false)
                },
            )
        }
    }


    /**
     * Takes the emailed code into accountConfirmationCodeState. As with the reset dialog, confirm
     * does not hide the dialog itself; only dismissing it clears the flag from this code.
     */
    @Composable
    fun CreateAccountConfirmationCodePopup() {
        val state = vm.collectAsState()

        if (state.value.showCreateAccountConfirmationCodePopup) {
            AppDialog(
                confirmText = appService.translate("Confirm"),
                dismissText = appService.translate("Cancel"),
                modifier = Modifier.width(450.dp),
                type = AppDialogType.classic,
                content = {
                    Title(
                        text = appService.translate("Confirm account"),
                        size = TitleSize.h2, bold = true,
                    )
                    TextInput(
                        textState = vm.accountConfirmationCodeState,
                        label = appService.translate("Confirmation code"),
                        labelFontWeight = FontWeight.Bold,
                        labelModifier = Modifier.width(130.dp),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    AppText(
                        text = appService.translate(
                            "Please copy/paste password a confirmation code that has been sent to your email."
                        )
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                },
                onConfirm = {
                    vm.confirmAccountEmail()
                },
                onDismissRequest = {
                    vm.setShowCreateAccountConfirmationCodePopup(false)
                },
            )
        }
    }

    /**
     * Assigned at the top of Content and read by every composable and helper in this screen.
     */
    private lateinit var vm: LoginViewModel
}
