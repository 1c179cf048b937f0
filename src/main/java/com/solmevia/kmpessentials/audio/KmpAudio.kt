package com.solmevia.kmpessentials.audio

/**
 * Platform actual matching the common KmpAudio expect declaration.
 */
actual class KmpAudio {
    actual companion object {
        actual fun recordVoiceAndReturnFilePath(actionParams: (String) -> Unit) {
        }

        actual fun playAudioFileWithPath(filePath: String) {
        }
    }
}
