// Stands in for the Eva icons pack (compose-icons), which is not served here.
package compose.icons.evaicons.outline

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import compose.icons.evaicons.OutlineGroup

/**
 * The library's People icon draws the outlines of people; this stub only fills a plain shape.
 */
private val people: ImageVector by lazy {
    // A circle
    ImageVector.Builder("People", 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black)) {
        moveTo(4f, 12f)
        arcToRelative(8f, 8f, 0f, true, true, 16f, 0f)
        arcToRelative(8f, 8f, 0f, true, true, -16f, 0f)
        close()
    }.build()
}

private val hardDrive: ImageVector by lazy {
    // A rectangle
    ImageVector.Builder("HardDrive", 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black)) {
        moveTo(3f, 7f)
        lineTo(21f, 7f)
        lineTo(21f, 17f)
        lineTo(3f, 17f)
        close()
    }.build()
}

val OutlineGroup.People: ImageVector
    get() = people

val OutlineGroup.HardDrive: ImageVector
    get() = hardDrive
