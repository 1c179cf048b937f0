/*
 * Builds the settings screen: a title with an app-version action, a link, an optional
 * users-overview button, logout, three external account cards and a save button, all bound to one
 * SettingsViewModel. Content obtains the view model and sets appService from it before anything
 * else reads them, and AppVersionPopup and ExternalAccountCard read that same vm field, so they
 * work only when called from inside Content. The view model's collected state drives the dialog
 * flags, the version comparison text and the log text. The credential inputs and active flags are
 * MutableState objects owned by the view model and edited directly by the cards, while saving and
 * logout are delegated to it.
 */
package com.torvovan.timetracker.screen.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.AppCard
import com.torvovan.timetracker.component.basic.AppDialog
import com.torvovan.timetracker.component.basic.AppDialogType
import com.torvovan.timetracker.component.basic.Link
import com.torvovan.timetracker.component.basic.TitleWithCloseIcon
import com.torvovan.timetracker.component.core.AppCheckbox
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.component.core.TextButton
import com.torvovan.timetracker.component.core.TextIconButton
import com.torvovan.timetracker.component.core.TextInput
import com.torvovan.timetracker.component.core.Title
import com.torvovan.timetracker.component.core.TitleSize
import com.torvovan.timetracker.layout.drawer.ClassicTheme
import com.torvovan.timetracker.screen.AppScreen
import com.torvovan.timetracker.screen.usersOverview.UsersOverviewScreen
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.WindowClose
import compose.icons.fontawesomeicons.solid.InfoCircle
import webservice.client.service.RidangoUserExternalAccountTable

class SettingsScreen(): AppScreen() {
    /**
     * Assigned on each composition of Content; calling AppVersionPopup or ExternalAccountCard
     * before Content has run throws UninitializedPropertyAccessException.
     */
    private lateinit var vm: SettingsViewModel

    @Composable
    override fun Content() {
        // viewModel returns the existing SettingsViewModel for the current ViewModelStoreOwner and
        // runs the initializer only when none exists, so reassigning vm here keeps pointing at one
        // instance across recompositions.
        vm = viewModel { SettingsViewModel() }
        // Must come before every appService use below, including the translate calls inside the
        // nested composables.
        appService = vm.appService
        // Delegated state read, so Content recomposes whenever the view model's state changes,
        // which is what shows and hides the save info dialog at the end.
        val state by vm.collectAsState()

        // Runs on every recomposition, so the title is reapplied with the current translation each
        // time.
        appService.setAppTitle(appService.translate("Settings"))

        ClassicTheme {
            // The info action only sets the popup flag in the view model; AppVersionPopup reacts
            // to that flag.
            Title(
                appService.translate("Settings"),
                menuItems = arrayListOf(
                        ActionItem(
                            icon = FontAwesomeIcons.Solid.InfoCircle,
                            text = appService.translate("App version"),
                            onClick = { vm.setAppVersionPopupVisibility(true) })
                        )
            )

            AppVersionPopup()

            Link("https://timetracker.example")

            Spacer(Modifier.height(10.dp))

            // Null-safe chain: missing user data, user or email makes the comparison null, which
            // is not == true, so the button stays hidden; only an email containing the literal
            // below shows it.
            val user = appService.storage.getUserData()?.user
            if (user?.email?.contains("admin@company.example") == true) {
                TextButton(
                    text = appService.translate("Users overview"),
                    onClick = { appService.navigator.navigateWithReplace(UsersOverviewScreen()) }
                )
                Spacer(Modifier.height(10.dp))
            }

            TextIconButton(
                text = appService.translate("Log Out"),
                icon = FontAwesomeIcons.Regular.WindowClose,
                onClick = { vm.userLogOut() }
            )

            // Each card gets its own email, password and active states from the view model, plus a
            // type that the card passes to updateLogsData to load that provider's log; notes,
            // description and url only affect what is displayed.
            ExternalAccountCard(
                externalProviderName = "Bamboo HR",
                emailTextState = vm.bambooHrEmailState,
                passwordTextState = vm.bambooHrPasswordState,
                activeState = vm.bambooHrActiveState,
                type = RidangoExternalAccountType.ridangoHr,
                notes = "",
                url = "https://hr.customer.example",
                content = {}
            )

            // No content argument is given, so the card's content slot stays null; description
            // adds a second link above url.
            ExternalAccountCard(
                externalProviderName = "Jira",
                emailTextState = vm.jiraEmailState,
                passwordTextState = vm.jiraPasswordState,
                activeState = vm.jiraActiveState,
                type = RidangoExternalAccountType.jira,
                notes = appService.translate("Enter Ridango Jira email and API key. You can create Jira API key in Jira settings."),
                description = "https://id.atlassian.com/manage-profile/security/api-tokens",
                url = "https://jira.customer.example"
            )

            ExternalAccountCard(
                externalProviderName = "Lit Anuko Time Tracker",
                emailTextState = vm.timeTrackerEmailState,
                passwordTextState = vm.timeTrackerPasswordState,
                activeState = vm.timeTrackerActiveState,
                type = RidangoExternalAccountType.litTimeTracker,
                notes = appService.translate("Enter Lit time tracker email and password."),
                url = "https://timetracker.customer.example/timetracker/",
                content = {}
            )

            // Saving works from the field states the view model owns, which the cards above have
            // been editing in place.
            TextButton(
                text = appService.translate("Save settings"),
                onClick = { vm.saveSettings() }
            )

            Spacer(Modifier.height(20.dp))
        }

        // Dismissal clears the flag through the view model, and the dialog disappears on the next
        // recomposition.
        if (state.saveSettingsInfoDialogVisibility) {
            AppDialog(
                type = AppDialogType.classic,
                onDismissRequest = { vm.setSaveSettingsInfoDialogVisibility(false) },
                onConfirm = {}
            ) {
                AppText(appService.translate("Checking only active external accounts with the provided data. Please wait. The dialog will close once the process is complete. For more details, refer to the logs."))
            }
        }
    }

