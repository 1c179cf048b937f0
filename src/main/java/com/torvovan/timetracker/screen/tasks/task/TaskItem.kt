/*
 * Renders one tracked task as a row with a selection checkbox, an issue link and title, a timer, a
 * play/pause toggle and a description box. The timer either counts live or, while paused, offers
 * hour and minute fields for manual entry. Most user edits flow back by mutating the shared
 * TaskItemState object directly (selected, workDescription, issueWorkElapsedTime, playEnabled),
 * while toggles and saves are also reported through the onPlayPauseClick and saveWorkSecondsClick
 * callbacks. A LaunchedEffect keyed on playEnabled drives the timer, so flipping that flag starts
 * or stops counting. rememberTaskItemState builds the state object that TaskItem reads and writes.
 */
package com.torvovan.timetracker.screen.tasks.task

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvovan.timetracker.component.basic.HorizontalLine
import com.torvovan.timetracker.component.basic.Link
import com.torvovan.timetracker.component.core.AppCheckbox2
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.component.core.TextInput
import com.torvovan.timetracker.component.core.rememberAppCheckbox2State
import com.torvovan.timetracker.modifier.appClickable
import com.torvovan.timetracker.screen.tasks.GradientIcon
import com.torvovan.timetracker.theme.AppThemeAll

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.Save
import compose.icons.fontawesomeicons.solid.Pause
import compose.icons.fontawesomeicons.solid.Play

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

import webservice.client.service.RidangoWorkJiraTable

