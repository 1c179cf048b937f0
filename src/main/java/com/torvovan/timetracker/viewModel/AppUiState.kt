package com.torvovan.timetracker.viewModel

/**
 * Stores the source of truth of the UI state.
 */
data class AppUiState(
    var title: String = "",
    val darkTheme: Boolean = false,
    val count: Int = 0,
    val currentUrl: String = "",
    var fullscreen: Boolean = false,
) {
    /**
     * Treats an empty URL as the login screen; "Login" matches anywhere in the URL and is
     * case-sensitive.
     */
    fun isLoginScreen() : Boolean {
        return currentUrl.contains("Login") || currentUrl.isEmpty()
    }
}
