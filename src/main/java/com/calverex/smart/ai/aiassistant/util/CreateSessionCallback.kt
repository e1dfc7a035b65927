package com.calverex.smart.ai.aiassistant.util

/**
 * Hears whether a stream session of a kind (chat or speech recognition) is ready, with its id.
 */
interface CreateSessionCallback {
    fun onSessionCreated(sessionId: String)

    fun onError(errorCode: Int, errorMessage: String)
}
