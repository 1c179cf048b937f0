/*
 * A Compose screen for a list of work-time records held in WorkDaysViewModel. It shows the net
 * work-time difference, a date search, a detail dialog per day with publish status and delete,
 * bottom sheets for adding a record and exporting a report, a fullscreen dialog for bulk entry,
 * and a row of info tiles. Content must compose first, because it assigns the lateinit vm and the
 * inherited appService that every other composable reads. Each composable reads the view model
 * through collectAsState(). Most actions only flip visibility flags on the view model, and the
 * matching dialog or sheet renders while its flag is true. The sheet state is stored on
 * vm.sheetState by AddWorkTime, and both the add sheet and the export sheet use it.
 */
package com.torvovan.timetracker.screen.workDays

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.text.input.TextFieldState

import com.torvovan.timetracker.component.basic.ActionItem
import com.torvovan.timetracker.component.basic.AppCard
import com.torvovan.timetracker.component.basic.AppDialog
import com.torvovan.timetracker.component.basic.AppDialogType
import com.torvovan.timetracker.component.basic.AppFullscreenDialog
import com.torvovan.timetracker.component.basic.AppTextValue
import com.torvovan.timetracker.component.basic.BackHandler
import com.torvovan.timetracker.component.basic.RadioButtonChips
import com.torvovan.timetracker.component.basic.SearchBar
import com.torvovan.timetracker.component.basic.TitleWithCloseIcon
import com.torvovan.timetracker.component.core.AppIcon
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.component.core.ButtonColorScheme
import com.torvovan.timetracker.component.core.TextButton
import com.torvovan.timetracker.component.core.TextInput
import com.torvovan.timetracker.component.core.Title
import com.torvovan.timetracker.component.core.TitleSize
import com.torvovan.timetracker.component.dialog.DatePickerDialog
import com.torvovan.timetracker.layout.drawer.ClassicTheme
import com.torvovan.timetracker.screen.AppScreen
import com.torvovan.timetracker.screen.routes.WorkDaysRoute
import com.torvovan.timetracker.screen.settings.SettingsScreen
import com.torvovan.timetracker.screen.workDays.location.IconElement
import com.torvovan.timetracker.screen.workDays.location.InfoIconTextItem
import com.torvovan.timetracker.screen.workDays.location.RoutePoint
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.util.PlatformSpecific

import compose.icons.EvaIcons
import compose.icons.FontAwesomeIcons
import compose.icons.evaicons.Outline
import compose.icons.evaicons.outline.HardDrive
import compose.icons.evaicons.outline.People
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Calendar
import compose.icons.fontawesomeicons.solid.CalendarPlus
import compose.icons.fontawesomeicons.solid.CheckCircle
import compose.icons.fontawesomeicons.solid.CloudDownloadAlt
import compose.icons.fontawesomeicons.solid.CloudUploadAlt
import compose.icons.fontawesomeicons.solid.FileExport
import compose.icons.fontawesomeicons.solid.File
import compose.icons.fontawesomeicons.solid.Memory
import compose.icons.fontawesomeicons.solid.Microchip
import compose.icons.fontawesomeicons.solid.TimesCircle

import io.github.vinceglb.filekit.compose.rememberFileSaverLauncher

import org.jetbrains.compose.resources.painterResource

import bravenor.composeapp.generated.resources.Res
import bravenor.composeapp.generated.resources.user_id_portrait

import webservice.client.service.DateTime
import webservice.client.service.RidangoWorkTimeTable

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * in Material3. The route is a var, and its showAddWorkTime flag decides whether the add sheet
 * opens when the screen is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
class WorkDaysScreen(var workDaysRoute: WorkDaysRoute = WorkDaysRoute()) : AppScreen() {

    /**
     * Assigned only inside Content, so any composable below that reads it before Content has run
     * would throw an uninitialized-property error.
     */
    lateinit var vm: WorkDaysViewModel

