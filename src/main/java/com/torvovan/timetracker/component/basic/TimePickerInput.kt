/*
 * Provides an hour:minute time entry that keeps two small text fields, a combined "hour:minute"
 * text state and an optional wheel dialog in step. TimePickerInput splits the combined text into
 * hour and minute states, and one snapshotFlow collector per field limits its digits and range.
 * Each collector then calls updateTextState, which writes the joined text back to the combined
 * state and copies the time into the shared WheelTimePickerData. On non-desktop platforms a clock
 * icon sets visible, which shows WheelTimePickerDialog. There, wheel snaps update the shared time,
 * and Done writes zero-padded values back into the fields.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.component.core.TextInput
import com.torvovan.timetracker.modifier.appClickable
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.util.PlatformSpecific
import com.torvovan.timetracker.util.PlatformType
import com.torvovan.timetracker.util.Utils

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Clock

import dev.jaltezo.datetimewheelpicker.WheelTimePicker
import dev.jaltezo.datetimewheelpicker.core.WheelPickerDefaults

import kotlinx.coroutines.flow.collectLatest
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.atDate
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toInstant

@Composable
fun TimePickerInput(
    textState: MutableState<TextFieldState>,
    text: String = "",
    title: String = "",
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
) {

    // Text with a colon is split on it, so "9:05" gives ["9", "05"]. Text without one uses
    // ":".split(":"), which gives two empty parts, so split[0] and split[1] always exist.
    val split = textState.value.text.toString().run{
        if(contains(":")){
            return@run split(":")
        }else{
            return@run ":".split(":")
        }
    }

    val oneBackSpaceClicked = remember { mutableStateOf(false) }

    // remember keeps only the first split, so later changes to textState reach these fields only
    // through the LaunchedEffect below.
    val textStateHour = remember { mutableStateOf(TextFieldState(split[0])) }
    val textStateMinute = remember { mutableStateOf(TextFieldState(split[1])) }

    // Empty or non-numeric parts count as 0. The combined text must hold an hour of 0–23 and a
    // minute of 0–59, because LocalTime rejects values outside those ranges.
    val localTime = LocalTime(textStateHour.value.toInt(), textStateMinute.value.toInt())

    // The state is remembered without keys, so this localTime and title are used only on first
    // composition; later times are assigned to timePickerState.time.
    val timePickerState = rememberWheelTimePicker(localTime,title)

    // change hour and minute in fields if input textfield text changes
    LaunchedEffect(textState.value ){

        // updateTextState always stores a new TextFieldState, so this effect also restarts after
        // every edit in the fields. The text it writes back is the same, and snapshotFlow emits
        // only when the text differs, so the collectors do not run again.
        textStateHour.value = TextFieldState(split[0])
        textStateMinute.value = TextFieldState(split[1])

        timePickerState.time = LocalTime(textStateHour.value.toInt(), textStateMinute.value.toInt())

    }
    val focusManager = LocalFocusManager.current

    val focusHour = remember { FocusRequester() }
    val focusMinute = remember { FocusRequester() }

    // The Unit key starts the collector once for the composable's lifetime. collectLatest cancels
    // work on an older value when a newer one arrives.
    LaunchedEffect(Unit) {

        snapshotFlow { textStateHour.value.text }
            .collectLatest {

                if(it.length == 2 || (it.length == 1 && arrayOf("3","4","5","6","7","8","9").contains(it))){
                   if(false) { // automatic focus change is disabled
                        focusMinute.requestFocus() // Change den Fokus
                    }
                }

                // MAX 2Digits for hour
                if(it.length > 2)
                    // Keeps the first two characters, so "123" becomes "12". This assignment
                    // changes the text, so the flow emits again and the shorter value goes through
                    // the checks below.
                    textStateHour.value = TextFieldState(textStateHour.value.text.toString().substring(0, 2))

                // max hour 23
                val hour = textStateHour.value.text.toString()
                // An hour such as "30" is clamped to "23". Empty or non-digit text makes toInt
                // throw, and the catch strips non-digits instead, so "1a" becomes "1".
                try {
                    if (hour.toInt() >= 24) {
                        textStateHour.value = TextFieldState("23")
                    }
                }catch (e : Exception){
                    textStateHour.value = TextFieldState(hour.replace("[^\\d]".toRegex(), ""))
                }

                // update main textfield
                updateTextState(textState,textStateHour,textStateMinute,timePickerState)
            }

    }

    LaunchedEffect(Unit) {

        snapshotFlow { textStateMinute.value.text }
            .collectLatest {

                // max minute 59
                val minute = textStateMinute.value.text.toString()
                // Same rule for minutes: "75" becomes "59", and non-digits are stripped. No length
                // trim is applied here.
                try {
                    if (minute.toInt() >= 60) {
                        textStateMinute.value = TextFieldState("59")
                    }
                }catch (e : Exception){
                    textStateMinute.value = TextFieldState(minute.replace("[^\\d]".toRegex(), ""))
                }

                // update main textfield
                updateTextState(textState,textStateHour,textStateMinute,timePickerState)

                if(minute.length == 2){
                  if(false) { // automatic focus change is disabled
                        focusManager.moveFocus(FocusDirection.Next) // Change den Fokus
                    }
                }

            }

    }

    // Row order is label, hour field, colon, minute field, and then the clock icon on non-desktop
    // platforms.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        AppText(
            text = text,
            modifier = textModifier
        )
        Spacer(modifier = Modifier.width(20.dp))
        TextInput(
            textState = textStateHour,
            modifier = Modifier
                .width(30.dp)
                .focusRequester(focusHour)
                .onKeyEvent {
                    // Returning true consumes the key event once the hour text is longer than two
                    // characters.
                    if(textStateHour.value.text.length > 2)
                        return@onKeyEvent true

                    return@onKeyEvent false
                    },
            keyboardType = KeyboardType.Decimal,
            textAlign = TextAlign.Right
        )
        Spacer(modifier = Modifier.width(5.dp))
        AppText(text = ":", fontSize = 20.sp)
        Spacer(modifier = Modifier.width(5.dp))
        TextInput(
            textState = textStateMinute,
            modifier = Modifier
                .width(30.dp)
                .focusRequester(focusMinute)
                .onKeyEvent {

                    // Consecutive Backspace presses on an empty minute field are counted. The
                    // first press sets the flag, the second clears it, and any other key resets
                    // it.
                    if(it.key == Key.Backspace && textStateMinute.value.text.length == 0){
                        if(oneBackSpaceClicked.value == true){
                            if(false) { // automatic focus change is disabled
                                focusHour.requestFocus()
                            }
                            oneBackSpaceClicked.value = false
                        }else{
                            oneBackSpaceClicked.value = true
                        }
                    }else{
                        oneBackSpaceClicked.value = false
                    }

                    if(textStateMinute.value.text.length > 2)
                        return@onKeyEvent true

                    return@onKeyEvent false
                    },
            keyboardType = KeyboardType.Decimal
        )

        // The icon is hidden on desktop, so there the dialog can only be opened by setting visible
        // elsewhere.
        if(PlatformSpecific.platform != PlatformType.desktop){
            Icon(
                imageVector = FontAwesomeIcons.Solid.Clock,
                contentDescription = null,
                Modifier
                    .padding(3.dp)
                    .size(17.dp)
                    .appClickable(onClick = {
                        timePickerState.visible = true
                    } )
                ,
                tint = Color.LightGray
            )
        }
    }

    // Keyed on visible, so on each opening the current field text is copied into the picker time.
    // The wheel then starts at the typed value and not at a time left over from an earlier dialog.
    LaunchedEffect(timePickerState,timePickerState.visible) {
        if(timePickerState.visible){
            updateTextState(textState,textStateHour,textStateMinute,timePickerState)
        }
    }

    // Confirm pads the values, so 7:05 writes "07" and "05". The field collectors then pass the
    // new text into textState.
    WheelTimePickerDialog(
        wheelTimePickerState = timePickerState,
        onConfirm = { localTime ->
            textStateHour.value = TextFieldState(localTime.hour.toString().padStart(2, '0'))
            textStateMinute.value = TextFieldState(localTime.minute.toString().padStart(2, '0'))
        },
    )
}

/**
 * Joins the raw field text without padding, so "7" and an empty minute give "7:". The picker still
 * gets 07:00 because of the toInt fallback.
 */
