/*
 * Draws the drawer header: a box 80% of the available width with 32 dp above and below, centring a
 * 50 dp tall row that holds LogoAndText.
 */
package com.torvovan.timetracker.layout.drawer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DrawerHeader(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth(fraction = 0.8f)
            .padding(vertical = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .height(50.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No onClick is passed, so tapping the header reaches the surface but invokes nothing.
            LogoAndText(title)
        }
    }
}