    @Composable
    override fun Content() {
        // viewModel returns the same instance across recompositions for the current owner, and the
        // factory lambda runs only when no instance exists yet. Reassigning the field on each
        // composition therefore keeps pointing at that one instance.
        vm = viewModel { WorkDaysViewModel() }
        // The screen's own appService is replaced with the view model's, so translate, format,
        // time and navigator all go through that single service.
        appService = vm.appService
        val vmState by vm.collectAsState()

        // The flag is remembered, so it survives recomposition but resets if the screen leaves
        // composition.
        var close by remember { mutableStateOf(false) }

        // Once the back handler sets this flag, the app closes on the next composition.
        if (close) {
            PlatformSpecific.closeApp()
        }
        BackHandler {
            close = true
        }

        // Runs on every composition, so the title is set again with the current translation each
        // time the screen recomposes.
        appService.setAppTitle(appService.translate("Workdays"))

        // When the route asks for the add-work-time sheet, it is set visible once for this route,
        // so dismissing the sheet keeps it closed.
        LaunchedEffect(workDaysRoute) {
            // Only raises the view model flag; AddWorkTime, composed at the end of WorkDayContent,
            // reacts to it by showing the bottom sheet.
            if (workDaysRoute.showAddWorkTime) vm.setWorkTimeDialogVisibility(true)
        }

        BackHandler {
            appService.navigator.navigateBack()
        }

        ClassicTheme(false, modifier = Modifier.fillMaxWidth()) {
            // The Scaffold has an empty top bar and BasicInfo as its bottom bar. Its content
            // padding is applied to the column so the list is not drawn under the bottom bar.
            Scaffold(
                topBar = {},
                bottomBar = {
                    BasicInfo()
                },
                backgroundColor = Color.Transparent,
                content = { padding ->
                    Column(Modifier.padding(padding)) {
                        WorkDayContent()
                    }
                }
            )
        }
    }

