/*
 * Holds the state of a user-administration screen and runs its actions against a remote work-time
 * service. Opening the add/edit, delete or confirm dialog stores the chosen user as selectedUser
 * in one state object, which is exposed as a StateFlow. Each action method reads that user inside
 * a coroutine and calls the service. It then closes its dialog and reloads the user list through
 * updateData. The e-mail and password fields are filled when the edit dialog opens and are read
 * back when saving.
 */
package com.torvovan.timetracker.screen.usersOverview

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.dependencyInjection.Di

import java.util.ArrayList

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import webservice.client.service.RidangoUserTable
import webservice.client.service.RidangoWorkTimeService

class UsersOverviewViewModel(val appService: AppService = Di.appService) : ViewModel() {
    /**
     * The private flow is changed only through update with copy, so collectors always receive
     * whole new state objects.
     */
    private val _uiState = MutableStateFlow(UsersOverviewUiState())
    val uiState: StateFlow<UsersOverviewUiState> = _uiState.asStateFlow()

    @Composable
    fun collectAsState(): State<UsersOverviewUiState> = uiState.collectAsState()

    /**
     * A fresh TextFieldState replaces the old one each time the edit dialog opens or closes; the
     * old one is never edited in place.
     */
    var emailInputState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))
    var passwordInputState: MutableState<TextFieldState> = mutableStateOf(TextFieldState(""))

    /**
     * The screen must assign this before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    lateinit var sheetState: SheetState

    /**
     * Loads the list once, when the view model is created.
     */
    init {
        updateData()
    }

    fun updateData() {
        viewModelScope.launch {
            // Starts empty, so if the request throws, the state's list becomes empty and the
            // previous users are not kept.
            var usersTable: List<RidangoUserTable> = ArrayList()
            try {
                val service = RidangoWorkTimeService(appService.getWebservice())
                usersTable = service.ridangoWorkTimeActionAdminGetUsers(RidangoUserTable())
            } catch (ex: Exception) {
                appService.logger.error(ex)
            }

            _uiState.update {
                it.copy(users = usersTable.toMutableList())
            }
        }
    }

    /**
     * Passing false with no user clears selectedUser and resets both fields to empty text; passing
     * a user fills the fields from its email and password.
     */
    fun setAddUserDialogVisibility(addUserDialogVisibility: Boolean, editUser: RidangoUserTable? = null) {
        _uiState.update {
            it.copy(addUserDialogVisibility = addUserDialogVisibility, selectedUser = editUser)
        }

        this.emailInputState.value = TextFieldState(editUser?.email ?: "")
        this.passwordInputState.value = TextFieldState(editUser?.password ?: "")
    }

    fun confirmAccount() {
        viewModelScope.launch {
            try {
                // Read when the coroutine runs, so the dialog's user must still be in the state at
                // that point; if it is null, nothing is sent.
                val selectedUser = _uiState.value.selectedUser
                selectedUser?.let {
                    val service = RidangoWorkTimeService(appService.getWebservice())
                    service.ridangoWorkTimeActionConfirmUser(selectedUser)
                }
            } catch (ex: Exception) {
                appService.logger.error(ex)
            }
            // Runs after the call whether it succeeded or failed. With no user argument it also
            // clears selectedUser before the list reloads.
            setConfirmUserDialogVisibility(false)
            updateData()
        }
    }

    fun setDeleteUserDialogVisibility(visibility: Boolean, user: RidangoUserTable? = null) {
        _uiState.update {
            it.copy(selectedUser = user, deleteUserDialogVisibility = visibility)
        }
    }

    fun setConfirmUserDialogVisibility(visibility: Boolean, user: RidangoUserTable? = null) {
        _uiState.update {
            it.copy(selectedUser = user, confirmUserDialogVisibility = visibility)
        }
    }

    fun deleteUser() {
        viewModelScope.launch {
            try {
                val selectedUser = _uiState.value.selectedUser
                selectedUser?.let {
                    val service = RidangoWorkTimeService(appService.getWebservice())
                    service.ridangoWorkTimeActionAdminDeleteUserAccount(selectedUser)
                }
            } catch (ex: Exception) {
                appService.logger.error(ex)
            }
            // Same order as confirming: the dialog closes and selectedUser is cleared, then the
            // list is fetched again.
            setDeleteUserDialogVisibility(false)
            updateData()
        }
    }

    fun saveUser() {
        viewModelScope.launch {
            try {
                val selectedUser = _uiState.value.selectedUser
                selectedUser?.let {
                    val service = RidangoWorkTimeService(appService.getWebservice())
                    // Sends a copy of the selected user with the typed e-mail and password and
                    // leaves the stored selectedUser unchanged.
                    service.ridangoWorkTimeActionAdminChangeUserEmailPassword(
                        selectedUser.copy(
                            email = emailInputState.value.text.toString(),
                            password = passwordInputState.value.text.toString()
                        )
                    )
                }
            } catch (ex: Exception) {
                appService.logger.error(ex)
            }
            // Closing the dialog this way also empties both input fields.
            setAddUserDialogVisibility(false)
            updateData()
        }
    }
}
