/*
 * Shows a clickable text label that opens a URL in the browser and shows a hand pointer on hover.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.modifier.appClickable
import com.torvovan.timetracker.util.Utils

@Composable
fun Link(url: String, text: String? = null, modifier: Modifier = Modifier, weight: FontWeight? = null, style: FontStyle? = null) {
    // With no text given, the URL itself is shown as the label.
    val label = text ?: url

    // The hover icon and click handler are added after the caller's modifier, so they stack on
    // whatever it already sets; weight and style are passed on unchanged.
    AppText(
        modifier =
            modifier
                .pointerHoverIcon(PointerIcon.Hand)
                .appClickable { Utils.openBrowserUrl(url) },
        text = label,
        fontWeight = weight,
        fontStyle = style,
    )
}
