// Stand-in for the date-time wheel picker library's WheelTimePicker (library not served here).
package dev.jaltezo.datetimewheelpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import dev.jaltezo.datetimewheelpicker.core.SelectorProperties
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.datetime.LocalTime
import kotlin.math.abs

/** Two wheels (hours 0-23, minutes 0-59) of three rows; onSnappedTime gets the centred time after each scroll. */
@Composable
fun WheelTimePicker(
    startTime: LocalTime,
    size: DpSize,
    selectorProperties: SelectorProperties,
    textStyle: TextStyle,
    textColor: Color,
    onSnappedTime: (snappedTime: LocalTime) -> Unit = {},
) {
    var hour by remember { mutableIntStateOf(startTime.hour) }
    var minute by remember { mutableIntStateOf(startTime.minute) }
    Box(Modifier.size(size), contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled) {
            // The library styles this highlight from selectorProperties' own shape, colour and
            // border; this stub reads only enabled and tints the middle row with textColor.
            Box(Modifier.fillMaxWidth().height(size.height / 3).background(textColor.copy(alpha = 0.1f), RoundedCornerShape(size.height / 12)))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // This stub always shows 24-hour wheels with every hour and minute; the library can
            // also take minimum and maximum times and a 12-hour format.
            Wheel(24, hour, size, textStyle, textColor) { hour = it; onSnappedTime(LocalTime(hour, minute)) }
            Text(":", style = textStyle, color = textColor)
            Wheel(60, minute, size, textStyle, textColor) { minute = it; onSnappedTime(LocalTime(hour, minute)) }
        }
    }
}

@Composable
private fun Wheel(count: Int, start: Int, size: DpSize, textStyle: TextStyle, textColor: Color, onSnapped: (Int) -> Unit) {
    val rowHeight: Dp = size.height / 3
    val state = rememberLazyListState(start)
    LaunchedEffect(state) {
        snapshotFlow { state.isScrollInProgress }.drop(1).filter { !it }.collect {
            val info = state.layoutInfo
            val center = (info.viewportStartOffset + info.viewportEndOffset) / 2
            info.visibleItemsInfo.minByOrNull { abs(it.offset + it.size / 2 - center) }?.let { onSnapped(it.index) }
        }
    }
    LazyColumn(
        Modifier.width(size.width / 3).height(size.height),
        state = state,
        contentPadding = PaddingValues(vertical = rowHeight),
        flingBehavior = rememberSnapFlingBehavior(state),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        items(count) { value ->
            Box(Modifier.height(rowHeight), contentAlignment = Alignment.Center) {
                Text(value.toString().padStart(2, '0'), style = textStyle, color = textColor)
            }
        }
    }
}
