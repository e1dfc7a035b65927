/*
 * Handles the outcome of creating a dialog session of one type. On success it records the session
 * id on the util and passes it to the optional callback. For CHAT sessions, a reported chat id
 * becomes the view model's history id. On error, a usage-limit message refreshes quota and fails
 * at once, an exhausted retry count fails, and any other error reconnects and asks for a new
 * session with one retry fewer.
 */
package com.calverex.smart.ai.aiassistant.util

import com.calverex.smart.ai.aiassistant.util.manager.SessionManager
import com.calverex.smart.android.common.utils.L

/**
 * Callback handler for dialog session creation operations.
 *
 * This class implements [SessionManager.SessionManagerCallback] to handle various outcomes
 * of dialog session creation, including success, errors, and retry logic.
 */
class CreateDialogSessionCallback(
    private val sessionType: SessionType,
    private val util: AiStreamManagerUtil,
    private val callback: CreateSessionCallback?,
    private val onUsageLimit: (() -> Unit)?,
    private val retryCount: Int,
) : SessionManager.SessionManagerCallback {
    override fun onSessionCreated(
        sessionId: String,
        extParams: Map<String, Any>,
        sendDataChannels: Map<String, Int>,
        revDataChannels: Map<String, Int>,
    ) {
        // The id is stored before the callback runs, so the util already holds it when the
        // callback sees it.
        util.storeSessionFor(sessionType, sessionId)
        L.i("AiStreamManagerUtil", "createDialogSession $sessionType Session created successfully: sessionId=$sessionId")
        callback?.onSessionCreated(sessionId)
    }

    override fun onChatId(chatId: Long?) {
        // Other session types ignore chat ids; a null chat id skips setHistoryId but is still
        // logged.
        if (sessionType == SessionType.CHAT) {
            chatId?.let { util.viewModel?.setHistoryId(it) }

            L.i("AiStreamManagerUtil", "createDialogSession $sessionType Session created successfully: chatId=$chatId")
        }
    }

    override fun onError(code: Int, errMsg: String) {
        L.e("AiStreamManagerUtil", "createDialogSession $sessionType Failed to create dialog session: $errMsg")
        when {
            // This is checked before the retry count, so a usage-limit error is never retried.
            errMsg == "USAGE_LIMIT_EXHAUSTED" -> {
                util.fetchQuotaFor()
                onUsageLimit?.invoke()
                callback?.onError(code, errMsg)
                return
            }

            // With retryCount 0 the error is forwarded; with 1, one more attempt is made with 0.
            retryCount < 1 -> {
                L.w("AiStreamManagerUtil", "createDialogSession $sessionType Retry attempts exhausted!!!")
                callback?.onError(code, errMsg)
                return
            }
        }

        val remainingRetryCount = retryCount - 1
        L.i("AiStreamManagerUtil", "$sessionType createDialogSession() remain retryCount: $remainingRetryCount")
        // Both connect outcomes request the session again, so a failed reconnect still leads to a
        // creation attempt.
        util.connect(
            {
                util.createSessionFor(
                    sessionType,
                    onUsageLimit,
                    remainingRetryCount,
                    callback
                )
            },
            { _, _ ->
                util.createSessionFor(
                    sessionType,
                    onUsageLimit,
                    remainingRetryCount,
                    callback
                )
            }
        )
    }
}
