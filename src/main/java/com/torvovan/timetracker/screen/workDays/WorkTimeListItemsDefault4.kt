package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.torvovan.timetracker.screen.workDays.location.RoutePoint
import com.torvovan.timetracker.service.SharedFormatService
import com.torvovan.timetracker.theme.AppStyle

import webservice.client.service.RidangoWorkTimeTable

class WorkTimeListItemsDefault4(
    private val items: List<RidangoWorkTimeTable>,
    private val screen: WorkDaysScreen,
    private val onItemClick: (RidangoWorkTimeTable) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items.get(index)
        val timeDifference = screen.appService.time.difference(item.start, item.end)
        // Minutes are taken modulo 60 so hours are not counted twice, e.g. 135 minutes gives "2h
        // 15 min".
        val journeyLabel = "${timeDifference.inWholeHours}h ${timeDifference.inWholeMinutes % 60} min"
        val lunchBreakDifference = screen.appService.time.difference(item.lunchBreakStart, item.lunchBreakEnd)
        // Parts are concatenated without spaces, giving e.g. "5.3.2024"; a null date yields
        // "null.null.null".
        val dateLabel = listOf("${item.date?.day}.", "${item.date?.month}.", "${item.date?.year}").joinToString("")
        
        // The cast throws ClassCastException if the format service is another implementation.
        val start = (screen.appService.format as SharedFormatService).formatTime(item.start)
        val end = (screen.appService.format as SharedFormatService).formatTime(item.end)
        val journeyLabelText = "${journeyLabel} ($start - $end)"
        // Only whole minutes are shown, so a 90-second break reads "1 min".
        val pauseLabel = "${lunchBreakDifference.inWholeMinutes} min"


        // An entry counts as synced once it has an HR entry time.
        val isSynced = item.ridangoHrEntryDateTime != null
        
        RoutePoint(
            label = null,
            progress = 0,
            isComplete = false,
            backgroundColor = AppStyle.colors.lightBackgroundColor.color,
            type = WorkTimeListRoute(screen, item),
            verticalSize = 55.dp,
            isRouteBetweenEnabled = false,
            description = journeyLabelText,
            title = WorkTimeListLabel(pauseLabel),
            subtitle = "",
            onClick = remember(onItemClick, item) { WorkTimeListItemClick(onItemClick, item) },
            trailingContent = WorkTimeListStatus(item, isSynced)
        )
    }
}
