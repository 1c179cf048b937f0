package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.internal.rememberComposableLambda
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
import androidx.compose.ui.unit.Dp
import com.torvovan.timetracker.component.core.AppCheckbox
import com.torvovan.timetracker.component.core.AppText
import kotlin.jvm.internal.Ref

/**
 * Renders the publish-expected-time checkbox row, an optional italic note below it while the box
 * is checked, and a 20 dp spacer, as a composable lambda taking the composer and its change bits.
 */
internal class AddUserPublishCheckboxRow(
    private val screen: WorkDaysScreen,
    private val duration: Ref.ObjectRef<String>,
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed equal to 2 means no parameter changed, so when the composer
        // is skipping, the whole group is skipped.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a trace is running; the matching traceEventEnd
            // sits at the end of the same branch.
            if (isTraceInProgress()) {
                traceEventStart(
                    -978845204,
                    changed,
                    -1,
                    ("com.torvovan.timetracker.screen.workDays.WorkDaysScreen.AddUser.<anonymous>" +
                            ".<anonymous>.<anonymous>.<anonymous> (WorkDaysScreen.kt:1001)")
                )
            }
            // These source-information markers are balanced by the four sourceInformationMarkerEnd
            // calls after the node ends; adding or removing one breaks that balance.
            sourceInformationMarkerStart(
                composer,
                693286680,
                "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo"
            )
            val modifier = Modifier
            val start = Arrangement.Start
            val alignment = Alignment.Top
            // The Row uses start arrangement and top alignment, so the checkbox and any label sit
            // left-aligned at the top.
            val measurePolicy = rowMeasurePolicy(
                start,
                alignment,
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
            // The layout node is created only on first insertion; on recomposition the existing
            // node is reused.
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
            // The composite key hash is pushed to the node only on insert or when it differs from
            // the remembered one, so unchanged hashes cost no node update.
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
            sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
            val rowScope = RowScopeInstance
            // The checkbox reads its checked state directly from the view model's state object, so
            // the same value also decides below whether the note is shown.
            val checkboxState = screen.vm.publishExpectedTimeCheckboxState
            // The replace group keeps the remembered handler in a stable slot, so it is created
            // once and reused on later passes.
            composer.startReplaceGroup(-1661064093)
            // No-op change handler, remembered across recompositions
            var rememberedChange = composer.rememberedValue()
            if (rememberedChange === Composer.Empty) {
                // The change callback does nothing; toggling relies on AppCheckbox updating the
                // state it was given rather than on this handler.
                rememberedChange = { _: Boolean -> }
                composer.updateRememberedValue(rememberedChange)
            }
            @Suppress("UNCHECKED_CAST")
            val checkedChange = rememberedChange as (Boolean) -> Unit
            composer.endReplaceGroup()
            // The label lambda is wrapped with rememberComposableLambda so the same instance is
            // kept across recompositions.
            AppCheckbox(
                checkboxState,
                0.0f,
                0L,
                0,
                false,
                false,
                true,
                checkedChange,
                rememberComposableLambda(
                    434683223,
                    true,
                    AddUserPublishCheckboxRowInner(screen),
                    composer,
                    54
                ),
                composer,
                114819072,
                62
            )
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // This replace group wraps the conditional note, so showing or hiding it does not
            // shift the slots of the spacer that follows.
            composer.startReplaceGroup(1210913552)
            if (screen.vm.publishExpectedTimeCheckboxState.value) {
                val noteText =
                    "On external accounts, the expected work time (8h) will be published, while the actual time " +
                            (if (duration.element!!
                                    .length > 0
                            ) "(${duration.element}) " else "") + "will be logged only in Time Tracker app."
                sourceInformationMarkerStart(
                    composer,
                    693286680,
                    "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo"
                )
                val noteModifier = Modifier
                val noteStart = Arrangement.Start
                val noteAlignment = Alignment.Top
                val noteMeasurePolicy = rowMeasurePolicy(
                    noteStart,
                    noteAlignment,
                    composer,
                    0
                )
                sourceInformationMarkerStart(
                    composer,
                    -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
                )
                val noteCompositeKeyHash = currentCompositeKeyHash(composer, 0)
                val noteLocalMap =
                    composer.currentCompositionLocalMap
                val noteMaterializedModifier =
                    materializeModifier(composer, noteModifier)
                val noteConstructor =
                    ComposeUiNode.Companion.Constructor
                sourceInformationMarkerStart(
                    composer,
                    -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
                )
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(noteConstructor)
                } else {
                    composer.useNode()
                }
                Updater.set(
                    composer,
                    noteMeasurePolicy,
                    ComposeUiNode.Companion.SetMeasurePolicy
                )
                Updater.set(
                    composer,
                    noteLocalMap,
                    ComposeUiNode.Companion.SetResolvedCompositionLocals
                )
                if (composer.inserting
                    || composer.rememberedValue() != noteCompositeKeyHash
                ) {
                    composer.updateRememberedValue(noteCompositeKeyHash)
                    composer.apply(
                        noteCompositeKeyHash,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                }
                Updater.set(
                    composer,
                    noteMaterializedModifier,
                    ComposeUiNode.Companion.SetModifier
                )
                sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
                val noteRowScope =
                    RowScopeInstance
                // The note is rendered in italics inside its own Row node, which is closed by the
                // markers and endNode that follow.
                AppText(
                    noteText,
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
                sourceInformationMarkerEnd(composer)
                composer.endNode()
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
            }
            composer.endReplaceGroup()
            // The 20 dp spacer is always emitted, whether or not the note is shown.
            Spacer(Modifier.height(Dp(20f)), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
