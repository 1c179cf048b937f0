/*
 * Draws a generic item as a transparent, clickable Surface that scales, shows a border and can
 * fill its background while it holds focus, plus a plain box with the same border.
 * BasicSelectableSurface builds one Modifier chain step by step from remembered state. Its
 * onFocusChanged handler writes that state, and the next recomposition reads it to pick scale,
 * border colour and background. Every callback receives the item passed in. BorderBox uses the
 * same border width and corner mapping, but shows the border only when visible is true.
 */
package com.torvovan.timetracker.component.basic.selectable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvovan.timetracker.modifier.appClickable
import com.torvovan.timetracker.theme.AppStyle

@Composable
fun <T> BasicSelectableSurface(
    modifier: Modifier = Modifier,
    item: T,
    selected: Boolean = false,
    compact: Boolean = true,
    shape: Shape = RectangleShape,
    borderColor: Color = AppStyle.colors.sectionItemBorderColor.color,
    backgroundColor: Color = Color.Unspecified,
    contentColor: Color = LocalContentColor.current,
    onFocused: (T) -> Unit = {},
    onUnfocused: (T) -> Unit = {},
    onClick: (T) -> Unit = {},
    content: @Composable (isFocused: Boolean) -> Unit
)
{
    // Written only by the focus handler below; read for scale, border colour, background and the
    // flag passed to content.
    val isFocused = remember { mutableStateOf(false) }
    // The scale applies only when the item is both selected and focused: a 100dp item then draws
    // 110dp wide. graphicsLayer leaves the layout size unchanged, so neighbours do not move.
    val focusedScale = remember { mutableStateOf(1.1) }
    val itemTextColor = AppStyle.colors.sectionItemTextColor.color
    val selectedItemTextColor = AppStyle.colors.sectionSelectedItemTextColor.color
    val textColor = remember { mutableStateOf(itemTextColor) }
    val textStyle = remember { mutableStateOf(TextStyle()) }
    val focusedBorderColor = remember { mutableStateOf(Color.Transparent) }
    // These remember calls take no keys, so each value is read from AppStyle once and later theme
    // changes do not reach this instance.
    val marginLeftRight = remember { mutableStateOf(AppStyle.dimensions.itemMarginLeftRight.value) }
    val marginTopBottom = remember { mutableStateOf(AppStyle.dimensions.itemMarginTopBottom.value) }
    val sectionItemBorderWidth = remember { mutableStateOf(AppStyle.dimensions.sectionItemBorderWidth.value) }
    val sectionItemBorderRadius = remember { mutableStateOf(AppStyle.dimensions.sectionItemBorderRadius.value) }

    // graphicsLayer comes first, so the scale also covers the border and background added after
    // it.
    var borderModifier = modifier
        .graphicsLayer(
            scaleX = if (selected && isFocused.value) focusedScale.value.toFloat() else 1f,
            scaleY = if (selected && isFocused.value) focusedScale.value.toFloat() else 1f
        )
    // Padding is added before the border, so in non-compact mode the border is drawn inside the
    // 16dp offset and margins.
    if(!compact) borderModifier = borderModifier
            .offset(x = 16.dp)
            .padding(top = marginTopBottom.value, start = 0.dp, end = marginLeftRight.value, bottom = marginTopBottom.value)
    borderModifier = borderModifier
        .border(
            width = sectionItemBorderWidth.value,
            color = if (isFocused.value) (focusedBorderColor.value) else Color.Transparent,
            shape = when (shape) {
                // RoundedCornerShape(100) means 100 percent corners, giving a pill or circle. Any
                // other shape, including the default RectangleShape, gets the theme radius.
                CircleShape -> RoundedCornerShape(100)
                else -> RoundedCornerShape(sectionItemBorderRadius.value)
            },
        ).background(Color.Transparent)

    // Clipping after the border clips the focused background added below to the theme radius.
    if(!compact) borderModifier = borderModifier.clip(RoundedCornerShape(sectionItemBorderRadius.value))

    // Color.Unspecified means the caller gave no background, so nothing is filled. The fill uses
    // fixed 10dp corners, not the theme radius.
    if (isFocused.value && backgroundColor != Color.Unspecified) {
        borderModifier = borderModifier.background(backgroundColor, RoundedCornerShape(10.dp))
    }

    borderModifier = borderModifier.onFocusChanged { focusState ->
        textColor.value = if(focusState.isFocused){
            selectedItemTextColor
        } else {
            itemTextColor
        }
        // Copying borderColor into state on focus makes the border visible; the other branch
        // resets it to transparent and calls onUnfocused.
        if(focusState.isFocused) {
            textStyle.value = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
            focusedBorderColor.value = borderColor
            isFocused.value = true
            onFocused.invoke(item)
        }
        else {
            textStyle.value = TextStyle(fontSize = 15.sp)
            focusedBorderColor.value = Color.Transparent
            isFocused.value = false
            onUnfocused.invoke(item)
        }
    }

    // appClickable is last in the chain, so clicks land on the padded, bordered area.
    Surface(modifier = borderModifier.appClickable { onClick.invoke(item) },
        shape = shape,
        color = Color.Transparent,
        contentColor = contentColor) {
            // content gets the focus flag so the caller can restyle itself.
            content(isFocused.value)
    }
}

@Composable
fun BorderBox(visible: Boolean = false,
              borderColor: Color = AppStyle.colors.sectionItemBorderColor.color,
              shape: Shape = RectangleShape,
              content: @Composable () -> Unit)
{
    val sectionItemBorderWidth = remember { mutableStateOf(AppStyle.dimensions.sectionItemBorderWidth.value) }
    val sectionItemBorderRadius = remember { mutableStateOf(AppStyle.dimensions.sectionItemBorderRadius.value) }
    // The border keeps its width when hidden and is only made transparent, so toggling visible
    // does not change the box's size.
    Surface(
        modifier = Modifier
            .border(
                width = sectionItemBorderWidth.value,
                color = if (visible) (borderColor) else Color.Transparent,
                shape = when (shape) {
                CircleShape -> RoundedCornerShape(100)
                else -> RoundedCornerShape(sectionItemBorderRadius.value)
                }
            ).wrapContentSize(),
        color = Color.Transparent,
    ) {
        content()
    }
}