/**
 * The layout is a row with three parts: a 50 dp checkbox column, a weighted middle column with the
 * issue, timer and description, and a 70 dp play/pause box. A separator line and a 30 dp gap
 * follow, emitted as siblings of that row in the caller's layout. formatDuration must turn a count
 * of seconds into text with at least three colon-separated parts, because the paused timer fields
 * are split from it.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalAnimationApi::class)
@Composable
fun TaskItem(
    taskItemState: TaskItemState,
    formatDuration: (Long) -> String,
    onPlayPauseClick: (Boolean) -> Unit,
    saveWorkSecondsClick: (TaskItemState,String) -> Unit
){
    // startTime is the wall-clock millisecond at which counting would have begun had the task run
    // without pause, and elapsedTimeCurrent holds the last computed whole-second count. Both
    // survive recomposition but are recomputed each time playing starts.
    val startTime = remember { mutableStateOf(0L) }
    val elapsedTimeCurrent = remember { mutableStateOf(0L) }

    // Keyed on playEnabled, so each toggle cancels the running loop and launches a fresh one; when
    // paused the effect returns at once and nothing ticks.
    LaunchedEffect(taskItemState.playEnabled) {
        if (!taskItemState.playEnabled) return@LaunchedEffect
            // Back-dates the start by the time already logged so counting resumes rather than
            // restarting. With 90 s logged at now = 1,000,000 ms, startTime becomes 910,000, and
            // five seconds later the loop computes (1,005,000 - 910,000) / 1000 = 95.
            startTime.value =
                Clock.System.now().toEpochMilliseconds() - taskItemState.issueWorkElapsedTime * 1000
        // Runs until the effect is cancelled by a playEnabled change or by TaskItem leaving
        // composition. Integer division means the value only steps once per full second, even
        // though it is recomputed every 100 ms.
        while (true) {
            val currentTime = Clock.System.now().toEpochMilliseconds()
            elapsedTimeCurrent.value = (currentTime - startTime.value) / 1000
            // Writes each tick into the shared state, which is what the playing display and the
            // paused fields read.
            taskItemState.issueWorkElapsedTime = elapsedTimeCurrent.value
            // Polling every 100 ms keeps the shown second within about a tenth of a second of the
            // clock.
            withContext(Dispatchers.Main) {
                delay(100)
            }
        }
    }
    // The checkbox starts from the stored selection. AppCheckbox2's onClick is left empty, so the
    // selection reaches taskItemState only through the effect keyed on checkboxState.value.
    val checkboxState = rememberAppCheckbox2State(taskItemState.selected)
    LaunchedEffect(checkboxState.value) {
        taskItemState.selected = checkboxState.value
    }
    Row(
        modifier = Modifier
            .fillMaxHeight()
    ) {
        Box(
            modifier = Modifier.width(50.dp),
            contentAlignment = Alignment.TopStart
        ) {
            AppCheckbox2(
                checkedState = checkboxState,
                onClick = {
                }
            )
        }
        Box(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The issue key is both the link text and the last path segment of the
                            // link target.
                            Link(
                                url = "https://issues.example/browse/" + taskItemState.jiraIssue,
                                text = taskItemState.jiraIssue,
                                weight = FontWeight.Bold
                            )
                        }
                        // Elapsed time and controls
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // issue is nullable, so a row without issue details passes a null
                            // title.
                            AppText(taskItemState.workJira.issue?.issueTitle)

                            // Hours and minutes display
                            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.width(160.dp)) {
                                // Each field holds a whole TextFieldState that is replaced rather
                                // than edited, so the text inputs receive a fresh state whenever
                                // the elapsed time is re-read.
                                val hourState = remember { mutableStateOf(TextFieldState("")) }
                                val minuteState = remember { mutableStateOf(TextFieldState("")) }
                                val secondState = remember { mutableStateOf(TextFieldState("")) }
                                fun updateTimeStates(formatDuration: (Long) -> String,
                                                     hourState: MutableState<TextFieldState>,
                                                     minuteState: MutableState<TextFieldState>,
                                                     secondState: MutableState<TextFieldState>,
                                                     elapsed: Long
                                ){
                                    // Destructuring takes the first three colon-separated parts
                                    // and throws if formatDuration returns fewer. A result of
                                    // "01:02:05" yields hours "01", minutes "02" and seconds "05".
                                    val (hours, minutes, seconds) = formatDuration(elapsed).split(":")
                                    hourState.value = TextFieldState(hours)
                                    minuteState.value = TextFieldState(minutes)
                                    secondState.value = TextFieldState(seconds)
                                }
                                // Refreshes the fields on every toggle, so pausing fills them with
                                // the elapsed time reached while playing.
                                LaunchedEffect(taskItemState.playEnabled) {
                                    updateTimeStates(formatDuration, hourState, minuteState, secondState,taskItemState.issueWorkElapsedTime)
                                }
                                // While playing, the time is read-only text taken from the live
                                // counter; while paused, the user can type hours and minutes.
                                if (taskItemState.playEnabled) {
                                    // Non-editable state - formatted play time
                                    AppText(formatDuration(taskItemState.issueWorkElapsedTime), fontSize = 21.sp)
                                } else {
                                    // Editable state - individual TextFields for h, m
                                    TextInput(
                                        hourState,
                                        enabled = !taskItemState.playEnabled,
                                        textAlign = TextAlign.Right,
                                        modifier = Modifier.width(30.dp),
                                        keyboardType = KeyboardType.Decimal,
                                        maxLength = 2
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    AppText("h")
                                    Spacer(modifier = Modifier.width(10.dp))
                                    TextInput(
                                        minuteState,
                                        enabled = !taskItemState.playEnabled,
                                        textAlign = TextAlign.Right,
                                        modifier = Modifier.width(30.dp),
                                        keyboardType = KeyboardType.Decimal,
                                        maxLength = 2
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    AppText("m")
                                    Spacer(modifier = Modifier.width(10.dp))
                                    Icon(
                                        FontAwesomeIcons.Regular.Save,contentDescription = null,
                                        tint = AppThemeAll.theme.colors.searchBarTextColor.light, modifier = Modifier.size(15.dp).appClickable {
                                            // Sends the raw hour and minute text, unvalidated,
                                            // joined as "h:m"; for example "01" and "30" give
                                            // "01:30". The seconds part is not sent.
                                            saveWorkSecondsClick(taskItemState,hourState.value.text.toString() + ":" + minuteState.value.text)
                                        })
                                    // While paused, re-fills the fields whenever
                                    // issueWorkElapsedTime changes, replacing any typed text that
                                    // has not been saved.
                                    LaunchedEffect(taskItemState.issueWorkElapsedTime, taskItemState.playEnabled) {
                                        updateTimeStates(formatDuration, hourState, minuteState, secondState,taskItemState.issueWorkElapsedTime)
                                    }
                                }
                            }
                        }
                    }

                    // Play/pause button
                    Box(
                        modifier = Modifier
                            .height(70.dp)
                            .width(70.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .size(60.dp)
                                .padding(5.dp)
                                .appClickable {
                                    // The flag is flipped before the callback so onPlayPauseClick
                                    // receives the new value, with true meaning counting has
                                    // started. The same flag is the key of the ticking effect.
                                    taskItemState.playEnabled = !taskItemState.playEnabled
                                    onPlayPauseClick(taskItemState.playEnabled)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // Shows play while paused and pause while playing.
                            IconTransitionAnimation(taskItemState.playEnabled)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(5.dp))
                // Seeded from taskItemState.workDescription, so the first sync below keeps an
                // existing description.
                val descriptionState = remember { mutableStateOf(TextFieldState(taskItemState.workDescription)) }
                // Copies each edit of the description text into the shared state so it travels
                // with taskItemState.
                LaunchedEffect(descriptionState.value.text) {
                    taskItemState.workDescription = descriptionState.value.text.toString()
                }
                TextInput(descriptionState, multiline = true, fontSize = 15.sp, placeholder = "Description")
                Spacer(modifier = Modifier.height(5.dp))
            }
        }
    }
    // Separator and spacing placed below each task.
    HorizontalLine()
    Spacer(modifier = Modifier.height(30.dp))


}


/**
 * Both icons are stacked in the caller's centered box with opposite visibility. A toggle runs a
 * 300 ms scale-and-fade out on one icon while the other scales and fades in at the same spot.
 */
