/*
 * Builds the Compose pieces for location and route lists. LocationCard and RoutePoint each lay out
 * one three-column row: icon, labels, then right-hand info. Each wraps its row in
 * BasicSelectableSurface and passes the isSelected flag it provides down to the background, the
 * icon and the caller's slot lambdas, so slots can restyle themselves when the row is selected.
 * The smaller composables below them (numbered badge, circle, partly filled triangle, info items,
 * favorite title, subtitle row) are used inside those rows or on their own. FavoritedTitle is the
 * only one here that keeps local remembered state.
 */
package com.torvovan.timetracker.screen.workDays.location

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.torvovan.timetracker.component.basic.IconText
import com.torvovan.timetracker.component.basic.selectable.BasicSelectableSurface
import com.torvovan.timetracker.component.core.AppIcon
import com.torvovan.timetracker.component.core.AppText
import com.torvovan.timetracker.component.core.Title
import com.torvovan.timetracker.theme.AppStyle
import com.torvovan.timetracker.theme.systemColors

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.Heart
import compose.icons.fontawesomeicons.solid.Heart
import compose.icons.fontawesomeicons.solid.MapMarkerAlt

/**
 * Renders a location as an elevated bordered card with a map-marker icon. The optional corner
 * badge appears only when circleText is non-empty, and rightText and rightTextBox are each drawn
 * only when non-null.
 */
