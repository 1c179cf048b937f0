/*
 * Renders the app logo, then the app name and a caller-given title side by side, inside a
 * transparent selectable surface. The optional click callback goes through that surface, so with
 * none the header still takes selection but runs nothing. The name comes from PlatformSpecific and
 * sits in remembered state, while the title follows it at the same font size.
 */
package com.torvovan.timetracker.layout.drawer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvovan.timetracker.component.basic.selectable.BasicSelectableSurface
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.theme.AppTheme
import com.torvovan.timetracker.util.PlatformSpecific

import org.jetbrains.compose.resources.painterResource

import bravenor.composeapp.generated.resources.Res
import bravenor.composeapp.generated.resources.time_svgrepo_com

@Composable
fun LogoAndText(
    title: String, onClick: (() -> Unit)? = null
) {
    // Transparent surface: selecting the logo runs onClick (the drawer opener, if any)
    BasicSelectableSurface(
        modifier = Modifier,
        item = "",
        backgroundColor = Color.Transparent,
        onClick = { onClick?.invoke() }
    ) {
        Row(
            modifier = Modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            val timeTrackerIcon = Res.drawable.time_svgrepo_com
            Image(
                painter = painterResource(timeTrackerIcon),
                contentDescription = "Time Tracker Logo",
                modifier = Modifier.padding(horizontal = 5.dp)
            )
            // remember keeps the first value it reads, and this state is never written, so a later
            // change to PlatformSpecific.appName is not shown while this stays composed.
            val appName by remember { mutableStateOf<String>(PlatformSpecific.appName) }

            Row(verticalAlignment = Alignment.Top) {
                AppText(
                    text = appName,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 18.sp
                )
                // No color is given here, so the title uses whatever AppText applies by default,
                // unlike the app name styled with textPrimary.
                AppText(
                    text = title,
                    fontSize = 18.sp
                )
            }
        }
    }
}
