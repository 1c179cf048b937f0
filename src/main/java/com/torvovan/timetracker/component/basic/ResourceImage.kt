/*
 * Reads a bundled resource file into bytes in the background and passes them to Coil to draw. The
 * bytes live in Compose state, so when the read finishes the composable recomposes and builds a
 * new image request from them.
 */
package com.torvovan.timetracker.component.basic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import org.jetbrains.compose.resources.ExperimentalResourceApi
import bravenor.composeapp.generated.resources.Res

@OptIn(ExperimentalResourceApi::class)
@Composable
fun ResourceImage(resourcePath: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Starts as an empty array, so the first composition builds a request with no loaded data
    // until the read completes.
    var bytes: ByteArray by remember { mutableStateOf(ByteArray(0)) }

    // Keyed on resourcePath, so a new path is read again.
    LaunchedEffect(resourcePath) {
        bytes = Res.readBytes(resourcePath)
    }

    // The request is rebuilt on each recomposition from the current bytes; with a null content
    // description, accessibility services get no label for the image.
    AsyncImage(
        model = ImageRequest.Builder(context).data(bytes).build(),
        modifier = modifier,
        contentDescription = null
    )
}
