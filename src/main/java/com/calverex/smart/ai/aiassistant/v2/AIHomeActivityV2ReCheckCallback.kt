/*
 * Receives the result of re-checking the AI stream session and only logs it. Success logs the
 * session id, and failure logs the message while dropping the error code.
 */
package com.calverex.smart.ai.aiassistant.v2

import com.calverex.smart.ai.aiassistant.util.CreateSessionCallback
import com.calverex.smart.android.common.utils.L

/**
 * 重新检查AI流的会话回调
 *
 */
internal class AIHomeActivityV2ReCheckCallback : CreateSessionCallback {
    override fun onSessionCreated(sessionId: String) {
        L.i("AI_LOG_ai_stream_AIHomeActivity", "AI stream reChecked successfully with sessionId: $sessionId")
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        L.e("AI_LOG_ai_stream_AIHomeActivity", "Error onChecking: $errorMessage")
    }
}
