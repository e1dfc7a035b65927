/*
 * Bridges session creation into an audio dialog. Once a session exists, the util starts the audio
 * dialog on it. Creation errors go to the audio callback, and so does an empty session id,
 * reported as error -1.
 */
package com.calverex.smart.ai.aiassistant.util

import com.calverex.smart.android.common.utils.L

class SendDialogAudioCallback(
    private val audioCallback: AudioDialogCallback,
    private val util: AiStreamManagerUtil,
) : CreateSessionCallback {
    override fun onSessionCreated(sessionId: String) {
        L.i("AiStreamManagerUtil", "sendDialogAudio onSessionCreated: $sessionId")
        if (sessionId.isEmpty())
            audioCallback.onError(-1, "session is null")
        else
            util.startAudioDialogFor(sessionId, audioCallback)
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        L.e("AiStreamManagerUtil", "sendDialogAudio onError: errorCode:$errorCode errorMessage:$errorMessage")
        audioCallback.onError(errorCode, errorMessage)
    }
}
