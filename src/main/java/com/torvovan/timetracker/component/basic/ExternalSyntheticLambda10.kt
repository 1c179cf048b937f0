package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Holds the captured arguments and forwards them, with the composer, to [appDialogLambda10].
class ExternalSyntheticLambda10
   (
  val title: String,
  val message: String,
  val modifier: Modifier,
  val type: AppDialogType,
  val isDismissible: Boolean,
  val showCloseButton: Boolean,
  val durationMillis: Long,
  val onDismissRequest: () -> Unit,
  val onConfirm: () -> Unit,
  val isEnabled: Boolean,
  val content: (@Composable () -> Unit)?,
  val changed: Int,
  val changed1: Int,
  val changed2: Int,
) : Function2<Composer, Int, Any?> {
   // Compose calls this with the composer and a changed mask, and every captured value is passed
   // through unchanged, so the order of arguments must match the parameter order of
   // appDialogLambda10.
   override fun invoke(p1: Composer, p2: Int) =
    appDialogLambda10(
    title,
    message,
    modifier,
    type,
    isDismissible,
    showCloseButton,
    durationMillis,
    onDismissRequest,
    onConfirm,
    isEnabled,
    content,
    changed,
    changed1,
    changed2,
    p1,
    p2,
  )
}
