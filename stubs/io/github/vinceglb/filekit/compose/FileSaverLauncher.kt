// Stand-in for FileKit's compose file saver launcher (library not served here); it saves nothing and reports no file.
package io.github.vinceglb.filekit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberFileSaverLauncher(onResult: (file: Any?) -> Unit): SaverResultLauncher = remember { SaverResultLauncher(onResult) }

class SaverResultLauncher(private val onResult: (file: Any?) -> Unit) {
    /**
     * No save dialog opens and the bytes are dropped; FileKit passes null only when the user
     * cancels.
     */
    fun launch(bytes: ByteArray?, baseName: String, extension: String) = onResult(null)
}
