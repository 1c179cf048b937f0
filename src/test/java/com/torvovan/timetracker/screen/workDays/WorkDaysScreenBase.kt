package com.torvovan.timetracker.screen.workDays

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextLayoutResult
import com.torvovan.timetracker.ScreenTestBase
import java.time.LocalDate
import org.robolectric.annotation.Config

/** Starts the app on a screen tall enough for the whole work day list, against the backend stand-in. */
@Config(qualifiers = "w400dp-h1400dp")
abstract class WorkDaysScreenBase : ScreenTestBase() {
    /**
     * Read once per test instance, so every label a test builds uses the same date.
     */
    val today: LocalDate = LocalDate.now()

    /** A row's date label, e.g. 5.3.2024. */
    fun label(day: LocalDate) = "${day.dayOfMonth}.${day.monthValue}.${day.year}"

    /** The app's formatted date, e.g. 05.03.2024. */
    fun padded(day: LocalDate) = "%02d.%02d.%d".format(day.dayOfMonth, day.monthValue, day.year)

    /**
     * hasText matches whole text values by default, so "30 min" does not count "8h 30 min".
     */
    fun count(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    /** The last clickable node with the text: the one in the topmost dialog. */
    fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1].performClick() }

    /**
     * Last text field, the one in the topmost dialog; its whole text is replaced.
     */
    fun type(text: String) = compose.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 1].performTextReplacement(text) }

    fun colorOf(text: String): Color {
        val layout = mutableListOf<TextLayoutResult>()
        // The action fills the list; the color read is the layout style's, so a color set only on
        // a span is not seen.
        compose.onAllNodes(hasText(text))[0].fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout[0].layoutInput.style.color
    }

    /** Logs in through the login form, with the demo button when no email is given, and waits for the work days. */
    fun login(email: String? = null, password: String = "") {
        // A null email takes the demo button, and the password is then ignored.
        logInThroughForm(email, password)
        await("Workdays")
    }
}
