/*
 * Shows a searchable list of user accounts and lets the operator add, edit, delete or confirm them
 * through a bottom sheet and two confirmation dialogs. Content builds the view model, takes
 * appService from it, sets the title, and renders a search bar above FilteredUsers. FilteredUsers
 * narrows the user list from uiState and hands it to Users, with AddUser placed after the card.
 * Visibility flags and the selected user are read from the view model's state, so the sheet,
 * dialog and menu handlers call vm setters or actions. The search text stays local to the
 * composition. Content must assign vm before AddUser or Users can read it.
 */
package com.torvovan.timetracker.screen.usersOverview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.AppCard
import com.torvovan.timetracker.component.basic.AppDialog
import com.torvovan.timetracker.component.basic.AppDialogType
import com.torvovan.timetracker.component.basic.SearchBar
import com.torvovan.timetracker.component.basic.TitleWithCloseIcon
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.component.core.TextButton
import com.torvovan.timetracker.component.core.TextInput
import com.torvovan.timetracker.component.core.Title
import com.torvovan.timetracker.component.core.TitleSize
import com.torvovan.timetracker.layout.drawer.ClassicTheme
import com.torvovan.timetracker.screen.AppScreen
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.component.basic.ThreeDotMenu
import com.torvovan.timetracker.screen.workDays.location.RoutePoint
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.InfoCircle
import compose.icons.fontawesomeicons.solid.Pen
import compose.icons.fontawesomeicons.solid.Trash
import webservice.client.service.RidangoUserTable

class UsersOverviewScreen : AppScreen() {
    /**
     * Assigned on each composition of Content. Because the property is lateinit, reading it in
     * AddUser or Users before Content has run throws UninitializedPropertyAccessException.
     */
    lateinit var vm: UsersOverviewViewModel

