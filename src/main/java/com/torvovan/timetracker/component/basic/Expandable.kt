package com.torvovan.timetracker.component.basic

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle

import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.layout.modifier.appClickable

/**
 * Shows a tappable italic prompt that, once tapped, is replaced by the given content. The column
 * animates its height change over 500 ms.
 */
@Composable
fun Expandable(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String = "Show more",
    content: @Composable () -> Unit = {}
) {
    // The state starts collapsed and only ever flips to true, so there is no way back to the
    // prompt while this stays in composition.
    var expanded by remember { mutableStateOf(false) }

    // animateContentSize animates size changes of the content
    Column(
        modifier = modifier.animateContentSize(
            animationSpec = tween(500)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (expanded) {
            content()
        } else {
            AppText(
                text = text,
                modifier = Modifier.appClickable {
                    // Setting this swaps the prompt for the content, and animateContentSize
                    // animates the resulting size change.
                    expanded = true
                },
                fontStyle = FontStyle.Italic
            )
        }
    }
}
