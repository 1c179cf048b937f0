/*
 * Builds the app's outer shell: a navigation drawer around a Scaffold with a top app bar, a bottom
 * navigation bar and a snackbar host, all wrapped around the screen content passed in by the
 * caller. Menu clicks from the drawer, app bar and bottom bar all go through navigateToMenuItem,
 * which hands enabled items to the shared appService navigator. NavigationDrawer also stores its
 * SnackbarHostState and a composition-bound coroutine scope on Di.appService, so other code can
 * show snackbars only after this composable has been composed. NavigationDrawer2 is a variant that
 * uses the Material 2 Scaffold's built-in drawer and opens categories through
 * appService.openCategory. The remaining composables are the content column, the bottom bar
 * wrapper that tracks a selected index, and the snackbar look.
 */
package com.torvovan.timetracker.layout.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.component.basic.AppNavigationBar
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.dependencyInjection.Di
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.theme.AppTheme
import com.torvovan.timetracker.util.PlatformSpecific
import com.torvovan.timetracker.util.PlatformType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope

/**
 * Draws the drawer sheet only on Android, so on other platforms the drawer has no content.
 * Gestures are enabled only while the drawer is open, so a swipe can close it but not open it.
 * Opening goes through the app bar's navigation icon, which launches drawerState.open().
 */
@Composable
fun NavigationDrawer(
    title: String,
    menuItems: List<MenuItem>,
    items: List<MenuItem>,
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
    scope: CoroutineScope = rememberCoroutineScope(),
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    content: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val appService = Di.appService
    val appUiState by appService.appViewModel.collectAsState()
    val backgroundColor = AppTheme.colors.background
    val backgroundColor2 = AppTheme.colors.background2
    val backgroundBrush = Brush.verticalGradient(listOf(AppTheme.colors.background, AppTheme.colors.background))

    val contentBrush = Brush.verticalGradient(listOf( AppStyle.colors.brushBackground1Color.color, AppStyle.colors.brushBackground2Color.color))
    val isLightBackground = AppStyle.colors.brushBackground1Color.color == AppStyle.colors.brushBackground1Color.light
    val isDarkBackground = AppStyle.colors.brushBackground1Color.color == AppStyle.colors.brushBackground1Color.dark
    println("$isLightBackground $isDarkBackground")

    // Pointer input with an empty handler
    val swipeDisabledModifier = Modifier.pointerInput(Unit) {
    }

    var bottomPadding by remember { mutableStateOf(0.dp) }
    // The bottom safe-drawing inset is read again on each composition and passed to the bottom
    // bar, so the bar clears the system navigation area, for example the gesture bar height on a
    // phone.
    bottomPadding = WindowInsets.safeDrawing.asPaddingValues().calculateBottomPadding()

    coroutineScope.launch { if(!drawerState.isOpen) drawerState.close() }

    ModalNavigationDrawer(
        drawerContent = {
            if(PlatformSpecific.platform == PlatformType.android) {
                Column(modifier = Modifier
                    .fillMaxHeight()
                    .width(300.dp)
                    .background(backgroundBrush))
                {
                    ModalDrawerSheet(
                        modifier = Modifier,
                    ) {
                        DrawerHeader(title)
                        // A drawer item click navigates first and then launches the close
                        // animation, so the new route is requested even while the drawer is still
                        // sliding shut.
                        DrawerBody(menuItems, onItemClick = { item ->
                            navigateToMenuItem(appService, item)
                            coroutineScope.launch { drawerState.close() }
                        })
                    }
                }
            }
        },
        modifier = swipeDisabledModifier,
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen
    ) {
        // remember keeps one host across recompositions. Reassigning it to Di.appService on each
        // composition keeps the shared reference pointing at the host that is on screen. The
        // stored scope is cancelled when this content leaves composition.
        val snackbarHostState = remember { SnackbarHostState() }
        Di.appService.snackBarHostState = snackbarHostState
        Di.appService.snackBarScope = rememberCoroutineScope()

        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .pointerInput(Unit) {
                detectTapGestures { }
            }
        ) {
            // The Scaffold's content padding is applied before the gradient background, so content
            // and gradient start below the top bar and end above the bottom bar.
            Scaffold(modifier = Modifier,
                topBar = {
                    AppBar(
                        background = backgroundBrush,
                        tint = backgroundColor,
                        items = menuItems,
                        onNavigationIconClickOpenDrawer = { coroutineScope.launch { drawerState.open() } },
                        onNavigationIconClick = { item -> navigateToMenuItem(appService, item) },
                        service = appService
                    )
                },
                bottomBar = {
                    BottomNavigationBar(items, bottomPadding) { item -> navigateToMenuItem(appService, item) }
                },
                snackbarHost = {
                    SnackbarHost(snackbarHostState) { data -> CustomSnackbar(data, backgroundColor, AppTheme.colors.textPrimary, AppTheme.colors.primary) }
                },
            ) { scaffoldContentPadding ->
                Box(modifier = Modifier.fillMaxSize().padding(scaffoldContentPadding).background(contentBrush)) { content() }
            }
        }
    }
}

