package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Holds the captured arguments and forwards them, with the composer, to [appDialogLambda8].
class ExternalSyntheticLambda8
   (
  val title: String,
  val message: String?,
  val type: AppDialogType,
  val durationMillis: Long,
  val isDismissible: Boolean,
  val showCloseButton: Boolean,
  val isEnabled: Boolean,
  val showIcon: Boolean,
  val isCancelable: Boolean,
  val onDismissRequest: () -> Unit,
  val onConfirm: () -> Unit,
  val content: ((@Composable () -> Unit))?,
  val changed: Int,
  val changed1: Int,
  val changed2: Int,
) : Function2<Composer, Int, Any?> {
   // The arguments follow appDialogLambda8's parameter order, which differs from
   // appDialogLambda10's, so reordering the properties here without matching that signature would
   // pass values to the wrong parameters.
   override fun invoke(p1: Composer, p2: Int) =
    appDialogLambda8(
    title,
    message,
    type,
    durationMillis,
    isDismissible,
    showCloseButton,
    isEnabled,
    showIcon,
    isCancelable,
    onDismissRequest,
    onConfirm,
    content,
    changed,
    changed1,
    changed2,
    p1,
    p2,
  )
}