@Composable
fun IconTransitionAnimation(playEnabled: Boolean) {

    AnimatedVisibility(
        visible = !playEnabled,
        enter = scaleIn(
            animationSpec = tween(300, easing = FastOutLinearInEasing)
        ) + fadeIn(animationSpec = tween(300)),
        exit = scaleOut(
            animationSpec = tween(300, easing = LinearOutSlowInEasing)
        ) + fadeOut(animationSpec = tween(300))
    ) {
        GradientIcon(FontAwesomeIcons.Solid.Play, color = Color.White)
    }

    AnimatedVisibility(
        visible = playEnabled,
        enter = scaleIn(
            animationSpec = tween(300, easing = FastOutLinearInEasing)
        ) + fadeIn(animationSpec = tween(300)),
        exit = scaleOut(
            animationSpec = tween(300, easing = LinearOutSlowInEasing)
        ) + fadeOut(animationSpec = tween(300))
    ) {
        GradientIcon(FontAwesomeIcons.Solid.Pause, color = Color.White)
    }

}
/**
 * A new TaskItemState is built from the arguments on every call, but the unkeyed remember returns
 * the one kept from the first composition at this call site. Arguments therefore only take effect
 * on the first composition, and later values are discarded.
 */
@Composable
fun rememberTaskItemState(
    selected: Boolean = false,
    playEnabled: Boolean = false,
    issueWorkElapsedTime: Long = 0,
    jiraIssue: String = "",
    workDescription: String = "",
    workJira: RidangoWorkJiraTable = RidangoWorkJiraTable()
): TaskItemState {
    val taskItemState = TaskItemState().apply {
        this.selected = selected
        this.playEnabled = playEnabled
        this.issueWorkElapsedTime = issueWorkElapsedTime
        this.jiraIssue = jiraIssue
        this.workDescription = workDescription
        this.workJira = workJira
    }
    return remember { taskItemState }
}
