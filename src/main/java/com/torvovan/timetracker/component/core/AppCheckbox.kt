/*
 * Draws a full-width checkbox row in two variants that differ in how the checked flag is held: a
 * Compose MutableState<Boolean>, or an AppCheckbox2State that rememberAppCheckbox2State creates
 * and keeps across recompositions. A tap anywhere on the row flips the flag and then passes the
 * new value to onClick. The indicator drawn at the start of the row is chosen from the flag, and
 * the caller's content follows it.
 */
package com.torvovan.timetracker.component.core

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.modifier.appClickable
import com.torvovan.timetracker.theme.AppStyle

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.regular.CheckCircle
import compose.icons.fontawesomeicons.regular.Circle

/**
 * Takes the caller's MutableState, so the caller and this composable both read and write the same
 * flag; circleStyle picks an outline circle icon or a filled round box.
 */
@Composable
fun AppCheckbox(
    checkedState : MutableState<Boolean>,
    size: Dp = 24.dp,
    color : Color = AppStyle.colors.buttonBackgroundColor.color,
    duration : Int = 200,
    startSpacing: Boolean = false,
    endSpacing: Boolean = true,
    circleStyle : Boolean = true,
    onClick : (Boolean) -> Unit,
    content : @Composable () -> Unit,
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .appClickable {
                // The flag is flipped before onClick runs, so the callback receives the new value;
                // for example, tapping an unchecked box passes true.
                checkedState.value = !checkedState.value
                onClick(checkedState.value)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In circle style, checked shows CheckCircle tinted with color and unchecked shows Circle
        // tinted with the theme font color; each spacing flag adds 10dp on its side, or 0dp when
        // false.
        if (circleStyle){
            Box(modifier = Modifier
                .padding(start = if (startSpacing) 10.dp else 0.dp, end = if (endSpacing) 10.dp else 0.dp)
                .size(size)
                .background(Color.Transparent), contentAlignment = Alignment.TopStart){
                Icon(
                    imageVector = if (checkedState.value) FontAwesomeIcons.Regular.CheckCircle else FontAwesomeIcons.Regular.Circle,
                    contentDescription = null,
                    tint = if (checkedState.value) color else AppStyle.colors.fontColor.color
                )
            }
        }else{
            // Filled style: only endSpacing affects padding here, and the box is clipped to a
            // circle with a 3dp border in color.
            Box(
                modifier = Modifier
                    .padding(end = if (endSpacing) 10.dp else 0.dp)
                    .size(size)
                    .border(3.dp, color, RoundedCornerShape(50))
                    .clip(CircleShape)
                    .background(color)
                    .background(if (checkedState.value) color else Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                // The check is always white, so on the white unchecked background it does not
                // show, and it only stands out when the background switches to color.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
        // Caller content is placed after the indicator and is vertically centered by the Row.
        content()
    }

}


/**
 * Same layout and toggle order as AppCheckbox, but it reads and writes AppCheckbox2State.value,
 * and content defaults to nothing so the box can stand alone.
 */
@Composable
fun AppCheckbox2(
    checkedState: AppCheckbox2State,
    size: Dp = 24.dp,
    color: Color = AppStyle.colors.buttonBackgroundColor.color,
    duration: Int = 200,
    startSpacing: Boolean = false,
    endSpacing: Boolean = true,
    circleStyle: Boolean = true,
    onClick: (Boolean) -> Unit,
    content: @Composable () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .appClickable {
                checkedState.value = !checkedState.value
                onClick(checkedState.value)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (circleStyle) {
            Box(
                modifier = Modifier
                    .padding(start = if (startSpacing) 10.dp else 0.dp, end = if (endSpacing) 10.dp else 0.dp)
                    .size(size)
                    .background(Color.Transparent), contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    imageVector = if (checkedState.value) FontAwesomeIcons.Regular.CheckCircle else FontAwesomeIcons.Regular.Circle,
                    contentDescription = null,
                    tint = if (checkedState.value) color else AppStyle.colors.fontColor.color
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .padding(end = if (endSpacing) 10.dp else 0.dp)
                    .size(size)
                    .border(3.dp, color, RoundedCornerShape(50))
                    .clip(CircleShape)
                    .background(color)
                    .background(if (checkedState.value) color else Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
        content()
    }
}

/**
 * Builds a state set to checked and keeps it with remember for the life of this call site.
 */
@Composable
fun rememberAppCheckbox2State(checked: Boolean): AppCheckbox2State {
    val state = AppCheckbox2State().also {
        it.value = checked
    }
    // remember returns the instance from the first composition, so a different checked passed on a
    // later recomposition does not reset the state; the object built on that call is discarded.
    return remember { state }
}
