/*
 * Draws pill-shaped chips in list order and reports taps through onSelected. It keeps no selection
 * of its own, so the caller must pass the new value back as selected before the highlight moves.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.modifier.appClickable
import com.torvovan.timetracker.theme.AppStyle

/**
 * One chip per option, the selected one highlighted; a tap passes its option to onSelected.
 */
@Composable
fun RadioButtonChips(selected: String?, options: List<String>, onSelected: (String) -> Unit) {
    // The chips sit in a Row with 10 dp gaps.
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Options are compared by string equality: duplicate options highlight together, and a
        // null selected highlights none.
        options.forEach { option ->
            val isSelected = option == selected
            // The modifier order is background, then clickable, then padding, so the whole pill
            // including its padding is tappable.
            AppText(
                option,
                Modifier
                    .background(
                        (if (isSelected) AppStyle.colors.buttonBackgroundColor else AppStyle.colors.buttonBackgroundIndistinctColor).color,
                        RoundedCornerShape(50)
                    )
                    .appClickable { onSelected(option) }
                    .padding(horizontal = 15.dp, vertical = 8.dp),
                color = if (isSelected) Color.White else AppStyle.colors.fontColor.color
            )
        }
    }
}
