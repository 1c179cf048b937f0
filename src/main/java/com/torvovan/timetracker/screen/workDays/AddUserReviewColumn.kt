package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.TitleWithCloseIcon
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.service.SharedFormatService
import java.util.ArrayList

/**
 * Builds the review column of the add-work-time dialog: a title with close icon, a hint, the
 * workday and lunch-break ranges, and the length that will be published.
 */
internal class AddUserReviewColumn(
    private val screen: WorkDaysScreen,
    private val addWorkTimeInfoDialogVisibility: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed equal to 2 means no parameter changed, so when the composer
        // is skipping, the whole group is skipped.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1607613847,
                    changed,
                    -1,
                    ("com.torvovan.timetracker.screen.workDays.WorkDaysScreen.AddUser.<anonymous>" +
                            ".<anonymous>.<anonymous>.<anonymous> (WorkDaysScreen.kt:1098)")
                )
            }
            sourceInformationMarkerStart(
                composer,
                -483455358,
                "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
            )
            val modifier = Modifier
            val verticalArrangement = Arrangement.Top
            val horizontalAlignment = Alignment.Start
            val measurePolicy = columnMeasurePolicy(
                verticalArrangement,
                horizontalAlignment,
                composer,
                0
            )
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            val compositeKeyHash = currentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = materializeModifier(
                composer,
                modifier
            )
            val constructor = ComposeUiNode.Companion.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            // A composer without a valid applier cannot build layout nodes, so it fails here
            // before a node is started.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(
                composer,
                measurePolicy,
                ComposeUiNode.Companion.SetMeasurePolicy
            )
            Updater.set(
                composer,
                localMap,
                ComposeUiNode.Companion.SetResolvedCompositionLocals
            )
            // The composite key hash is written to the node only on insert or when it changes.
            if (composer.inserting
                || composer.rememberedValue() != compositeKeyHash
            ) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            }
            Updater.set(
                composer,
                materializedModifier,
                ComposeUiNode.Companion.SetModifier
            )
            sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
            val columnScope = ColumnScopeInstance
            val title = screen.appService.translate("Review data")
            // The title gets an empty action list, so only the close icon is shown.
            val actions: List<ActionItem> = ArrayList()
            // The close handler is remembered once in this group. It captures
            // addWorkTimeInfoDialogVisibility from the first composition, so a different state
            // object passed later would not be used.
            composer.startReplaceGroup(-1660889957)
            // Close handler hides the dialog, remembered across recompositions
            var rememberedClose = composer.rememberedValue()
            if (rememberedClose === Composer.Empty) {
                rememberedClose = {
                    addWorkTimeInfoDialogVisibility.value = false
                }
                composer.updateRememberedValue(rememberedClose)
            }
            @Suppress("UNCHECKED_CAST")
            val onCloseClick = rememberedClose as () -> Unit
            composer.endReplaceGroup()
            TitleWithCloseIcon(
                title,
                actions,
                onCloseClick,
                composer,
                384
            )
            val reviewHint = screen.appService.translate("Please review the entered data. They cannot be modified in the Time tracker app and must be edited using external applications.")
            AppText(
                reviewHint,
                null,
                0L,
                0L,
                FontStyle.Italic,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                false,
                false,
                false,
                composer,
                0,
                0,
                1048558
            )
            Spacer(Modifier.height(Dp(20f)), composer, 6)
            // The start and end times and both lunch-break times all come from the single dialog
            // snapshot in the view model.
            val workDay = screen.vm.workDayDataFromDialog
            val workDuration = screen.appService.time.difference(
                workDay.start,
                workDay.end
            )
            // The displayed workday duration is whatever the view model derives from the raw
            // start-to-end difference. It is computed once here and reused in the publish line of
            // the unchecked branch.
            val workTimeDuration = screen.vm.workTimeDuration(workDuration)
            val lunchBreakDuration = screen.vm.lunchBreakDuration(
                workDay
            )
            // This cast fails at runtime unless appService.format is a SharedFormatService; the
            // same cast is repeated on each time formatting below.
            AppText(
                (screen.appService.translate("Workday: ")
                        + (screen.appService.format as SharedFormatService).formatTime(workDay.start) + " - "
                        + (screen.appService.format as SharedFormatService).formatTime(workDay.end)
                        + " (" + workTimeDuration + ")"),
                null,
                0L,
                0L,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                false,
                false,
                false,
                composer,
                196608,
                0,
                1048542
            )
            AppText(
                (screen.appService.translate("Lunch break: ")
                        + (screen.appService.format as SharedFormatService).formatTime(workDay.lunchBreakStart) + " - "
                        + (screen.appService.format as SharedFormatService).formatTime(workDay.lunchBreakEnd)
                        + " (" + lunchBreakDuration + ")"),
                null,
                0L,
                0L,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                false,
                false,
                false,
                composer,
                196608,
                0,
                1048542
            )
            // With the checkbox set, a fixed 8h is shown as the published length; otherwise the
            // computed work time is shown. Distinct group keys keep the two branches in separate
            // slots.
            if (screen.vm.publishExpectedTimeCheckboxState.value) {
                composer.startReplaceGroup(54017457)
                val publishedLengthText = screen.appService.translate("Workday length to publish: 8h")
                AppText(
                    publishedLengthText,
                    null,
                    0L,
                    0L,
                    null,
                    FontWeight.Bold,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    false,
                    false,
                    false,
                    composer,
                    196608,
                    0,
                    1048542
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(54330309)
                val publishedLengthText =
                    screen.appService.translate("Workday length to publish: ") + workTimeDuration
                AppText(
                    publishedLengthText,
                    null,
                    0L,
                    0L,
                    null,
                    FontWeight.Bold,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    false,
                    false,
                    false,
                    composer,
                    196608,
                    0,
                    1048542
                )
                composer.endReplaceGroup()
            }
            Spacer(Modifier.height(Dp(20f)), composer, 6)
            // These closing calls pair with the Column, Layout, ReusableComposeNode and content
            // markers opened above, in reverse order.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
