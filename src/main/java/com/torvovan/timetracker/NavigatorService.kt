/*
 * Wraps a NavHostController so the app can move between screens either by Route objects or by
 * AppScreen instances, with each known screen type mapped to its route. setAppNavigator must run
 * before any navigate or back call, because all of them use the lateinit navigator. URL-based
 * calls go through getScreen and stop whenever it yields null.
 */
package com.torvovan.timetracker

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.torvovan.timetracker.screen.AppScreen
import com.torvovan.timetracker.screen.login.LoginScreen
import com.torvovan.timetracker.screen.routes.LoginRoute
import com.torvovan.timetracker.screen.routes.Route
import com.torvovan.timetracker.screen.routes.SettingsRoute
import com.torvovan.timetracker.screen.routes.TasksRoute
import com.torvovan.timetracker.screen.routes.UsersOverviewRoute
import com.torvovan.timetracker.screen.routes.WorkDaysRoute
import com.torvovan.timetracker.screen.settings.SettingsScreen
import com.torvovan.timetracker.screen.tasks.TasksScreen
import com.torvovan.timetracker.screen.usersOverview.UsersOverviewScreen
import com.torvovan.timetracker.screen.workDays.WorkDaysScreen
import com.torvovan.timetracker.util.Utils
import com.torvovan.timetracker.viewModel.AppViewModel

class NavigatorService(val logger: LoggerService, var appViewModel: AppViewModel) {
    private lateinit var navigator: NavHostController

    val currentUrl = ""
    var currentUrl2 = ""

    @Composable
    fun setAppNavigator(navController: NavHostController) {
        // Stores the controller for all later calls; calling navigate before this fails because
        // the lateinit field is still unset.
        navigator = navController
    }

    fun navigateUrl(url: String): Unit {
        val screenRoute = getScreen(url) ?: return
        navigate(screenRoute)
    }

    fun navigate(screenRoute: Route): Unit {
        // Vibrates on every route navigation; unlike the AppScreen overload, this does not update
        // the current URL in AppViewModel.
        Utils.clickVibrate()
        navigator.navigate(screenRoute)
    }

    fun navigate(screen: AppScreen): Unit {
        try {
            // This runs before the branch, so even an unknown screen is recorded; a TasksScreen
            // gives "TasksScreen", and a class with no simple name gives an empty string.
            appViewModel.setCurrentUrl(screen::class.simpleName ?: "")
            when (screen) {
                is LoginScreen -> {
                    navigator.navigate(LoginRoute)
                }

                is SettingsScreen -> {
                    navigator.navigate(SettingsRoute)
                }

                is TasksScreen -> {
                    // Pops the current entry first, so the tasks route replaces it instead of
                    // stacking on top; WorkDaysScreen does the same.
                    navigator.popBackStack()
                    navigator.navigate(TasksRoute)
                }

                is WorkDaysScreen -> {
                    navigator.popBackStack()
                    navigator.navigate(WorkDaysRoute())
                }

                is UsersOverviewScreen -> {
                    navigator.navigate(UsersOverviewRoute)
                }

                else -> {
                    logger.warning("Unknown screen $screen")
                }
            }
        }catch (e:Exception) {
            // Logs the failure, then rethrows it so callers still see it.
            logger.error(e)
            throw e
        }
    }

    fun navigateWithReplace(url: String): Unit {
        val screen: AppScreen = getScreen(url) ?: return
        navigateWithReplace(screen)
    }

    fun navigateWithReplace(screen: AppScreen): Unit {
        // Replacement only happens for screens whose branch pops the back stack first; other
        // screens are pushed normally.
        navigate(screen)
    }

    fun navigateBack(): Unit {
        navigator.popBackStack()
    }

    // URL-to-screen lookup is not supported; no screen is ever resolved
    fun getScreen(url: String): AppScreen? {
        return null
    }

    val currentScreenUrl: String
        get() {
            return "/"
        }
}