    @Composable
    fun WorkDayContent() {
        // The result is a State, and each read of state.value below subscribes this composable to
        // view model changes.
        val state = vm.collectAsState()

        // Both menu entries only set view model flags; the export sheet and the bulk dialog are
        // rendered further down when those flags are true. The trailing slot shows the signed
        // workTimeDiff.
        Title(
            text = appService.translate("Workdays"),
            modifier = Modifier.padding(start = 10.dp),
            size = TitleSize.h1,
            menuItems = arrayListOf(
                ActionItem(
                    FontAwesomeIcons.Solid.FileExport,
                    appService.translate("Export data"),
                    onClick = {
                        vm.setExportDialogVisibility(true)
                    }),
                ActionItem(
                    FontAwesomeIcons.Solid.CalendarPlus,
                    appService.translate("Add multiple work times"),
                    onClick = {
                        vm.setSaveWorkTimeInBulkVisibility(true)
                    })
            )
        ) {
            // A workTimeDiff below zero is drawn in red, and zero or above in green.
            AppText(
                appService.format.formatDuration(state.value.workTimeDiff, true),
                color = (if (state.value.workTimeDiff < 0L) AppStyle.colors.red else AppStyle.colors.green).color,
                fontSize = 18.sp
            )
        }

        // Closing the sheet calls setExportDialogVisibility(false), which removes it from
        // composition on the next pass.
        if (state.value.exportDialogVisibility) {
            ExportReportDialog()
        }

        if (state.value.saveWorkTimeInBulkVisibility) {
            SaveWorkTimeInBulkDialog()
        }

        // The search text lives only in this composable and not in the view model, so it starts
        // empty whenever WorkDayContent enters composition.
        var searchText by remember { mutableStateOf("") }

        // The bar is hidden until data has loaded and at least one record exists. The list filter
        // below still uses searchText, which is empty at that point and so matches every record.
        if (state.value.loaded && state.value.workTimeList.isNotEmpty()) {
            SearchBar(searchText, appService.translate("Search work day"), { searchText = it }, Modifier.fillMaxWidth())
        }

        Spacer(Modifier.height(10.dp))

        // The dialog visibility and the selected record are local state. Until a row is clicked,
        // the selection is an empty RidangoWorkTimeTable, but the dialog cannot open before a
        // click sets both values.
        val workDayDialogVisibility = remember { mutableStateOf(false) }
        val selectedWorkDay = remember { mutableStateOf(RidangoWorkTimeTable()) }

        if (workDayDialogVisibility.value) {
            AppDialog(
                modifier = Modifier.width(400.dp),
                onConfirm = {},
                onDismissRequest = {
                    workDayDialogVisibility.value = false
                }) {
                Column {
                    // The difference between the record's start and end is passed to
                    // vm.workTimeDuration, and the result is printed in parentheses after the
                    // period.
                    val workTimeDuration = vm.workTimeDuration(
                        appService.time.difference(selectedWorkDay.value.start, selectedWorkDay.value.end)
                    )

                    // The lunch-break text is computed by the view model from the whole record,
                    // not from a difference computed here.
                    val lunchBreakDuration = vm.lunchBreakDuration(selectedWorkDay.value)
                    val date = appService.format.formatDayName(selectedWorkDay.value.date) + ", " + appService.format.formatDate(selectedWorkDay.value.date)
                    TitleWithCloseIcon(date, arrayListOf(), onClickListener = {
                        workDayDialogVisibility.value = false
                    })

                    Spacer(Modifier.height(20.dp))
                    AppText("Workday period: " + appService.format.formatTime(selectedWorkDay.value.start) + " - " + appService.format.formatTime(
                        selectedWorkDay.value.end) + " ($workTimeDuration)")
                    AppText("Lunch break: " + appService.format.formatTime(selectedWorkDay.value.lunchBreakStart) + " - " + appService.format.formatTime(selectedWorkDay.value.lunchBreakEnd) + " ($lunchBreakDuration)")
                    Spacer(Modifier.height(20.dp))

                    // Each of the three systems goes into exactly one of the two lists, depending
                    // on whether its entry timestamp is null, so the two sizes always add up to
                    // three. For example, if only jiraEntriesDateTime is set, systemsToPublish is
                    // Time tracker and Ridango HR, and the button reads Publish (2).
                    val systemsToPublish = arrayListOf<String>()
                    val systemsPublished = arrayListOf<String>()

                    if (selectedWorkDay.value.litTimeTrackerEntryDateTime == null) {
                        systemsToPublish.add("Time tracker")
                    } else {
                        systemsPublished.add("Time tracker")
                    }
                    if (selectedWorkDay.value.ridangoHrEntryDateTime == null) {
                        systemsToPublish.add("Ridango HR")
                    } else {
                        systemsPublished.add("Ridango HR")
                    }
                    if (selectedWorkDay.value.jiraEntriesDateTime == null) {
                        systemsToPublish.add("Jira")
                    } else {
                        systemsPublished.add("Jira")
                    }

                    // These rows read the same three timestamps as the lists above: a null
                    // timestamp gives a red cross, any value gives a green check with the
                    // formatted time.
                    PublishStateIcon(selectedWorkDay.value.litTimeTrackerEntryDateTime, "Lit time tracker")
                    PublishStateIcon(selectedWorkDay.value.ridangoHrEntryDateTime, "Ridango HR")
                    PublishStateIcon(selectedWorkDay.value.jiraEntriesDateTime, "Jira")

                    // The publish button and its explanation appear only while at least one system
                    // has no timestamp. Once all three are set, only the status rows remain.
                    if (systemsToPublish.isNotEmpty()) {
                        Spacer(Modifier.height(20.dp))
                        // The whole selected record goes to publishWorkTime. The dialog stays
                        // open, and it shows the new state once the selected record and its
                        // timestamps are updated.
                        TextButton(appService.translate("Publish (" + systemsToPublish.size + ")"), buttonModifier = Modifier.fillMaxWidth(), onClick = {
                            vm.publishWorkTime(selectedWorkDay.value)
                        })
                        // The sentence lists the systems still to be published, and the second
                        // part is appended only when some systems were already published.
                        var text = appService.translate("Work times will be published to ") + systemsToPublish.joinToString(", ") + ". "
                        if (systemsPublished.isNotEmpty()) {
                            text += appService.translate("Work times was already published to ") + systemsPublished.joinToString(", ") + "."
                        }
                        AppText(text, fontStyle = FontStyle.Italic)
                    }

                    Spacer(Modifier.height(20.dp))
                    // The confirmation uses a view model flag, while the outer dialog uses local
                    // state, so the two are closed separately.
                    if (state.value.deleteWorkTimeRowVisibility) {
                        AppDialog(
                            type = AppDialogType.danger,
                            onDismissRequest = {
                                vm.setDeleteWorkTimeRowVisibility(false)
                            },
                            onConfirm = {
                                vm.removeWorkTime(selectedWorkDay.value)
                                vm.setDeleteWorkTimeRowVisibility(false)
                                workDayDialogVisibility.value = false
                            },
                            confirmText = appService.translate("Delete"),
                            dismissText = appService.translate("Cancel")
                        ) {
                            AppText(appService.translate("Are you sure you want to delete this work time?"))
                        }
                    }
                    // Pressing Delete only raises the confirmation flag; the record is removed
                    // solely in the confirmation's onConfirm.
                    TextButton(appService.translate("Delete"), colorScheme = ButtonColorScheme.red, onClick = {
                        vm.setDeleteWorkTimeRowVisibility(true)
                    })
                    AppText(appService.translate("Work time will be deleted only from the Time Tracker app. Published work time has to be removed manually from external apps."), fontStyle = FontStyle.Italic)
                }
            }
        }

        // The card has zero inner padding, so the rows reach its edges.
        AppCard(insideHorizontalPadding = 0.dp, insideVerticalPadding = 0.dp) {
            // Work days matching the search text; a click opens the work day dialog
            WorkTimeList(state.value.workTimeList.filter {
                // The match is made on formatDate's text, ignoring case, so the search text must
                // follow that date format. For example, text that appears in no formatted date
                // leaves the list empty.
                appService.format.formatDate(it.date).contains(searchText, ignoreCase = true)
            }, onItemClick = {
                selectedWorkDay.value = it
                workDayDialogVisibility.value = true
            })
        }

        // This prompt appears only after loading has finished with no records, so nothing is shown
        // here while data is still loading.
        if (state.value.loaded && state.value.workTimeList.isEmpty()) {
            AddAccountInfo()
        }

        // AddWorkTime is always composed, even when its sheet is hidden, because it also assigns
        // vm.sheetState, which the export sheet reuses.
        AddWorkTime()
    }

