/*
 * Holds the users overview screen's state: the user list, an optional selected user and dialog
 * visibility flags, all empty, null or false by default.
 */
package com.torvovan.timetracker.screen.usersOverview

import webservice.client.service.RidangoUserTable

data class UsersOverviewUiState (
    var users: MutableList<RidangoUserTable> = mutableListOf(),
    var addUserDialogVisibility: Boolean = false,
    var selectedUser: RidangoUserTable? = null,
    var deleteUserDialogVisibility: Boolean = false,
    var confirmUserDialogVisibility: Boolean = false
)
