package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.torvovan.timetracker.component.core.AppCheckbox
import com.torvovan.timetracker.component.core.AppText

/**
 * Renders the publish-expected-time checkbox row, an optional italic note below it while the box
 * is checked, and a 20 dp spacer.
 */
@Composable
internal fun AddWorkTimePublishCheckboxRow(screen: WorkDaysScreen, duration: String) {
    // The Row uses start arrangement and top alignment, so the checkbox and its label sit
    // left-aligned at the top.
    Row {
        // The checkbox reads its checked state directly from the view model's state object, so
        // the same value also decides below whether the note is shown. The change callback does
        // nothing; toggling relies on AppCheckbox updating the state it was given.
        AppCheckbox(screen.vm.publishExpectedTimeCheckboxState, circleStyle = true, onClick = {}) {
            AppText(screen.appService.translate("Publish expected work time"))
        }
    }
    if (screen.vm.publishExpectedTimeCheckboxState.value) {
        // An empty duration drops the parenthesised part. For example, "5h" gives "actual time
        // (5h) will be logged", and "" gives "actual time will be logged".
        Row {
            // The note is rendered in italics inside its own Row.
            AppText(
                "On external accounts, the expected work time (8h) will be published, while the actual time " +
                        (if (duration.length > 0) "($duration) " else "") + "will be logged only in Time Tracker app.",
                fontStyle = FontStyle.Italic
            )
        }
    }
    // The 20 dp spacer is always emitted, whether or not the note is shown.
    Spacer(Modifier.height(20.dp))
}