/**
 * Uses the Material 2 Scaffold drawer, with the shape given by NavShape. Drawer content is built
 * only while the drawer is open and only on Android. Drawer clicks call appService.openCategory
 * and then close the drawer. Unlike the app bar path, this route does not check the item's enabled
 * flag.
 */
@Composable
fun NavigationDrawer2(
    title: String,
    menuItems: List<MenuItem>,
    content: @Composable () -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    val primaryColor = AppTheme.colors.primary
    val backgroundColor = AppTheme.colors.background
    val appService = Di.appService
    val appUiState by appService.appViewModel.collectAsState()
    val brush = Brush.verticalGradient(listOf(AppTheme.colors.background, AppTheme.colors.background2))
    val brush2 = Brush.verticalGradient(listOf(AppTheme.colors.background, AppTheme.colors.background))

    scope.launch {
        if(!scaffoldState.drawerState.isOpen) {
            scaffoldState.drawerState.close()
        }
    }

    val shape = NavShape(0.dp, 0.8f)
    Scaffold(
        modifier = Modifier,
        scaffoldState = scaffoldState,
        topBar = {
            AppBar(
                background = brush2,
                tint = AppTheme.colors.background,
                items = menuItems,
                onNavigationIconClickOpenDrawer = { scope.launch { scaffoldState.drawerState.open() } },
                onNavigationIconClick = { item -> scope.launch { navigateToMenuItem(appService, item) } },
            )
        },
        bottomBar = { },

        content = {
            Surface(
            ) {
                Box(modifier = Modifier.fillMaxSize().background(brush)) { content() }
            }
        },
        drawerContent = {
            if(scaffoldState.drawerState.isOpen) {
                if(PlatformSpecific.platform == PlatformType.android) {
                    Column(
                        Modifier
                            .fillMaxSize()
                            .background(brush2)
                    ) {
                        DrawerHeader(title)
                        DrawerBody(menuItems,
                            onItemClick = { item ->
                                appService.openCategory(item)
                                scope.launch {
                                    scaffoldState.drawerState.close()
                                }
                                println("Clicked on ${item.title}")
                            })
                    }
                }
            }
        },
        drawerShape = shape,
    )
}

/**
 * A disabled item is dropped without any navigation or feedback. Enabled items pass their route
 * straight to the shared navigator.
 */
private fun navigateToMenuItem(appService: AppService, item: MenuItem) {
    if (item.enabled) appService.navigator.navigate(item.route)
}

/**
 * state defaults to a remembered scroll state. A caller that passes its own state can read or
 * restore the scroll position.
 */
@Composable
fun ClassicTheme(scrollable: Boolean = true, state: ScrollState = rememberScrollState(), modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // When scrollable is true, the caller's modifier gets vertical scrolling and IME padding, so focused
    // fields can scroll above the keyboard. When scrollable is false, the modifier is used as is. Both
    // cases end with 3.dp of horizontal padding.
    Column(
        modifier = Modifier
            .then(
                if(scrollable) {
                    modifier
                        .verticalScroll(state)
                        .imePadding()
                }
                else { modifier }
            )
            .padding(
                horizontal = 3.dp,
                vertical = 0.dp
            )
    ) { content() }
}

/**
 * The selected index starts at 0, so the first item is highlighted before any click. It changes
 * only through clicks on this bar, so navigation from the drawer or app bar does not move the
 * highlight. indexOf returns the first match, so duplicate items always select the earlier one,
 * and an item missing from the list gives -1.
 */
@Composable
fun BottomNavigationBar(items: List<MenuItem>, bottomPadding: Dp, onItemClick: (MenuItem) -> Unit){
    var selectedItemIndex by remember { mutableStateOf(0) }
    // The click lambda is remembered with items and onItemClick as keys. It is rebuilt when either
    // changes, so it never calls a stale callback or indexes into an old list.
    val onNavClickAction = remember(items, onItemClick) {
        { item: MenuItem ->
            selectedItemIndex = items.indexOf(item)
            onItemClick(item)
        }
    }
    AppNavigationBar(
        items = items,
        bottomPadding = bottomPadding,
        selectedIndex = selectedItemIndex,
        onItemClick = onNavClickAction
    )
}

/**
 * Shows only the message text, with no action button. It draws a fixed translucent white rounded
 * box with black text, so the color, contentColor and actionColor arguments do not affect what is
 * shown.
 */
@Composable
fun CustomSnackbar(
    snackbarData: SnackbarData,
    color: Color,
    contentColor: Color,
    actionColor: Color
) {
    // The padding comes before clip, so the 16.dp margin stays outside the rounded box. Only the
    // inner area gets the rounded corners and the background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0x80FFFFFF))
    ) {
        Column(
            modifier = Modifier.padding(10.dp)
        ) {
            AppText(
                text = snackbarData.visuals.message,
                color = Color.Black
            )
        }
    }
}
