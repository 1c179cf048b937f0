/*
 * Draws a clickable button with an optional 20dp icon and a one-line label inside a selectable
 * surface. The enabled flag drives the colors: the default colors depend on it, and a disabled
 * button always shows its icon and label in light gray.
 */
package com.torvovan.timetracker.component.core

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.component.basic.selectable.BasicSelectableSurface
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.theme.AppTheme

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.regular.Circle

/**
 * Default parameters may read earlier ones, so both color defaults follow enabled.
 */
@Composable
fun TextIconButton(
  text: String,
  icon: ImageVector? = FontAwesomeIcons.Regular.Circle,
  enabled: Boolean = true,
  backgroundColor: Color = if (enabled) AppTheme.colors.primaryBackground else AppStyle.colors.lightBackgroundColor.color,
  textColor: Color = if (enabled) AppStyle.colors.reverseFontColor.light else AppStyle.colors.fontColor.color,
  fontSize: TextUnit = TextUnit.Unspecified,
  onClick: () -> Unit,
  buttonModifier: Modifier = Modifier,
  textModifier: Modifier = Modifier,
) {
  var contentColor = textColor
  // This overrides even a textColor the caller passed.
  if (!enabled) {
    contentColor = Color.LightGray
  }
  // The surface gets an empty item and a no-op lambda, so the button's action runs only through
  // AppButton's onClick.
  BasicSelectableSurface(item = "", onClick = {}) {
    AppButton(
      onClick = onClick,
      buttonModifier.focusable(false),
      enabled = enabled,
      color = backgroundColor,
    ) {
      // A null icon gives a text-only button. The label also serves as the icon's content
      // description.
      icon?.let { Icon(icon, text, modifier = Modifier.size(20.dp), tint = contentColor) }
      // With empty text, only the icon is drawn. With a null icon, the 10dp spacer becomes a
      // leading gap.
      if (text.isNotEmpty()) {
        Spacer(modifier = Modifier.width(10.dp))
        // Long labels stay on one line and end with an ellipsis.
        AppText(
          text,
          textModifier,
          contentColor,
          fontSize,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
      }
    }
  }
}