    /**
     * AddAccountInfo shows a centered portrait image, a title, an explanation card and a button
     * that navigates to SettingsScreen.
     */
    @Composable
    fun AddAccountInfo() {
        Column {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                Image(painter = painterResource(Res.drawable.user_id_portrait), "User account", modifier = Modifier.padding(horizontal = 5.dp).size(150.dp))
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                Title(appService.translate("External accounts"), size = TitleSize.h2, centered = true)
            }
            AppCard(modifier = Modifier.fillMaxWidth()) {
                AppText(appService.translate("Enter external account information to publish work hours."))
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                TextButton(appService.translate("Add accounts"), onClick = {
                    appService.navigator.navigate(SettingsScreen())
                })
            }
        }
    }

    /**
     * The caller owns the visibility state. Confirm clears it and then navigates to settings,
     * while dismiss and the close icon only clear it.
     */
    @Composable
    fun AddAccountInfoDialog(addAccountInfoDialogVisibility: MutableState<Boolean>) {
        if (addAccountInfoDialogVisibility.value) {
            AppDialog(
                modifier = Modifier.zIndex(100f),
                confirmText = appService.translate("Add accounts"),
                onConfirm = {
                    addAccountInfoDialogVisibility.value = false
                    appService.navigator.navigate(SettingsScreen())
                },
                onDismissRequest = {
                    addAccountInfoDialogVisibility.value = false
                }) {
                Column {
                    TitleWithCloseIcon(appService.translate("Accounts missing"), arrayListOf(), onClickListener = {
                        addAccountInfoDialogVisibility.value = false
                    })
                    Spacer(Modifier.height(10.dp))
                    AppText(
                        appService.translate("To publish work hours, you need to provide external accounts information."),
                    )
                }
            }
        }
    }

    /**
     * A null time means the system has not been published yet. Any other value is shown as a
     * published timestamp, with a green check instead of a red cross.
     */
    @Composable
    fun PublishStateIcon(time: DateTime?, text: String) {
        val status = if (time == null) "not published" else "published " + appService.format.formatDateTime(time)

        Row(Modifier.padding(vertical = 5.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The fixed 30 dp box centers the 20 dp icon vertically next to the two-line text
            // column, which is aligned to the top.
            Box(Modifier.height(30.dp), contentAlignment = Alignment.Center) {
                if (time == null) {
                    AppIcon(FontAwesomeIcons.Solid.TimesCircle, modifier = Modifier.size(20.dp), tint = AppStyle.colors.red.color)
                } else {
                    AppIcon(FontAwesomeIcons.Solid.CheckCircle, modifier = Modifier.size(20.dp), tint = AppStyle.colors.green.color)
                }
            }
            Spacer(Modifier.width(10.dp))
            Column {
                AppText(text)
                AppText(status)
            }
        }
    }

    @Composable
    fun AddWorkTime() {
        val state = vm.collectAsState()
        // Memoriser l'état de la Sheet
        vm.sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        // This flag is passed into the sheet content, which can set it to request a date. The
        // picker itself is rendered here, outside the sheet.
        val showDatePicker = remember { mutableStateOf(false) }

        if (showDatePicker.value) {
            // The picker opens on the current vm.fromTime. Confirming stores the picked date, and
            // a null pick becomes 0L; dismissing leaves fromTime unchanged.
            DatePickerDialog(
                title = appService.translate("Select date"),
                selectedDateValue = vm.fromTime.value,
                confirmTextButton = appService.translate("Done"),
                onConfirm = { date ->
                    showDatePicker.value = false
                    vm.fromTime.value = date ?: 0L
                },
                onDismiss = {
                    showDatePicker.value = false
                }
            )
        }

        // The sheet exists only while addWorkTimeDialogVisibility is true; any dismissal, such as
        // a drag or a tap outside, clears that flag. dragHandle = {} removes the drag handle.
        if (state.value.addWorkTimeDialogVisibility) {
            // Bottom Sheet
            ModalBottomSheet(
                onDismissRequest = {
                    vm.setWorkTimeDialogVisibility(false)
                },
                sheetState = vm.sheetState,
                containerColor = AppStyle.colors.cardBackground.color,
                dragHandle = {}
            ) {
                // The screen is passed as this@WorkDaysScreen so the sheet content can reach the
                // same vm and appService.
                AddWorkTimeSheetContent(this@WorkDaysScreen, state, showDatePicker)
            }
        }
    }

    @Composable
    fun ExportReportDialog() {
        // One date picker serves both ends of the range: from records which end it edits and which
        // value it opens on. For example, tapping To: sets from to false, so the picker opens on
        // exportToDate and writes its result back there.
        val state = vm.collectAsState()
        var showDatePicker by remember { mutableStateOf(false) }
        var from by remember { mutableStateOf(true) }

        if (showDatePicker) {
            DatePickerDialog(
                title = appService.translate("Select date"),
                selectedDateValue = if (from) vm.exportFromDate.value else vm.exportToDate.value,
                confirmTextButton = appService.translate("Done"),
                onConfirm = { date ->
                    showDatePicker = false
                    if (from) vm.exportFromDate.value = date ?: 0L else vm.exportToDate.value = date ?: 0L
                },
                onDismiss = {
                    showDatePicker = false
                }
            )
        }

        // Both ends are formatted here to build the default filename.
        val fromTextDate = appService.format.formatDate(vm.exportFromDate.value)
        val toTextDate = appService.format.formatDate(vm.exportToDate.value)

        // A new TextFieldState is assigned on every composition, so the filename follows the
        // chosen dates, giving for example Worktime followed by the from date, a dash and the to
        // date.
        vm.exportFilenameInputState.value = TextFieldState("Worktime " + (fromTextDate + " - " + toTextDate))

        // Bottom Sheet
        ModalBottomSheet(
            containerColor = AppStyle.colors.cardBackground.color,
            onDismissRequest = {
                vm.setExportDialogVisibility(false)
            },
            sheetState = vm.sheetState,
            dragHandle = {}
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                TitleWithCloseIcon(appService.translate("Export text report"), arrayListOf(), onClickListener = {
                    vm.setExportDialogVisibility(false)
                })
                Spacer(Modifier.height(20.dp))

                Row(Modifier.padding(bottom = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    AppIcon(FontAwesomeIcons.Solid.Calendar, "", Modifier.padding(end = 5.dp).size(20.dp), tint = Color.LightGray)
                    Spacer(Modifier.width(10.dp))

                    AppTextValue(appService.translate("From: "), appService.format.formatDate(vm.exportFromDate.value), onClick = {
                        showDatePicker = true
                        from = true
                    })
                    Spacer(Modifier.width(10.dp))
                    AppTextValue(appService.translate("To: "), appService.format.formatDate(vm.exportToDate.value), onClick = {
                        showDatePicker = true
                        from = false
                    })
                }

                Spacer(Modifier.height(20.dp))

                // The list is a snapshot state list, so adding to it recomposes the chips.
                val exportPlaces = remember { mutableStateListOf("Clipboard") }
                // The "File" option is appended once, after the first composition; the remembered
                // list keeps it through later recompositions.
                LaunchedEffect(Unit) {
                    exportPlaces.add("File")
                }
                // The default is the first entry, "Clipboard". It is set only while exportType is
                // still null, so a choice made earlier survives reopening the sheet.
                if (vm.exportType.value == null) {
                    vm.exportType.value = exportPlaces[0]
                }

                // Picking a chip writes the option text into vm.exportType, which also decides
                // whether the email input below is shown.
                RadioButtonChips(
                    selected = vm.exportType.value,
                    options = exportPlaces,
                    onSelected = {
                        vm.exportType.value = it
                    }
                )

                Spacer(Modifier.height(5.dp))

                // The email input is composed only while the selected export type is the literal
                // text Email.
                if (vm.exportType.value == "Email") {
                    TextInput(textState = vm.exportEmailInputState, label = appService.translate("Email"), modifier = Modifier.fillMaxWidth(), textFieldModifier = Modifier)
                }

                Spacer(Modifier.height(20.dp))

                // The save launcher is composed only while the view model flag is raised, and it
                // uses the filename and text held in the same state.
                if (state.value.showReportFilePicker) {
                    saveReportToFile(state.value.reportFilename, state.value.reportText)
                }
                // Export only calls the view model. What happens next, such as raising
                // showReportFilePicker for the file option, is decided there.
                TextButton(appService.translate("Export"), buttonModifier = Modifier.fillMaxWidth(), onClick = {
                    vm.exportReport()
                })

                Spacer(Modifier.height(20.dp))
            }
        }
    }

    /**
     * saveReportToFile creates a file-saver launcher and launches it once when it enters
     * composition.
     */
    @Composable
    fun saveReportToFile(filename: String, content: String?) {
        // The callback ignores the chosen file and always clears the report data and the picker
        // flag. This removes saveReportToFile from composition, so a later export can launch it
        // again.
        val launcher = rememberFileSaverLauncher { file ->
            vm.setReportData(false, "", "")
        }
        // launch runs once each time showReportFilePicker turns true, not on every recomposition.
        // A null content is passed through as a null byte array. The report is saved with the
        // "csv" extension.
        LaunchedEffect(Unit) { launcher.launch(content?.encodeToByteArray(), filename, "csv") }
    }

    /**
     * SaveWorkTimeInBulkDialog shows a fullscreen editor with format instructions, a multiline
     * input and a save button labeled with the view model's line count.
     */
    @Composable
    fun SaveWorkTimeInBulkDialog() {
        AppFullscreenDialog {
            Box(modifier = Modifier.background(AppStyle.colors.backgroundColor.color), contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.padding(20.dp)) {
                    TitleWithCloseIcon(appService.translate("Add multiple work times"), arrayListOf(), onClickListener = {
                        vm.setSaveWorkTimeInBulkVisibility(false)
                    })
                    Spacer(Modifier.height(20.dp))
                    // The effect runs each time the dialog enters composition, so reopening it
                    // starts with an empty input.
                    LaunchedEffect(Unit) {
                        vm.bulkWorkTimeTextAddInputState.value = TextFieldState("")
                    }
                    // The instruction text is passed as a literal, not through translate.
                    AppText("Add muliple work times. Format: date,start-end,lunch_break_time,lunch_break_time_minutes,[H - work from home, empty - work from office]. Every record in new line. For example:\n1.9.2024,8:00-16:00,11:30,30\n2.9.2024,8:10-16:20,11:00,30,H", fontStyle = FontStyle.Italic)
                    Spacer(Modifier.height(5.dp))
                    // weight(1f) gives the scrollable input all height not taken by its siblings,
                    // so the save button stays on screen below it.
                    Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                        TextInput(textState = vm.bulkWorkTimeTextAddInputState, label = null, modifier = Modifier.fillMaxWidth(), textFieldModifier = Modifier, multiline = true)
                    }
                    Spacer(Modifier.height(20.dp))
                    // The line count is read during composition, so the label updates whenever a
                    // recomposition runs.
                    TextButton(appService.translate("Save (" + vm.countBulkWorkTimeTextLines() + ")"), onClick = {
                        vm.saveBulkWorkTime()
                    })
                }
            }
        }
    }

    /**
     * WorkTimeList renders one WorkItem per record in a lazy column and passes each click back
     * through onItemClick. reportedUntil is always passed as null.
     */
    @Composable
    fun WorkTimeList(list: List<RidangoWorkTimeTable>, onItemClick: (RidangoWorkTimeTable) -> Unit) {
        val state = vm.collectAsState()
        LazyColumn() {
            // Items are given no key, so rows are identified by position in the filtered list.
            items(list) { item ->
                WorkItem(
                    item = item,
                    reportedUntil = null,
                    onClickListener = {
                        onItemClick(item)
                    }
                )
            }
        }
    }

    /**
     * WorkItem builds its labels from the record's times, and the sync icon depends only on the
     * Ridango HR timestamp.
     */
    @Composable
    fun WorkItem(item: RidangoWorkTimeTable, reportedUntil: DateTime?, onClickListener: () -> Unit) {
        val timeDifference = appService.time.difference(item.start, item.end)
        // Minutes are taken modulo 60 after whole hours. For example, a difference of 510 minutes
        // gives 8h 30 min.
        val durationLabel = "${timeDifference.inWholeHours}h ${timeDifference.inWholeMinutes % 60} min"
        val lunchBreakDifference = appService.time.difference(item.lunchBreakStart, item.lunchBreakEnd)
        // The date is built directly from the day, month and year fields, so day 1, month 9 and
        // year 2024 give 1.9.2024, independent of formatDate.
        val dateLabel = listOf("${item.date?.day}.", "${item.date?.month}.", "${item.date?.year}").joinToString("")

        val start = appService.format.formatTime(item.start)
        val end = appService.format.formatTime(item.end)
        val durationLabelText = "${durationLabel} ($start - $end)"
        // The pause is shown as whole minutes of the lunch-break difference, so 30 minutes 59
        // seconds shows as 30 min.
        val pauseLabel = "${lunchBreakDifference.inWholeMinutes} min"


        // Only ridangoHrEntryDateTime decides the row icon; the time tracker and Jira timestamps
        // are shown only in the detail dialog.
        val isSynced = item.ridangoHrEntryDateTime != null

        // The circle shows the day name, the title shows the duration with its start and end, the
        // subtitle slot shows the pause, and the right side shows the date and the sync icon.
        RoutePoint(
            number = null,
            index = 0,
            rounded = false,
            circleIconBackground = AppStyle.colors.lightBackgroundColor.color,
            circleIconContent = { AppText(appService.format.formatDayName(item.date), fontSize = AppStyle.fontDimensions.subtext.value) },
            height = 55.dp,
            itemBorder = false,
            title = durationLabelText,
            subtitle = "",
            subtitleBox = { AppText(pauseLabel) },
            rightText = dateLabel,
            trianglePercentage = null,
            rightElement = {
                AppIcon(
                    if (isSynced) FontAwesomeIcons.Solid.CheckCircle else FontAwesomeIcons.Solid.TimesCircle,
                    modifier = Modifier.fillMaxSize(),
                    tint = (if (isSynced) AppStyle.colors.green else AppStyle.colors.red).color
                )
            },
            onClick = onClickListener
        )
    }

    /**
     * BasicInfo shows a row of info tiles built from fixed literal values, formatted through
     * appService.format.
     */
    @Composable
    fun BasicInfo() {
        val state = vm.collectAsState()

        var items = arrayListOf(
            InfoIconTextItem(EvaIcons.Outline.People, "10 users"),
            InfoIconTextItem(FontAwesomeIcons.Solid.File, appService.format.formatNumber(10.5, 0) + " GB"),
            InfoIconTextItem(EvaIcons.Outline.HardDrive, appService.format.formatNumber(50.0, 0) + " GB", appService.format.formatNumber(1000.0, 0) + " GB"),
            InfoIconTextItem(FontAwesomeIcons.Solid.Memory, appService.format.formatNumber(8.5, 1) + " GB", appService.format.formatNumber(32.0, 1) + " GB"),
            InfoIconTextItem(FontAwesomeIcons.Solid.Microchip, appService.format.formatNumber(20.0, 0) + "%"),
            InfoIconTextItem(FontAwesomeIcons.Solid.CloudUploadAlt, appService.format.formatNumber(20.0, 0) + " GB"),
            InfoIconTextItem(FontAwesomeIcons.Solid.CloudDownloadAlt, appService.format.formatNumber(4.0, 0) + " GB"),
        )
        // The row is 65 dp high, and aspectRatio(1f) makes each tile square, with its width taken
        // from the row height minus the 2 dp padding.
        LazyRow(modifier = Modifier.height(65.dp).wrapContentWidth()) {
            itemsIndexed(items) { index, element ->
                Box(modifier = Modifier.padding(2.dp)
                    .aspectRatio(1f)
                ) {
                    IconElement(element)
                }
            }
        }
    }
}
