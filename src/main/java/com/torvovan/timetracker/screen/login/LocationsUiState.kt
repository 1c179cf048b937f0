/*
 * Holds login screen UI state: four popup visibility flags, user data, and app update visibility
 * with last and current build records. A no-argument instance has every flag false and
 * default-constructed tables; fields are var, so they can change in place or via copy.
 */
package com.torvovan.timetracker.screen.login

import webservice.client.service.RidangoAppBuildTable
import webservice.client.service.RidangoUserApiKeyTable

data class LocationsUiState(
    var showCreateAccountConfirmationPopup: Boolean = false,
    var showForgottenPasswordPopup: Boolean = false,
    var showResetPasswordPopup: Boolean = false,
    var showCreateAccountConfirmationCodePopup: Boolean = false,

    var userData: RidangoUserApiKeyTable = RidangoUserApiKeyTable(),

    var appUpdateVisibility: Boolean = false,
    var lastAppBuild: RidangoAppBuildTable = RidangoAppBuildTable(),
    var currentAppBuild: RidangoAppBuildTable = RidangoAppBuildTable(),
)
