package com.calverex.smart.ai.aiassistant.util

/**
 * Hears whether a spoken question's audio event started (or stopped).
 */
interface AudioDialogCallback {
    fun onSuccess()

    fun onError(errorCode: Int, errorMessage: String)
}
