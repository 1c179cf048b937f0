/*
 * Adds vertical blank space whose height comes from the theme dimensions, as either a paragraph
 * gap or a larger section gap.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torvovan.timetracker.theme.AppStyle

@Composable
fun HeightSpacer(type: HeightSpacerType = HeightSpacerType.paragraph) {
    // The when has no else branch, so it compiles only while it lists every spacer type; the
    // paragraph gap is the default.
    val height = when (type) {
        HeightSpacerType.paragraph -> AppStyle.dimensions.paragraphHeightSpacer.value
        HeightSpacerType.section -> AppStyle.dimensions.sectionHeightSpacer.value
    }

    androidx.compose.foundation.layout.Spacer(Modifier.height(height))
}