private fun updateTextState(
    textState: MutableState<TextFieldState>,
    textStateHour: MutableState<TextFieldState>,
    textStateMinute: MutableState<TextFieldState>,
    timePickerState: WheelTimePickerData,
){
    val hour = textStateHour.value.text
    val minute = textStateMinute.value.text
    val time = "$hour:$minute"

    // A new TextFieldState instance is stored, and that restarts the LaunchedEffect keyed on
    // textState.value.
    textState.value = TextFieldState(time) // update output textstate
    timePickerState.time = LocalTime(textStateHour.value.toInt(),textStateMinute.value.toInt()) // update datepicker
}

/**
 * Falls back to 0 when the text is not a valid integer, so "08" gives 8 and "ab" gives 0.
 */
fun TextFieldState.toInt() : Int = this.text.toString().toIntOrNull() ?: 0

@Composable
fun WheelTimePickerDialog(
    wheelTimePickerState: WheelTimePickerData,
    onConfirm: (LocalTime) -> Unit,
) {

    // The dialog is rendered only while visible is true. Setting visible to false in any callback
    // removes it on the next recomposition.
    if (wheelTimePickerState.visible) {

        // onDismissRequest does nothing and isDismissible is false, so the dialog closes only
        // through Done or the close icon.
        AppDialog(
            onConfirm = {
                wheelTimePickerState.visible = false
                onConfirm(wheelTimePickerState.time)
            },
            onDismissRequest = {
            },
            confirmText = "Done",
            modifier = Modifier.zIndex(100f),
            isDismissible = false
        ) {
            Column(
                Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                val date = remember { mutableStateOf("") }
                val title = wheelTimePickerState.title ?: ""

                    // The close icon hides the dialog without calling onConfirm, so the fields
                    // keep their text even if the wheel has changed the stored time. The next
                    // opening overwrites that time from the fields.
                    TitleWithCloseIcon(
                        title,
                        mutableListOf(),
                        {
                            wheelTimePickerState.visible = false
                        }
                    )
                Spacer(modifier = Modifier.height(10.dp))
                // The format writes zero-padded hour and minute around a colon, for example 07:05.
                val timeFormat = DateTimeComponents.Format {
                    hour(Padding.ZERO)
                    char(':')
                    minute(Padding.ZERO)
                }
                // startTime comes from the shared state, which the visible-keyed effect set from
                // the fields when the dialog opened.
                WheelTimePicker(
                    startTime = wheelTimePickerState.time, // Use the state's time here
                    size = DpSize(200.dp, 200.dp),
                    selectorProperties = WheelPickerDefaults.selectorProperties(
                        enabled = false,
                    ),
                    textStyle = TextStyle(fontSize = 40.sp),
                    textColor = AppStyle.colors.fontColor.color,
                ) { snappedTime: LocalTime ->

                    Utils.vibrate(10)

                    date.value = snappedTime
                        .atDate(LocalDate(2024, 1, 1))
                        .toInstant(UtcOffset.ZERO)
                        .format(timeFormat)

                    // Each snap stores the time in the shared state. The fields receive it only
                    // when Done calls onConfirm.
                    wheelTimePickerState.time = snappedTime

                }
            }
        }
    }
}

/**
 * remember has no keys, so the parameters apply only to the first composition, and a null title
 * becomes an empty string.
 */
@Composable
fun rememberWheelTimePicker(
    time: LocalTime,
    title: String? = null,
    visible: Boolean = false,
): WheelTimePickerData {
    return remember {
        WheelTimePickerData(
            time = time,
            title = title ?: "",
            visible = visible,
        )
    }
}

/**
 * Each property is backed by mutableStateOf, so composables that read it recompose when it
 * changes. For example, setting visible shows or hides WheelTimePickerDialog.
 */
class WheelTimePickerData(time: LocalTime, title: String, visible: Boolean) {
    var time by mutableStateOf(time)
    var title by mutableStateOf(title)
    var visible by mutableStateOf(visible)
}