    @Composable
    fun AppVersionPopup() {
        // Collects the same view model state as Content, so the flag set by the title action
        // recomposes this popup.
        val state by vm.collectAsState()

        if (state.appVersionPopupVisibility) {
            // Keyed on Unit, so checkLastVersion runs once each time the popup enters composition;
            // closing and reopening it runs the check again.
            LaunchedEffect(Unit) { vm.checkLastVersion() }

            AppDialog(
                confirmText = appService.translate("Update"),
                modifier = Modifier.width(500.dp),
                onDismissRequest = {
                    vm.setAppVersionPopupVisibility(false)
                },
                onConfirm = { vm.openAppUpdate() }
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TitleWithCloseIcon(
                        title = appService.translate("App update"),
                        actions = arrayListOf(),
                        onClickListener = { vm.setAppVersionPopupVisibility(false)}
                    )

                    // A leading newline, then four lines that each end in a newline. For example,
                    // version 1.2 current and 1.3 last renders as "Version: 1.2 (current), 1.3
                    // (last)", with every label and bracketed word translated.
                    AppText("\n" +
                            compareStr(
                                appService.translate("Version"),
                                state.currentAppBuild.version,
                                state.lastAppBuild.version,
                                appService
                            ) +
                            compareStr(
                                appService.translate("Hash"),
                                state.currentAppBuild.gitSha,
                                state.lastAppBuild.gitSha,
                                appService
                            ) +
                            compareStr(
                                appService.translate("Hash date"),
                                state.currentAppBuild.gitDateTime,
                                state.lastAppBuild.gitDateTime,
                                appService
                            ) +
                            compareStr(
                                appService.translate("Build date"),
                                state.currentAppBuild.buildDateTimeStr,
                                state.lastAppBuild.buildDateTimeStr,
                                appService
                            )
                    )
                }
            }
        }
    }

    /**
     * Builds one comparison line; a null value goes through the string template as the text null
     * rather than being skipped.
     */
    private fun compareStr(label: String, currentValue: String?, lastValue: String?, appService: AppService): String {
        return "$label: $currentValue (${appService.translate("current")}), $lastValue (${appService.translate("last")})\n"
    }

    @Composable
    fun ExternalAccountCard(
        externalProviderName: String,
        emailTextState: MutableState<TextFieldState>,
        passwordTextState: MutableState<TextFieldState>,
        activeState: MutableState<Boolean>,
        type: RidangoExternalAccountType,
        notes: String,
        description: String? = null,
        url: String,
        content: @Composable (() -> Unit)? = null,
    ){
        // The log text comes from shared view model state, not from this card's remembered values,
        // so every open log dialog shows the same ridangoExternalAccountLog.
        val state by vm.collectAsState()

        // Per-card UI state that survives recomposition of this card only.
        val showLogs = remember { mutableStateOf(false) }
        // A freshly constructed table object stands in until the log request returns one, so the
        // heading's name comes from it until then.
        val selectedExternalAccount = remember { mutableStateOf(RidangoUserExternalAccountTable() ) }

        if (showLogs.value) {
            // Runs once each time the logs dialog enters composition; a null result from
            // updateLogsData leaves the previous selection in place.
            LaunchedEffect(Unit) {
                vm.updateLogsData(type)?.also {
                    selectedExternalAccount.value = it
                }
            }

            AppDialog(
                dismissText = appService.translate("Close"),
                type = AppDialogType.classic,
                onDismissRequest = { showLogs.value = false },
                onConfirm = {}
            ) {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null type gives a null name, which the template below renders as the text
                    // null.
                    val name = selectedExternalAccount.value.type?.name

                    // The name is inserted before translate is called, so the string passed to
                    // translate already includes the provider name.
                    Title(appService.translate("Logs $name"))

                    AppText(state.ridangoExternalAccountLog.log)
                }
            }
        }

        // The Logs action only sets showLogs; the dialog and log loading above follow from that
        // flag on the next recomposition.
        Title(
            externalProviderName,
            size = TitleSize.h2,
            menuItems = arrayListOf(ActionItem(text = appService.translate("Logs"), onClick = { showLogs.value = true }))
        )

        AppCard {
            TextInput(emailTextState, placeholder = appService.translate("User name"))
            TextInput(passwordTextState, placeholder = appService.translate("Password"), isPasswordField = true)
            // The checkbox edits activeState directly; its onClick callback adds no further
            // behaviour.
            AppCheckbox(activeState, onClick = {}) { AppText(appService.translate("Active")) }
            AppText(notes)
            description?.let { Link(it) }
            Link(url)
            // Both a null slot and an empty lambda add nothing; any composable passed in appears
            // last inside the card.
            content?.invoke()
        }

        // Separates this card from the next card or from the save button.
        Spacer(Modifier.height(10.dp))
    }
}
