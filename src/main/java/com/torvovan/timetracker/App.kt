/*
 * Builds the root Compose UI. App paints a full-screen cover in the system background colour and
 * fades it from opaque to transparent while AppContent is composed beneath it. AppContent
 * publishes the injected app service, applies the system dark-theme flag to the view model and
 * style once, hands the navigation controller to the navigator and hosts the route graph starting
 * at the login route. AppLayout places that graph inside a navigation drawer whose two menu items
 * are disabled while the state reports the login screen, and adds a black overlay when the state
 * is fullscreen.
 */
package com.torvovan.timetracker

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.torvovan.timetracker.component.sharedTransition.SharedTransitionLayout2
import com.torvovan.timetracker.dependencyInjection.Di
import com.torvovan.timetracker.layout.drawer.MenuItem
import com.torvovan.timetracker.layout.drawer.NavigationDrawer
import com.torvovan.timetracker.screen.login.LoginScreen
import com.torvovan.timetracker.screen.routes.LoginRoute
import com.torvovan.timetracker.screen.routes.SettingsRoute
import com.torvovan.timetracker.screen.routes.TasksRoute
import com.torvovan.timetracker.screen.routes.UsersOverviewRoute
import com.torvovan.timetracker.screen.routes.WorkDaysRoute
import com.torvovan.timetracker.screen.settings.SettingsScreen
import com.torvovan.timetracker.screen.tasks.TasksScreen
import com.torvovan.timetracker.screen.usersOverview.UsersOverviewScreen
import com.torvovan.timetracker.screen.workDays.WorkDaysScreen
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.theme.AppTheme
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.CalendarAlt
import compose.icons.fontawesomeicons.solid.List
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import kotlinx.coroutines.delay

@Composable
fun App() {
	var show by remember { mutableStateOf(false) }
	val backgroundColor = if (isSystemDarkTheme()) Color.Black else Color.White

	LaunchedEffect(Unit) {
		// Setting show from an effect after a short delay, rather than initialising it to true,
		// means the animation target changes from 1 to 0, so the tween runs instead of starting at
		// its end value.
		delay(10)
		show = true
	}
	// Cover that fades out while the app content appears
	val alpha by animateFloatAsState(if (show) 0f else 1f, animationSpec = tween(1500))
	// zIndex 5 keeps the cover drawn above AppContent even though AppContent is emitted after it
	// in the same parent.
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(backgroundColor.copy(alpha = alpha))
			.zIndex(5f)
	) {}

	// AppContent is composed only after the first frame, so the cover is already opaque when content
	// starts and fades over it for 1500 ms.
	if (show) AppContent()
}

@Composable
fun isSystemDarkTheme(): Boolean = isSystemInDarkTheme()

@Composable
fun AppContent() {
	Napier.base(DebugAntilog())

	val appService = Di.appService
	// Reassigned on every recomposition, so StaticAppService always holds the instance Di returned
	// here.
	StaticAppService.appService = appService
	val isSystemDarkTheme = isSystemDarkTheme()
	// Keyed on Unit, so this runs once when AppContent enters composition; the dark-theme value is
	// the one captured then, and later system theme changes are not reapplied by this block. The
	// style colour is set before calculateAll runs.
	LaunchedEffect(Unit) {
		appService.appViewModel.setAppDarkTheme(isSystemDarkTheme)
		AppStyle.setThemeColor(isSystemDarkTheme)
		AppStyle.calculateAll()
	}

	val appState by appService.appViewModel.collectAsState()
	val navController = rememberNavController()

	// Runs on every recomposition of AppContent, so the navigator is always handed the controller that
	// remember returned for this composition.
	appService.navigator.setAppNavigator(navController)

	// loaded turns true only after the first composition, so the themed layout and NavHost appear
	// on a later pass, after setAppNavigator has already received the controller.
	var loaded by remember { mutableStateOf(false) }
	LaunchedEffect(Unit) { loaded = true }
	DisposableEffect(Unit) { onDispose { } }

	LaunchedEffect(Unit) {
		try {
			getLanguage("en")
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}


	if (loaded)
		AppTheme(appState.darkTheme) {
			AppLayout(title = appState.title) {
				SharedTransitionLayout2 {
					NavHost(navController = navController, startDestination = LoginRoute, modifier = Modifier) {
						// WorkDaysRoute is a class whose arguments toRoute decodes from the back
						// stack entry; the other routes are used as objects. Each destination
						// constructs a new screen object whenever its lambda recomposes.
						composable<WorkDaysRoute> { backStackEntry -> WorkDaysScreen(backStackEntry.toRoute<WorkDaysRoute>()).Content() }
						composable<LoginRoute> { LoginScreen().Content() }
						composable<SettingsRoute> { SettingsScreen().Content() }
						composable<TasksRoute> { TasksScreen().Content() }
						composable<UsersOverviewRoute> { UsersOverviewScreen().Content() }
					}
				}
				LaunchedEffect(Unit) { }
			}
		}
}

private suspend fun getLanguage(langCode: String) {
}


@Composable
fun AppLayout(title: String, content: @Composable () -> Unit) {
	// Reads the view model through Di directly, while the title still comes from the caller.
	val state by Di.appService.appViewModel.collectAsState()
	val isEnabled = !state.isLoginScreen()
	val menuItems = listOf(
		MenuItem("workDays", "Workdays", route = WorkDaysRoute(), icon = FontAwesomeIcons.Regular.CalendarAlt, enabled = isEnabled),
		MenuItem("tasks", "Tasks", route = TasksRoute, icon = FontAwesomeIcons.Solid.List, enabled = isEnabled),
	)
	Box(modifier = Modifier.fillMaxSize()) {
		Box(modifier = Modifier.fillMaxSize()) {
			Column {
				// Only menuItems carries entries; items is passed empty.
				NavigationDrawer(title, items = listOf(), menuItems = menuItems, content = content)
			}
		}

		// With no content and zIndex 2, this box blanks the drawer and screen beneath it while
		// fullscreen is set.
		if (state.fullscreen)
			Box(modifier = Modifier.fillMaxSize().background(Color.Black).zIndex(2f)) {}
	}
}
