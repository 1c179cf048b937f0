/*
 * Keeps the app's UI state in a StateFlow that composables read through collectAsState, plus a
 * separate AppState holding user data. Each setter launches a coroutine on GlobalScope that swaps
 * in a copied state through update, so changes land asynchronously. checkUserLoginIn checks the
 * stored key with the work-time service on the IO dispatcher and then keeps or resets the user
 * data.
 */
package com.torvovan.timetracker.viewModel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState

import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.util.PlatformSpecific

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import webservice.client.service.RidangoUserApiKeyTable
import webservice.client.service.RidangoWorkTimeService

class AppViewModel {
    /**
     * Only this class writes this flow; callers get the read-only uiState view.
     */
    private val _uiState: MutableStateFlow<AppUiState> = MutableStateFlow(value = AppUiState())
    val state = AppState()

    @Composable
    fun collectAsState(): State<AppUiState> = uiState.collectAsState()

    val uiState: StateFlow<AppUiState> = _uiState.asStateFlow()

    fun setAppDarkTheme(darkTheme: Boolean) {
        GlobalScope.launch {
            _uiState.update { it.copy(darkTheme = darkTheme) }
        }
    }

    fun setFullscreen(value: Boolean) {
        GlobalScope.launch {
            _uiState.update { it.copy(fullscreen = value) }
        }
    }

    fun changeAppDarkTheme() {
        GlobalScope.launch {
            // The flip is computed from the current value inside update, so two quick calls toggle
            // twice instead of both reading the same old value.
            _uiState.update { it.copy(darkTheme = !it.darkTheme) }
        }
    }

    fun increase() {
        GlobalScope.launch {
            _uiState.update { it.copy(count = it.count + 1) }
        }
    }

    fun setTitle(title: String) {
        GlobalScope.launch {
            _uiState.update { it.copy(title = title) }
        }
    }

    fun setCurrentUrl(currentUrl: String) {
        GlobalScope.launch {
            _uiState.update { it.copy(currentUrl = currentUrl) }
        }
    }

    fun isUserLoggedIn(): Boolean {
        // Any non-null apiKey counts as logged in, without asking the service.
        return state.userData.apiKey != null
    }

    fun checkUserLoginIn(appService: AppService) {
        val userLoginInfo = appService.storage.getUserData()
        val userKeyCache = appService.storage.getUserData(true)
        // Both stored values are required; if either is missing, nothing is checked and state
        // stays as it was.
        if (userLoginInfo != null && userKeyCache != null) {
            GlobalScope.launch {
                withContext(PlatformSpecific.ioDispatcher()) {
                    try {
                        val service = RidangoWorkTimeService(webUtilsService = appService.getWebservice(true))
                        val result = service.ridangoWorkTimeActionCheckUserLogin(
                            obj = userKeyCache,
                        )
                        // A null result or any other status falls through to the reset branch.
                        if (result?.status == "API_KEY_VALID") {
                            state.userData = result
                        } else {
                            // Only the email is kept, and this record is written back to storage.
                            state.userData = RidangoUserApiKeyTable(
                                email = userLoginInfo.email
                            )
                            appService.storage.setUserData(obj = state.userData)
                        }

                    } catch (e: Exception) {
                        // Failures are logged and leave state.userData unchanged.
                        appService.logger.error(e)
                    }
                }
            }
        }
    }

}
