/*
 * Data class holding settings screen state: table records for the user, external accounts,
 * projects, tasks and the external account log, plus two popup visibility flags and the last and
 * current app build records.
 */
package com.torvovan.timetracker.screen.settings

import webservice.client.service.RidangoAppBuildTable
import webservice.client.service.RidangoExternalAccountLogTable
import webservice.client.service.RidangoProjectTable
import webservice.client.service.RidangoTaskTable
import webservice.client.service.RidangoUserExternalAccountTable
import webservice.client.service.RidangoUserTable

/**
 * Every one of the nine properties has a default, so a no-argument instance starts with empty
 * lists, fresh records and hidden popups.
 */
data class LocationsUiState (
    // Mutable collections
    var externalAccounts: List<RidangoUserExternalAccountTable> = mutableListOf(),
    var projects: List<RidangoProjectTable> = mutableListOf(),
    var tasks: List<RidangoTaskTable> = mutableListOf(),

    var user: RidangoUserTable = RidangoUserTable(),

    var saveSettingsInfoDialogVisibility: Boolean = false,

    var ridangoExternalAccountLog: RidangoExternalAccountLogTable = RidangoExternalAccountLogTable(),

    var appVersionPopupVisibility: Boolean = false,
    var lastAppBuild: RidangoAppBuildTable = RidangoAppBuildTable(),
    var currentAppBuild: RidangoAppBuildTable = RidangoAppBuildTable()
)
