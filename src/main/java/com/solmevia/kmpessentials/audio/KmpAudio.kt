package com.solmevia.kmpessentials.audio

/**
 * Android KmpAudio; both calls do nothing.
 */
class KmpAudio {
    companion object {
        fun recordVoiceAndReturnFilePath(actionParams: (String) -> Unit) {
        }

        fun playAudioFileWithPath(filePath: String) {
        }
    }
}
