/*
 * Renders the task-tracking screen, which has a publish-confirmation dialog and a searchable list
 * of the day's work tasks, each with a play/pause timer. The file also holds a circular icon
 * tinted with a gradient. TasksScreen.Content creates the view model and stores it and its app
 * service, then composes DayTasks and ConfirmTaskPublishDialog. Both helpers read the same
 * view-model state and call back into it to play or pause, save time, refresh, add issues and
 * publish. Content must run before either helper because vm is lateinit, and each lifecycle resume
 * asks the view model to reload its data.
 */
package com.torvovan.timetracker.screen.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel

import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.AppCard
import com.torvovan.timetracker.component.basic.AppDialog
import com.torvovan.timetracker.component.basic.AppDialogType
import com.torvovan.timetracker.component.basic.SearchBar
import com.torvovan.timetracker.component.basic.TitleWithCloseIcon
import com.torvovan.timetracker.component.basic.ThreeDotMenu
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.component.core.TextButton
import com.torvovan.timetracker.component.core.Title
import com.torvovan.timetracker.component.core.TitleSize
import com.torvovan.timetracker.layout.drawer.ClassicTheme
import com.torvovan.timetracker.screen.AppScreen
import com.torvovan.timetracker.screen.tasks.task.TaskItem
import com.torvovan.timetracker.screen.tasks.task.TaskItemState
import com.torvovan.timetracker.screen.tasks.task.rememberTaskItemState
import com.torvovan.timetracker.theme.systemColors

/**
 * Keeps the view model in a field so the helper composables can reach it without parameters;
 * appService is taken from that view model on each composition of Content.
 */