@Composable
fun LocationCard(
    circleText: String,
    circleTextColor: Color,
    circleIndex: Int,
    title: String?,
    subtitle: String?,
    rightText: String? = null,
    rightTextBox: (@Composable (isSelected: Boolean) -> Unit)? = null,
    selected: Boolean
) {
    // One radius serves the border, the Surface shape and the right box border, so their corners
    // line up.
    val borderDp = 10.dp
    // The selection flag comes from this wrapper, keyed on title, and not from the selected
    // parameter. It picks the card background and is passed on to LocationIcon and rightTextBox.
    BasicSelectableSurface(
        item = title,
        backgroundColor = Color.Transparent,
        onClick = {}
    ) { isSelected ->
        Surface(
            modifier = Modifier
                .border(2.dp, AppStyle.colors.borderGrayColor.color, RoundedCornerShape(borderDp))
                .padding(5.dp),
            shape = RoundedCornerShape(borderDp),
            color =
            (if (isSelected) AppStyle.colors.focusBackgroundColor
            else AppStyle.colors.cardBackground).color,
            elevation = 3.dp
        ) {
            // The weights 1:3:2 split the width so the icon column gets 1/6, the labels 1/2 and
            // the right column 1/3.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Sets the icon size and also the badge offset, since a quarter of 60 dp is 15 dp.
                val iconWidth = 60.dp
                // icon
                Column(
                    modifier = Modifier
                        .height(100.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // aspectRatio(1f) on a 60 dp width makes a 60 by 60 dp square that the badge
                    // is positioned against.
                    Box(
                        modifier = Modifier
                            .width(iconWidth)
                            .aspectRatio(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // The badge is shifted 15 dp right and 15 dp up so it hangs over the
                        // square's top-right corner. zIndex(1f) keeps it above the icon, which is
                        // declared later and would otherwise paint over it.
                        if (!circleText.isNullOrEmpty()) {
                            // circle at the top right
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(iconWidth / 4, -iconWidth / 4)
                                    .zIndex(1f)
                            ) {
                                NumberInsideCircle(
                                    number = circleText,
                                    backgroundColor = circleTextColor
                                )
                            }
                        }

                        // The marker tint switches to the reverse font color while selected, so it
                        // stays visible on the focus background.
                        LocationIcon(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(iconWidth),
                            width = iconWidth,
                            isSelected = isSelected
                        )
                    }
                }

                // labels
                Column(
                    modifier = Modifier
                        .weight(3f)
                        .height(100.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center
                ) {
                    // title is nullable and goes to AppText unchanged.
                    AppText(
                        title,
                        fontSize = AppStyle.fontDimensions.h4.value
                    )
                    // An empty or null subtitle leaves only the title, which the column centers
                    // vertically.
                    if (!subtitle.isNullOrEmpty()) {
                        AppText(
                            subtitle, fontSize = AppStyle.fontDimensions.h7.value
                        )
                    }
                }
                // time and extra info
                Column(
                    modifier = Modifier.weight(2f).padding(3.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // Only null suppresses the text; an empty string is still laid out.
                    if (rightText != null) {
                        AppText(
                            rightText,
                            fontSize = AppStyle.fontDimensions.h4.value,
                            textAlign = TextAlign.Center
                        )
                    }
                    // With width 60 dp and ratio 60/35, the box is 35 dp tall. The inner vertical
                    // padding of 5 dp leaves 25 dp of height for the slot content.
                    val boxWidth = 60.dp
                    val aspectRatio = 60f / 35f
                    if (rightTextBox != null) {
                        val padding = 5.dp
                        Row(
                            modifier = Modifier
                                .padding(padding)
                                .width(boxWidth)
                                .aspectRatio(aspectRatio)
                                .border(
                                    width = 1.dp,
                                    AppStyle.colors.stepColor.color,
                                    RoundedCornerShape(borderDp)
                                )
                                .padding(vertical = padding)
                        ) {
                            // The slot receives the current selection, so it can switch colors
                            // along with the card.
                            rightTextBox(isSelected)
                        }
                    }

                }


            }
        }
    }
}

/**
 * Route-stop row built like LocationCard, with extra options. It takes a caller-drawn circle
 * instead of the marker, a configurable row height and an optional outer border. It also adds a
 * subtitle slot, an optional progress triangle, and a click callback that the wrapper and the row
 * both invoke.
 */
@Composable
fun RoutePoint(
    number: Int?,
    index: Int,
    rounded: Boolean = false,
    circleIconBackground: Color = Color.LightGray,
    circleIconContent: (@Composable () -> Unit)?,
    height: Dp = 50.dp,
    itemBorder: Boolean = true,
    title: String?,
    subtitle: String?,
    subtitleBox: (@Composable (isSelected: Boolean) -> Unit)? = null,
    rightText: String?,
    trianglePercentage: Float?,
    triangleFillColor: Color = systemColors.green.light,
    rightElement: (@Composable (isSelected: Boolean) -> Unit)? = {},
    onClick: () -> Unit
) {
    val borderDp = 10.dp
    // RoundedCornerShape(50) means 50 percent corners, which gives pill or circle ends. This shape
    // is used for the Surface and the right element border, while the outer border always keeps
    // the 10 dp corners.
    var corners = if (rounded) RoundedCornerShape(50) else RoundedCornerShape(borderDp)
    // Unlike LocationCard, the surface has no elevation and is transparent unless selected.
    BasicSelectableSurface(
        item = title, backgroundColor = Color.Transparent, onClick = { onClick() }
    ) { isSelected ->

        Surface(
            modifier = Modifier.then(
                if (itemBorder)
                    Modifier.border(2.dp, AppStyle.colors.borderGrayColor.color, RoundedCornerShape(borderDp))
                else Modifier
            ).padding(5.dp),
            shape = corners,
            color = if (isSelected) AppStyle.colors.focusBackgroundColor.color else Color.Transparent
        ) {
            // The row's clickable also calls onClick, so taps on the row content reach the caller.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same 60 dp icon square and 15 dp badge offset as in LocationCard.
                val iconWidth = 60.dp
                // icon
                Column(
                    modifier = Modifier
                        .height(height)
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .width(iconWidth)
                            .aspectRatio(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // The badge appears only for a positive number; null, 0 and negative
                        // values show none. It uses NumberInsideCircle's default red background.
                        if (number != null && number > 0) {
                            // circle at the top right
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(iconWidth / 4, -iconWidth / 4)
                                    .zIndex(1f)
                            ) {
                                NumberInsideCircle(
                                    number = number.toString(),
                                )
                            }
                        }
                        // The circle fills the whole 60 dp square and draws circleIconContent
                        // centered. A null content gives a plain colored disc.
                        Circle(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(iconWidth)
                                .aspectRatio(1f),
                            backgroundColor = circleIconBackground,
                            content = circleIconContent
                        )
                    }
                }

                // labels
                Column(
                    modifier = Modifier
                        .weight(3f)
                        .height(height),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The title shares the fixed row height with the optional subtitle line and
                    // subtitle box.
                    AppText(
                        title,
                        fontSize = AppStyle.fontDimensions.h4.value
                    )

                    if (!subtitle.isNullOrEmpty()) {
                        AppText(
                            subtitle, fontSize = AppStyle.fontDimensions.h7.value
                        )
                    }
                    // The subtitle box is centered horizontally even though the column aligns its
                    // other children to the start.
                    if (subtitleBox != null) {
                        Box(Modifier.align(Alignment.CenterHorizontally)) {
                            subtitleBox(isSelected)
                        }
                    }
                }
                // time and extra info
                Column(
                    modifier = Modifier.weight(2f).padding(3.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    if (rightText != null) {
                        AppText(
                            rightText,
                            fontSize = AppStyle.fontDimensions.h4.value,
                            textAlign = TextAlign.Center
                        )
                    }
                    // rightElement defaults to an empty lambda, so the bordered 60 by 35 dp box is
                    // drawn unless the caller passes null.
                    val boxWidth = 60.dp
                    if (rightElement != null) {
                        val padding = 5.dp
                        Box(
                            modifier = Modifier
                                .padding(padding)
                                .width(boxWidth)
                                .aspectRatio(60f / 35f)
                                .border(
                                    width = 1.dp,
                                    AppStyle.colors.stepColor.color, corners
                                )
                                .padding(vertical = padding)
                        ) {
                            rightElement(isSelected)
                        }
                    }
                    // A null percentage omits the triangle; any other value draws it below the
                    // right element.
                    if (trianglePercentage != null) {
                        Triangle(percentage = trianglePercentage, fillColor = triangleFillColor)
                    }

                }


            }
        }
    }
}

/**
 * The height is fixed at 16 dp and the width follows the text plus 5 dp on each side. CircleShape
 * on a wider-than-tall box therefore gives a pill, and a single digit gives a near circle.
 */
@Composable
fun NumberInsideCircle(number: String, backgroundColor: Color = Color.Red, modifier: Modifier = Modifier) {
    Box(modifier.height(16.dp).background(backgroundColor, CircleShape), contentAlignment = Alignment.Center) {
        AppText(
            number,
            modifier = Modifier.padding(horizontal = 5.dp),
            fontSize = 13.sp,
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Stacks an icon, its text and an optional subtext in a column, then optionally draws a separator
 * for use between items in a row.
 */
@Composable
fun InfoIconText(icon: ImageVector, text: String, subText: String?, showDivider: Boolean = true) {
    Row(
        modifier = Modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppIcon(
                icon,
                modifier = Modifier.size(AppStyle.dimensions.locationInfoIcon.value),
                tint = AppStyle.colors.fontColor.color
            )
            // The main text uses the h4 size and the subtext the smaller subtext size.
            AppText(text, fontSize = AppStyle.fontDimensions.h4.value)
            if (subText != null) {
                AppText(subText, fontSize = AppStyle.fontDimensions.subtext.value)
            }
        }
        // The separator is 10 dp of space, a 1 dp light-gray line at full height, then 10 dp more,
        // so it adds 21 dp of width.
        if (showDivider) {
            Spacer(Modifier.width(10.dp))
            Box(Modifier.width(1.dp).fillMaxHeight().background(Color.LightGray)) {

            }
            Spacer(Modifier.width(10.dp))
        }
    }

}


/**
 * Unpacks an InfoIconTextItem; its rightBorder flag becomes showDivider.
 */
@Composable
fun IconElement(item: InfoIconTextItem) {
    InfoIconText(item.icon, item.text, item.subtext, item.rightBorder)
}

/**
 * size(width) is applied after the caller's modifier, so it sets both sides of the icon to width.
 */
@Composable
fun LocationIcon(modifier: Modifier, width: Dp, isSelected: Boolean) {
    AppIcon(
        FontAwesomeIcons.Solid.MapMarkerAlt,
        modifier = modifier.size(width),
        tint = (if (isSelected) AppStyle.colors.reverseFontColor else AppStyle.colors.fontColor).color
    )
}

/**
 * Fills a circular background behind optional centered content; a null content leaves the disc
 * empty.
 */
@Composable
fun Circle(modifier: Modifier, backgroundColor: Color, content: (@Composable () -> Unit)?) {
    Box(modifier.background(backgroundColor, CircleShape), contentAlignment = Alignment.Center) {
        content?.invoke()
    }
}

/**
 * A right triangle rising to the right, filled with fillColor from the left up to percentage
 * (0 to 100) of its width.
 */
@Composable
fun Triangle(percentage: Float, fillColor: Color) {
    // The canvas is fixed at 30 by 15 dp.
    Canvas(Modifier.size(30.dp, 15.dp)) {
        // The path runs from bottom-left to top-right to bottom-right, so the right angle is at
        // the bottom-right corner and the height grows to the right.
        val path = Path().apply {
            moveTo(0f, size.height)
            lineTo(size.width, 0f)
            lineTo(size.width, size.height)
            close()
        }
        // The full triangle is painted gray first, and the fill is then drawn over it under the
        // clip.
        drawPath(path, Color.LightGray)
        // The clip width is width times percentage / 100. For example, 40 on a 30 dp canvas clips
        // at 12 dp. Because the triangle narrows to the left, that covers only 0.4² = 16 percent
        // of its area. Values above 100 clip past the canvas edge and fill the whole shape.
        clipRect(right = size.width * percentage / 100f) {
            drawPath(path, fillColor)
        }
    }
}


/**
 * Shows a title with a heart toggle. The toggle state starts false, is not taken from the caller,
 * and lasts only while this composable stays in composition.
 */
@Composable
fun FavoritedTitle(title: String?, onClick: (isFavorite: Boolean) -> Unit) {
    val isFavorite = remember {
        mutableStateOf(false)
    }
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // A null title is shown as an empty string, so the heart keeps its place at the end.
            Title(title ?: "")
        }
        Box(contentAlignment = Alignment.TopStart) {
            // A solid red heart means favorited; the outlined gray heart means not favorited.
            val imageVector =
                if (isFavorite.value) FontAwesomeIcons.Solid.Heart else FontAwesomeIcons.Regular.Heart
            val color = if (isFavorite.value) Color.Red else AppStyle.colors.grayFontColor.color
            // The state is flipped before the callback runs, so onClick receives the new value.
            AppIcon(
                imageVector = imageVector,
                contentDescription = "",
                modifier = Modifier.size(25.dp),
                tint = color,
                onClick = {
                    isFavorite.value = !isFavorite.value
                    onClick(isFavorite.value)
                }
            )
        }
    }

}

/**
 * Lays out subtitle items in a single row. The selected flag switches their text to the reverse
 * font color so it stays readable on the selected background.
 */
@Composable
fun RoutePointSubtitle(items: List<RoutePointSubtitleItem>, spacing: Dp = 7.dp, selected: Boolean) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Items with empty text are skipped along with their spacer. Each shown item, including
        // the last one, is followed by a spacing gap.
        items.forEach { item ->
            if (item.text.isNotEmpty()) {
                IconText(
                    icon = item.icon,
                    modifier = Modifier.width(2.dp),
                    text = item.text,
                    textColor = (if (selected) AppStyle.colors.reverseFontColor else AppStyle.colors.grayLighterFontColor).color,
                    selected = selected
                )
                Spacer(Modifier.width(spacing))
            }
        }
    }
}
