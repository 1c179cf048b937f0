package com.torvovan.timetracker.viewModel

import com.torvovan.timetracker.util.Utils
import webservice.client.service.RidangoUserApiKeyTable

/**
 * Holds the session state (session id, user data and album title), kept separately from the state
 * that describes the UI (AppUiState).
 */
data class AppState(
    var sessionId: String = Utils.generateRandomString(30),
    var userData: RidangoUserApiKeyTable = RidangoUserApiKeyTable(),
    var albumTitle: String = "",
)