    @Composable
    override fun Content() {
        // viewModel returns the instance already held by the current ViewModelStoreOwner, so the
        // factory lambda runs only when no instance exists yet and the same view model survives
        // recomposition.
        vm = viewModel {
            UsersOverviewViewModel()
        }
        // Must come before the title and translate calls below, which all go through this
        // appService.
        appService=vm.appService
        val uiState by vm.collectAsState()
        // Runs on every recomposition of Content, so the title is set again each time state
        // changes.
        appService.setAppTitle(
            appService.translate("Users")
        )
        ClassicTheme(
            modifier = Modifier.fillMaxWidth(),
            scrollable = false,
            content = {
                Title(
                    appService.translate("Users"),
                    modifier = Modifier.padding(start = 10.dp),
                    size = TitleSize.h2
                )
                val search = remember {
                    // The search text lives only in composition; it is passed to FilteredUsers along
                    // with uiState rather than stored in the view model.
                    mutableStateOf("")
                }
                SearchBar(
                    query = search.value,
                    placeholder = appService.translate("Search for user by email"),
                    onQueryChange = {
                        search.value = it
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(10.dp))
                AppCard(insideHorizontalPadding = 0.dp, insideVerticalPadding = 0.dp) {
                    // Passes the screen itself so the top-level FilteredUsers can call its Users
                    // member. The MutableState is passed, not its value, so the filter reads the
                    // current query each time it recomposes.
                    FilteredUsers(
                        this@UsersOverviewScreen,
                        uiState, search
                    )
                }
                AddUser()
            },
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun AddUser() {
        val uiState by vm.collectAsState()
        // remember keeps one sheet state per composition of AddUser, and it is written into vm
        // each time AddUser composes, so the view model's sheetState points at the sheet shown
        // here.
        vm.sheetState = rememberModalBottomSheetState(false)
        // The sheet exists only while the flag is set. Swiping it away or tapping outside calls
        // onDismissRequest, which clears the flag through the view model.
        if (uiState.addUserDialogVisibility) {
            ModalBottomSheet(
                containerColor = AppStyle.colors.cardBackground.color,
                onDismissRequest = {
                    vm.setAddUserDialogVisibility(false)
                },
                sheetState = vm.sheetState,
                dragHandle = {}
            ) {
                Box(
                    modifier = Modifier.padding(20.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column {
                        // The title depends on the selected user's id being exactly 0L. A selected
                        // user with id 5 gives "Edit user", and so does a null selectedUser,
                        // because null == 0L is false.
                        TitleWithCloseIcon(
                            title = appService.translate(
                                if (uiState.selectedUser?.id == 0L) "Add user" else "Edit user"
                            ),
                            actions = arrayListOf(),
                            onClickListener = {
                                vm.setAddUserDialogVisibility(false)
                            }
                        )
                        Spacer(Modifier.height(10.dp))
                        // Both inputs are bound to state objects held by vm rather than to local
                        // remember, so their text is stored in the view model instead of in this
                        // composable.
                        TextInput(
                            textState = vm.emailInputState,
                            placeholder = appService.translate("Email"),
                            modifier = Modifier
                                .fillMaxWidth(),
                            labelModifier = Modifier.width(80.dp),
                        )
                        Spacer(Modifier.height(10.dp))
                        TextInput(
                            textState = vm.passwordInputState,
                            placeholder = appService.translate("Password"),
                            modifier = Modifier
                                .fillMaxWidth(),
                            labelModifier = Modifier.width(80.dp),
                            isPasswordField = true,
                        )
                        Spacer(Modifier.height(10.dp))
                        // Uses the same id == 0L test as the title, so a new entry shows "Create
                        // account" and any other shows "Save". The click only delegates to
                        // vm.saveUser.
                        TextButton(
                            text = appService.translate(
                                if (uiState.selectedUser?.id == 0L) "Create account" else "Save"
                            ),
                            onClick = { vm.saveUser() },
                            buttonModifier = Modifier.fillMaxWidth()
                        )
                        Spacer(Modifier.height(10.dp))
                    }
                }
            }
        }
    }

    /**
     * Renders the given rows and, above them, the delete and confirm dialogs. Both dialogs act on
     * uiState.selectedUser, which the row actions set together with the visibility flags.
     */
    @Composable
    fun Users(
        users: List<RidangoUserTable>,
        onItemClick: (RidangoUserTable) -> Unit
    ) {
        val uiState by vm.collectAsState()
        // The prompt text is built with the email already interpolated before translate is called,
        // so the lookup key differs for each user. If selectedUser or its email is null, the
        // prompt shows the word "null".
        if (uiState.deleteUserDialogVisibility) {
            AppDialog(
                confirmText = appService.translate("Delete"),
                dismissText = appService.translate("Cancel"),
                type = AppDialogType.danger,
                onConfirm = {
                    vm.deleteUser()
                },
                onDismissRequest = {
                    vm.setDeleteUserDialogVisibility(false)
                },
                content = {
                    Column {
                        Title(appService.translate("Delete user"), centered = true)
                        AppText(
                            appService.translate("Do you want to delete user with email ${uiState.selectedUser?.email}?")
                        )
                    }
                },
            )
        }
        // Works like the delete dialog, but confirming calls vm.confirmAccount, and the dialog
        // uses the classic type instead of danger.
        if (uiState.confirmUserDialogVisibility) {
            AppDialog(
                confirmText = appService.translate("Confirm"),
                dismissText = appService.translate("Cancel"),
                type = AppDialogType.classic,
                onConfirm = {
                    vm.confirmAccount()
                },
                onDismissRequest = {
                    vm.setConfirmUserDialogVisibility(false)
                },
                content = {
                    Column {
                        Title(appService.translate("Confirm user"), centered = true)
                        AppText(
                            appService.translate("Do you want to confirm user account with email ${uiState.selectedUser?.email}?")
                        )
                    }
                },
            )
        }
        LazyColumn {
            // Rows are addressed by position with no key, so Compose ties item state to the index
            // rather than to a user's id.
            items(users.size) { index ->
                val item = users[index];
                // RoutePoint is used here as a generic row. Every row passes index 0, a null
                // number and an empty rightText, so only the title, menu and subtitle box vary
                // between users.
                RoutePoint(
                    number = null,
                    index = 0,
                    title = item.email,
                    subtitle = null,
                    circleIconContent = null,
                    onClick = {
                        onItemClick(item)
                    },
                    rightText = "",
                    trianglePercentage = null,
                    rightElement = {
                        val threeDotMenuItems = arrayListOf<ActionItem>(
                            ActionItem(
                                FontAwesomeIcons.Solid.InfoCircle, item.email ?: (
                                        appService.translate("User")+" "+item.id
                                        ), {

                                }
                            ),
                            ActionItem(
                                FontAwesomeIcons.Solid.Pen, appService.translate("Change user info"), {
                                    // Opens the add/edit sheet with this row's user passed as
                                    // editUser.
                                    vm.setAddUserDialogVisibility(true, editUser = item)
                                }
                            ),
                            ActionItem(
                                FontAwesomeIcons.Solid.Trash, appService.translate("Delete user"), {
                                    // Marks this row's user for deletion and shows the delete
                                    // dialog rendered above the list.
                                    vm.setDeleteUserDialogVisibility(true, user = item)
                                }
                            ),
                        )
                        ThreeDotMenu(threeDotMenuItems)
                    },
                    subtitleBox = {
                        if (item.confirmedDateTime == null) {
                            // Shown only for users whose confirmedDateTime is null. The row height
                            // below grows from 50.dp to 80.dp in the same case to make room for
                            // this button.
                            TextButton(
                                text = appService.translate("Confirm account"),
                                onClick = {
                                    vm.setConfirmUserDialogVisibility(true, item)
                                }
                            )
                        }
                    },
                    height = if (item.confirmedDateTime == null) 80.dp else 50.dp
                )
            }
        }
    }
}

@Composable
fun FilteredUsers(screen: UsersOverviewScreen, uiState: UsersOverviewUiState, search: MutableState<String>) {
    screen.Users(uiState.users.filter { search.value.isEmpty() || it.email?.contains(search.value, true) == true }) {}
}