class TasksScreen : AppScreen() {
    @Composable
    override fun Content() {
        // The factory lambda only runs when no view model exists yet for this owner, so
        // recompositions reuse the same instance and its state.
        vm = viewModel { TasksViewModel() }

        val state by vm.collectAsState()
        appService = vm.appService
        // Runs on every composition of Content, so the title is set again on each recomposition.
        appService.setAppTitle(appService.translate("Tasks"))

        ClassicTheme {
            Title(appService.translate("Tasks"), content = { })

            DayTasks()

            ConfirmTaskPublishDialog()
        }

        // Asks the view model to reload each time the screen returns to the foreground; the print
        // goes to standard output.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            print("Lifecycle.Event.ON_RESUME")
            vm.updateData()
        }
    }

    /**
     * Assigned at the top of Content; reading it before Content has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: TasksViewModel

    @Composable
    fun ConfirmTaskPublishDialog() {
        val state by vm.collectAsState()
        // The dialog exists only while the state flag is set; confirming publishes, while
        // dismissing or tapping the close icon clears the flag.
        if (state.confirmTaskPublishDialogVisibility)
            AppDialog(
                appService.translate("Publish"),
                null,
                type = AppDialogType.classic,
                onConfirm = { vm.publishUserWorkToJira() },
                onDismissRequest = { vm.setConfirmTaskPublishDialogVisibility(false) },
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TitleWithCloseIcon(
                        appService.translate("Publish tasks work"), arrayListOf(),
                        onClickListener = {
                            vm.setConfirmTaskPublishDialogVisibility(false)
                        },
                    )

                    // Only tasks with recorded time are listed, so a task with 0 seconds is
                    // neither shown nor counted; if none remain, the nothing-to-publish line is
                    // shown instead.
                    val tasks = state.confirmWorkTasks.filter { it.workSeconds > 0 }
                    if (tasks.isEmpty()) {
                        AppText("" + appService.translate("Nothing to publish"))
                    } else {
                        tasks.forEach {
                            AppText("" + it.issue?.issueKey + " - " + it.issue?.issueTitle)
                            AppText("" + appService.format.formatDuration(it.workSeconds.toLong()))
                            // The empty text adds a blank line between entries.
                            AppText("")
                        }
                    }
                }
            }
    }

    @Composable
    fun DayTasks() {
        val state by vm.collectAsState()
        var search by remember { mutableStateOf("") }
        // Not remembered, so each composition starts with a fresh empty list that is replaced by
        // the items built inside the card once the update counter is above zero.
        var tasks: List<TaskItemState> = mutableStateListOf()
        var lastDayTitle by remember { mutableStateOf("") }
        // Still empty here, so this is null; the publish click reads the first date again when
        // pressed.
        var firstItemDate = tasks.firstOrNull()?.workJira?.dateTime

        Title(
            lastDayTitle,
            size = TitleSize.h2,
            modifier = Modifier.height(40.dp),
            content = {
                TextButton(
                    appService.translate("Publish"),
                    onClick = {
                        firstItemDate = tasks.firstOrNull()?.workJira?.dateTime
                        firstItemDate?.let {
                            // The click lambda captures the tasks variable rather than its value,
                            // so it sees the list built later in composition; with no tasks, or a
                            // task without a date, nothing happens.
                            vm.publishUserWorkToJiraConfirmDialog(true, it)
                        }
                    }, fontSize = 14.sp
                )
            }
        )

        AppCard(enabled = false) {
            // Counts work task updates; task items are rebuilt once the first update arrived
            val workTasksUpdates = remember { mutableStateOf(0) }
            // On the very first composition the counter is 0, so the list stays empty until the
            // effect below has run once; every later change to workTasks bumps the counter and
            // forces this block to rebuild.
            if (workTasksUpdates.value > 0) {
                tasks = state.workTasks.map {
                    // A task counts as running when its watch has a start time but no end time.
                    val isPlayEnabled = it.lastTimeWatchStart != null && it.lastTimeWatchEnd == null
                    val liveDuration =
                        if (isPlayEnabled) appService.time.durationSeconds(
                            it.lastTimeWatchStart,
                            appService.time.currentDateTime()
                        ) else 0L
                    // For example, a stored 3600 seconds with a watch started 90 seconds ago gives
                    // an item that starts at 3690 seconds.
                    val workSeconds = it.workSeconds + liveDuration
                    // Called once per list position, so remembered item state follows the order of
                    // workTasks; a task without an issue shows "/" for both key and description.
                    rememberTaskItemState(
                        selected = false,
                        playEnabled = isPlayEnabled,
                        issueWorkElapsedTime = workSeconds,
                        jiraIssue = it.issue?.issueKey ?: "/",
                        workDescription = it.issue?.issueTitle ?: "/",
                        workJira = it,
                    )
                }
                // Uses the first task in workTasks order, not in the sorted display order.
                lastDayTitle = appService.format.formatDate(tasks.firstOrNull()?.workJira?.dateTime)
            }
            // Restarts whenever a different workTasks list arrives, incrementing the counter that
            // triggers the rebuild above.
            LaunchedEffect(state.workTasks) {
                workTasksUpdates.value++
            }
            var taskSelected: TaskItemState? by remember { mutableStateOf(null) }
            // Only the selected task may keep playing
            LaunchedEffect(taskSelected) {
                if (taskSelected != null) {
                    // If A starts playing while B was playing, taskSelected becomes A and B's
                    // playEnabled is set to false, which in turn restarts B's own play effect
                    // below.
                    tasks.forEach {
                        if (it != taskSelected) {
                            it.playEnabled = false
                        }
                    }
                }
            }
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.Start,
                Alignment.CenterVertically,
            ) {
                Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    SearchBar(
                        query = search,
                        placeholder = appService.translate("Search by issue number or title"),
                        onQueryChange = { search = it },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // The distribute label shows how many items are selected. The add-issue entry
                // appears only when the search field has text, and it submits that text as the
                // issue key.
                ThreeDotMenu(
                    arrayListOf(
                        ActionItem(
                            text = appService.translate("Distribute time") + " (" + countSelected(tasks) + ")",
                            onClick = {
                            },
                        ),
                        ActionItem(
                            text = appService.translate("Refresh today tasks"),
                            onClick = {
                                vm.refreshTodayTasks()
                            },
                            visible = true,
                        ),
                        ActionItem(
                            text = appService.translate("Add jira issue ") + search,
                            onClick = {
                                vm.addNewWorkIssueByIssueKey(search)
                            },
                            visible = search.isNotEmpty(),
                        )
                    )
                )
            }
            Spacer(Modifier.height(10.dp))
            // An empty search keeps every item; otherwise matching is a case-insensitive substring
            // test on key, description, or the underlying issue's title and key. Sorting compares
            // key strings, so ABC-10 comes before ABC-9.
            tasks.filter {
                search.isEmpty() ||
                        it.jiraIssue.contains(search, true) ||
                        it.workDescription.contains(search, true) ||
                        it.workJira.issue?.issueTitle?.contains(search, true) == true ||
                        it.workJira.issue?.issueKey?.contains(search, true) == true
            }.sortedBy { it.jiraIssue }.forEach { taskItemState -> key(taskItemState) {
                // Keyed on the item, so its remembered state and effects stay with it when a
                // search moves it to another position.
                var isFirstTime by remember { mutableStateOf(true) }
                // Runs once when the item first appears and again each time its playEnabled
                // changes; a change to true makes this item the selected one.
                LaunchedEffect(taskItemState.playEnabled) {
                    if (taskItemState.playEnabled) {
                        taskSelected = taskItemState
                    }

                    // The first run only records the starting state, so no play/pause call is sent
                    // for items that were already running when loaded; only later changes are
                    // forwarded to the view model.
                    if (isFirstTime) {
                        isFirstTime = false
                    } else {
                        vm.changePlayPauseState(taskItemState, taskItemState.playEnabled)
                    }
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TaskItem(
                        taskItemState,
                        formatDuration = {
                            appService.format.formatDurationClock(it)
                        },
                        onPlayPauseClick = {
                            vm.changePlayPauseState(taskItemState, it)
                        },
                        saveWorkSecondsClick = { taskItemState, hourMinuteTime ->
                            vm.saveWorkSeconds(taskItemState, taskItemState.workJira, hourMinuteTime)
                        },
                    )
                }
            } }
        }

        Spacer(Modifier.height(20.dp))
    }

    /**
     * Items built in DayTasks start unselected, so this stays 0 unless their selected flag is
     * changed afterwards.
     */
    fun countSelected(tasks: List<TaskItemState>): Int {
        return tasks.count { it.selected }
    }
}

