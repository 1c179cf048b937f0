/*
 * Backs the login screen: text field states hold the email, password, reset and confirmation
 * inputs, and a StateFlow of LocationsUiState carries popup flags and app build info. Each server
 * action launches a coroutine in viewModelScope and calls a fresh web service client built without
 * the authentication header. Exceptions are sent to the logger. Login responses all go through
 * setLoginState, which stores the user data and then navigates, opens the create-account popup or
 * shows a status message. On construction the email is prefilled from storage and any stored
 * credentials are checked again.
 */
package com.torvovan.timetracker.screen.login

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.dependencyInjection.Di
import com.torvovan.timetracker.screen.workDays.WorkDaysScreen
import com.torvovan.timetracker.util.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import webservice.client.service.RidangoAppBuildTable
import webservice.client.service.RidangoUserApiKeyTable
import webservice.client.service.RidangoUserTable
import webservice.client.service.RidangoWorkTimeService

/**
 * appService defaults to Di.appService, so a different instance can be passed in through the
 * constructor.
 */
class LoginViewModel(
    val appService: AppService = Di.appService
) : ViewModel() {

    // UI STATE

    private val _uiState = MutableStateFlow(LocationsUiState())
    /**
     * Read-only view of _uiState. Every change goes through _uiState.update with copy, so each
     * change publishes a new snapshot.
     */
    val uiState: StateFlow<LocationsUiState> = _uiState.asStateFlow()

    /**
     * Must be called from a composable. It returns Compose State that follows uiState.
     */
    @Composable
    fun collectAsState(): State<LocationsUiState> = uiState.collectAsState()

    // INPUT FIELDS DATA

    var emailState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    /**
     * Takes the nested user email first, then the top-level email, then an empty string. For
     * example, stored data with user null and email "a@b" gives "a@b". A new TextFieldState
     * replaces the old one instead of editing its text.
     */
    fun setEmailState() {
        val userData = appService.storage.getUserData()
        var email = userData?.user?.email
        if (email == null) email = userData?.email
        if (email == null) email = ""
        emailState.value = TextFieldState(email)
    }
    var passwordState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))

    var resetPasswordConfirmationCodeState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    var resetPasswordNewPasswordState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))

    var accountConfirmationCodeState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))

    /**
     * Lowercased, so "Ann@X" becomes "ann@x". Every request that sends the email uses this form.
     */
    fun getEmail() = emailState.value.text.toString().lowercase()

    fun getPassword() = passwordState.value.text.toString()

    fun getResetPasswordConfirmationCode() = resetPasswordConfirmationCodeState.value.text.toString()

    fun getResetPasswordNewPassword() = resetPasswordNewPasswordState.value.text.toString()

    fun getAccountConfirmationCode() = accountConfirmationCodeState.value.text.toString()

    /**
     * The email field is filled synchronously before updateData starts its coroutine.
     */
    init {
        setEmailState()
        updateData()
    }

    /**
     * Reads stored user data with encode = true. If nothing is stored, the coroutine returns
     * without calling the service. A response is handled by setLoginState just like a manual
     * login.
     */
    fun updateData() {
        viewModelScope.launch {
            try {
                val localUserData = appService.storage.getUserData(encode = true) ?: return@launch
                val result = getUserService().ridangoWorkTimeActionCheckUserLogin(localUserData)
                setLoginState(result)
            } catch (e : Exception) {
                appService.logger.error(e)
            }
        }
    }

    /**
     * Builds a new client on every call, with no authentication header, because these calls run
     * before the user is logged in.
     */
    fun getUserService() = RidangoWorkTimeService(appService.getWebservice(withoutAuthenticationHeader = true))

    /**
     * Replaces both fields and then runs the normal login, so the same length check and response
     * handling apply.
     */
    fun demoEmailAndPasswordLogin() {
        emailState.value =  TextFieldState("demo")
        passwordState.value = TextFieldState("timetrackerdemo")
        emailAndPasswordLogin()
    }

    fun emailAndPasswordLogin() {
        // Checked synchronously before any coroutine starts. A password shorter than 8 characters
        // shows a message and sends no request. The email is not checked here.
        if (getPassword().length < 8) {
            appService.showMessage(appService.translate("The password should have at least 8 characters"))
            return
        }
        viewModelScope.launch {
            try {
                println("Logging in with user ${getEmail()}")
                val userService = getUserService()
                // The lowercased email and the password are both base64 encoded with
                // Utils.base64Encode before sending.
                val userData = RidangoUserApiKeyTable(
                    email = Utils.base64Encode(getEmail()),
                    password = Utils.base64Encode(getPassword())
                )
                val result = userService.ridangoWorkTimeActionCheckUserLogin(userData)
                println("Logging in response ${result?.email}")
                setLoginState(result)
            } catch (e : Exception) {
                appService.logger.error(e)
            }
        }
    }

    /**
     * A null response is ignored. Otherwise the response is saved to storage and to the app view
     * model before its status is checked, so every status is persisted, not just a valid key.
     */
    private fun setLoginState(result : RidangoUserApiKeyTable?) {
        result ?: return
        appService.storage.setUserData(result)
        appService.appViewModel.state.userData = result
        // Both key statuses lead to the main screen, but only NEW_API_KEY shows the welcome
        // message. navigateWithReplace replaces the login screen rather than stacking on it.
        if (result.status == "NEW_API_KEY" || result.status == "API_KEY_VALID") {
            // main screen
            if (result.status == "NEW_API_KEY") {
                val welcomeMessage = appService.translate("Welcome")
                val email = result.user?.email ?: ""
                appService.showMessage("$welcomeMessage $email")
            }
            appService.navigator.navigateWithReplace(WorkDaysScreen())
            _uiState.update {
                it.copy(
                    userData = result
                )
            }
        } else if (result.status == "NO_ACCOUNT") {
            // account creation confirmation question dialog
            appService.showMessage(result.status.toString() + " - " + result.customStatusMessage.toString())
            // Only NO_ACCOUNT opens the create-account question. Every other status just shows the
            // status and its custom message.
            setShowCreateAccountConfirmationPopup(true)
        } else {
            // status message
            appService.showMessage(result.status.toString() + " - " + result.customStatusMessage.toString())
        }
    }

    /**
     * Each popup flag in LocationsUiState is an independent boolean. Showing one does not hide the
     * others.
     */
    fun setShowCreateAccountConfirmationPopup(value: Boolean) {
        _uiState.update {
            it.copy(
                showCreateAccountConfirmationPopup = value
            )
        }
    }

    fun openAppUpdate() {
        Utils.openBrowserUrl("https://downloads.example/get")
    }

    /**
     * Lets the UI hide or show the update prompt after checkLastVersion has set it.
     */
    fun setAppUpdateVisibility(appUpdateVisibility: Boolean) {
        _uiState.update {
            it.copy(
                appUpdateVisibility = appUpdateVisibility
            )
        }
    }

    /**
     * Marks an update whenever the server version differs from the local one, not only when it is
     * newer. For example, server "1.2" against local "1.3" still gives true.
     */
    fun checkLastVersion() {
        viewModelScope.launch {
            try {
                val result = getUserService().ridangoWorkTimeActionLastAppBuild()
                val appBuild = appService.getAppBuild()
                // A null result means no known build, so no update is marked as ready.
                val appUpdate = result != null && result.version != appBuild.version
                _uiState.update {
                    it.copy(
                        lastAppBuild = result ?: RidangoAppBuildTable(),
                        appUpdateVisibility = appUpdate,
                        currentAppBuild = appBuild
                    )
                }
            } catch (e : Exception) {
                appService.logger.error(e)
            }
        }
    }

    /**
     * Reuses the login email and password fields, encoded the same way. A null response shows the
     * failure message. A non-null response opens the confirmation code popup. No password length
     * check runs before sending.
     */
    fun createAccount() {
        viewModelScope.launch {
            try {
                val newUser = RidangoUserTable(
                    email = Utils.base64Encode(getEmail()),
                    password = Utils.base64Encode(getPassword())
                )
                val result = getUserService().ridangoWorkTimeActionCreateUserAccount(newUser)
                if (result == null) {
                    appService.showMessage(appService.translate("The account was not created. The email must be valid, and the password must contain more than 8 characters."))
                } else {
                    appService.showMessage(appService.translate("Your account has been created. Before you can log in, it must be confirmed."))
                    setShowCreateAccountConfirmationCodePopup(true)
                }
            } catch (e : Exception) {
                appService.logger.error(e)
            }
        }
    }

    fun setShowForgottenPasswordPopup(showForgottenPasswordPopup: Boolean) {
        _uiState.update {
            it.copy(
                showForgottenPasswordPopup = showForgottenPasswordPopup
            )
        }
    }

    /**
     * Controls the popup that collects the reset code and the new password.
     */
    fun setShowResetPasswordPopup(showResetPasswordPopup: Boolean) {
        _uiState.update {
            it.copy(
                showResetPasswordPopup = showResetPasswordPopup
            )
        }
    }

    fun setShowCreateAccountConfirmationCodePopup(showCreateAccountConfirmationCodePopup: Boolean) {
        _uiState.update {
            it.copy(
                showCreateAccountConfirmationCodePopup = showCreateAccountConfirmationCodePopup
            )
        }
    }

    /**
     * The popup opens before the request is sent and stays open if the request throws. The email
     * is sent as lowercased plain text, without base64 encoding.
     */
    fun resetPassword() {
        setShowResetPasswordPopup(true)
        viewModelScope.launch {
            try {
                getUserService().ridangoWorkTimeActionPasswordRecoverSendEmail(
                    RidangoUserTable(
                        email = getEmail()
                    )
                )
            } catch (e : Exception) {
                appService.logger.error(e)
            }
        }
    }

    /**
     * The code and the new password are base64 encoded, while the email is sent plain. The request
     * goes through the create-account call. The popup closes only if that call returns without an
     * exception.
     */
    fun resetWithNewPassword() {
        viewModelScope.launch {
            try {
                val user = RidangoUserTable()
                user.email = getEmail()
                user.passwordResetConfirmationCode = Utils.base64Encode(getResetPasswordConfirmationCode())
                user.password = Utils.base64Encode(getResetPasswordNewPassword())
                getUserService().ridangoWorkTimeActionCreateUserAccount(user)
                setShowResetPasswordPopup(false)
            } catch (e : Exception) {
                appService.logger.error(e)
            }
        }
    }

    /**
     * The confirmation code is sent unencoded. After the call returns, the popup closes, a message
     * is shown and emailAndPasswordLogin runs. That login checks the password length again and
     * launches its own coroutine.
     */
    fun confirmAccountEmail() {
        viewModelScope.launch {
            try {
                val user = RidangoUserTable()
                user.email = getEmail()
                user.emailConfirmationCode = getAccountConfirmationCode()
                getUserService().ridangoWorkTimeActionConfirmAccountEmail(user)
                setShowCreateAccountConfirmationCodePopup(false)
                appService.showMessage(appService.translate("Account has been successfully confirmed"))
                emailAndPasswordLogin()
            } catch (e : Exception) {
                appService.logger.error(e)
            }
        }
    }
}
