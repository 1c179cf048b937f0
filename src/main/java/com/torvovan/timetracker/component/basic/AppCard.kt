/*
 * Draws an optional title and header above an elevated card that holds the caller's content,
 * followed by an optional paragraph spacer. The wrapWidthAndCenter flag is checked in each layer.
 * When it is true, the outer column fills the width and centres its children, while the title,
 * card and inner box shrink to their content. When it is false, the card and box fill the width
 * and children align to the start.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.component.core.Title
import com.torvovan.timetracker.component.core.TitleSize
import com.torvovan.timetracker.layout.modifier.appClickable
import com.torvovan.timetracker.theme.AppStyle

@Composable
fun AppCard(
    title: String? = null,
    onClick: (() -> Unit)? = null,
    showSpacer: Boolean = true,
    modifier: Modifier = Modifier,
    insideVerticalPadding: Dp = 15.dp,
    insideHorizontalPadding: Dp = 20.dp,
    contentAlignment: Alignment = Alignment.TopStart,
    wrapWidthAndCenter:Boolean = false,
    enabled: Boolean = true,
    headerContent: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is not used here; it goes to the card below, so this column only adds
    // a fixed 3 dp outer padding.
    Column(
        modifier = Modifier
            .padding(3.dp)
            .let { if (wrapWidthAndCenter) it.fillMaxWidth() else it },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (wrapWidthAndCenter) Alignment.CenterHorizontally else Alignment.Start
    ){
        if (title != null) {
            // The title, not the card, receives the click handler, and it calls onClick only while
            // enabled is true; a null onClick makes the click do nothing.
            Title(
                title,
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 5.dp)
                    .let { if (wrapWidthAndCenter) it.wrapContentWidth() else it }
                    .appClickable { if (enabled) onClick?.invoke() },
                size = TitleSize.h2,
                spaced = false
            )
        }
        headerContent?.invoke()

        ElevatedCard(
            modifier
                .focusable(false)
                .let { if (wrapWidthAndCenter) it.wrapContentWidth() else it.fillMaxWidth() },
            elevation = CardDefaults.cardElevation(
                defaultElevation = 3.dp
            ),
            colors = CardDefaults.elevatedCardColors().copy(
                containerColor = AppStyle.colors.cardBackground.color
            ),
        ) {
            // Horizontal and vertical inner padding come from the parameters, 20 dp by 15 dp by
            // default; contentAlignment positions the inner column inside this box.
            Box(
                modifier = Modifier
                    .padding(insideHorizontalPadding, insideVerticalPadding)
                    .let { if (wrapWidthAndCenter) it.wrapContentWidth() else it.fillMaxWidth() },
                contentAlignment = contentAlignment
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    content()
                }
            }
        }

        if (showSpacer) HeightSpacer(HeightSpacerType.paragraph)
    }
}
