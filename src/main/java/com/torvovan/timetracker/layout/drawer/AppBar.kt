/*
 * Draws the top bar: a column painted with the given brush, a spacer clearing the system bars' top
 * insets, then one 35dp row split into three parts. The left part shows LogoAndText with the title
 * and the drawer-opening callback. The middle part takes the leftover width and, only on
 * non-mobile devices, lists the menu items in a horizontally scrollable row. The right part shows
 * a settings entry unless the app view model reports the login screen. AppBarMenuItem renders each
 * entry as a selectable surface with an icon and optional title, and passes its item to the click
 * callback.
 */
package com.torvovan.timetracker.layout.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torvovan.timetracker.AppService
import com.torvovan.timetracker.component.basic.selectable.BasicSelectableSurface
import com.torvovan.timetracker.component.core.AppIcon
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.dependencyInjection.Di
import com.torvovan.timetracker.screen.routes.SettingsRoute
import com.torvovan.timetracker.screen.settings.SettingsScreen
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.theme.AppTheme
import com.torvovan.timetracker.util.Utils

@Composable
fun AppBar(
    title: String = "",
    background: Brush,
    tint: Color,
    items: List<MenuItem>,
    onNavigationIconClickOpenDrawer: () -> Unit,
    onNavigationIconClick: (item: MenuItem) -> Unit,
    service: AppService = Di.appService,
) {
    // Read through collectAsState, so the bar recomposes whenever the view model value changes,
    // which is what shows or hides the settings entry.
    val state = Di.appService.appViewModel.collectAsState()
    val shadowColor = AppTheme.colors.shadowColor
    val statusBarPadding: PaddingValues = WindowInsets.statusBars.asPaddingValues()
    val navPadding: PaddingValues = WindowInsets.navigationBars.asPaddingValues()
    val isMobile = Utils.isMobile()

    Column(
        modifier = Modifier
            .background(brush = background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Sums the status bar and navigation bar top insets so the 35dp row starts below the
        // system bars instead of under them.
        Spacer(Modifier.height(statusBarPadding.calculateTopPadding() + navPadding.calculateTopPadding()))
        Row(
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .height(35.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // wrapContentWidth keeps the logo block at its natural width, and the 5dp bottom
            // padding lifts it inside the fixed-height row.
            Row(
                modifier = Modifier.wrapContentWidth().padding(bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LogoAndText(title, onNavigationIconClickOpenDrawer)
            }
            // weight(1f) gives this row all width left after the logo and settings parts are
            // measured, so a long menu scrolls rather than pushing the settings icon off the bar.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.Top
            ) {
                // On mobile nothing is drawn here, but the weighted row still fills the gap,
                // keeping the settings icon at the right edge.
                if (!isMobile) {
                    // The scroll position is remembered only while this branch stays in
                    // composition; if isMobile flips, it starts again at zero.
                    val scrollState = rememberScrollState()
                    Row(
                        modifier = Modifier.horizontalScroll(scrollState),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        items.forEach { item ->
                            AppBarMenuItem(item, onNavigationIconClick)
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (Utils.devMode || true) {
                    // The settings entry is left out while the view model is on the login screen.
                    if (!state.value.isLoginScreen()) {
                        // An empty title makes AppBarMenuItem draw only the icon. The click
                        // ignores the item and navigates to SettingsScreen through the service
                        // navigator.
                        AppBarMenuItem(
                            item = MenuItem(
                                id = "settings",
                                title = "",
                                route = SettingsRoute,
                                icon = Icons.Default.Settings
                            ),
                            onNavigationIconClick = {
                                service.navigator.navigate(SettingsScreen())
                            })
                    }
                }
            }
        }
    }
}

/**
 * Wraps one menu entry in a BasicSelectableSurface, which supplies isSelected to the content and
 * calls onNavigationIconClick with this item on click.
 */
@Composable
fun AppBarMenuItem(item: MenuItem, onNavigationIconClick: (item: MenuItem) -> Unit) {
    BasicSelectableSurface(
        item = item,
        backgroundColor = AppStyle.colors.focusBackgroundColor.color,
        onClick = { onNavigationIconClick.invoke(item) }
    ) { isSelected ->
        val isDarkTheme =
            AppStyle.colors.fontColor.color == AppStyle.colors.fontColor.light
        val isLightTheme =
            AppStyle.colors.fontColor.color == AppStyle.colors.fontColor.dark
        // A null title and an empty title are both treated as no title.
        val hasTitle = item.title?.isNotEmpty() ?: false
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Spacing example: with a title the layout is icon, 2dp, text, 10dp; without one it is
            // 5dp, icon, 5dp, so icon-only entries sit centred.
            if (!hasTitle) {
                Spacer(
                    modifier = Modifier.width(5.dp)
                )
            }
            // The icon tint follows the theme font colour, and the selection state from the
            // surface changes how it is drawn.
            AppIcon(
                imageVector = item.icon,
                contentDescription = item.contentDescription,
                tint = AppStyle.colors.fontColor.color,
                isSelected = isSelected
            )
            if (hasTitle) {
                Spacer(
                    modifier = Modifier.width(2.dp)
                )
                AppText(
                    text = item.title,
                    isSelectedColor = isSelected
                )
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
            } else {
                Spacer(
                    modifier = Modifier.width(5.dp)
                )
            }
        }
    }
}
