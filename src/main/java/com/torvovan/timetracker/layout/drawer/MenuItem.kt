/*
 * Holds one drawer menu entry as immutable data: its id, title, target route, icon and whether it
 * is enabled.
 */
package com.torvovan.timetracker.layout.drawer

import androidx.compose.ui.graphics.vector.ImageVector
import com.torvovan.timetracker.screen.routes.Route

data class MenuItem(
    val id: String,
    val title: String,
    val parameter: String = "",
    val contentDescription: String = "",
    val route: Route,
    val icon: ImageVector,
    val enabled: Boolean = true
)