/**
 * Draws an icon filled with a linear gradient, centred inside a shadowed circle of the given color
 * that fills the available space.
 */
@Composable
fun GradientIcon(
    imageVector: ImageVector,
    colors: List<Color> = listOf(Color.Red, Color.Blue),
    color: Color
) {
    val gradientBrush = Brush.linearGradient(
        colors = colors,
    )

    val iconPadding = 12.dp

    // While true, the circle uses the light gray5 color instead of color; it starts false.
    val pressed = remember {
        mutableStateOf(false)
    }

    val modifier = Modifier
        .fillMaxSize()
        .shadow(5.dp, CircleShape)
        .clip(CircleShape)
        .background(if (pressed.value) systemColors.gray5.light else color)
        .padding(iconPadding)

    Box(modifier, contentAlignment = Alignment.TopStart) {
        Icon(
            imageVector,
            null,
            modifier = Modifier
                .align(Alignment.Center)
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                // Paints the gradient only over the icon's drawn pixels
                .drawWithCache {
                    onDrawWithContent {
                        // The icon is drawn first so it becomes the destination; SrcAtop then
                        // keeps the destination's alpha, showing the gradient where the icon is
                        // opaque and nothing elsewhere.
                        drawContent()
                        drawRect(brush = gradientBrush, blendMode = BlendMode.SrcAtop)
                    }
                }
        )
    }
}
