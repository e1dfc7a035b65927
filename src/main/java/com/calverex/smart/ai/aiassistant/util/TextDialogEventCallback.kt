/*
 * Callback contract reporting success by event id, or an error code.
 */
package com.calverex.smart.ai.aiassistant.util

interface TextDialogEventCallback
{
    fun onSuccess(eventId: String)
    fun onError(errorCode: Int, errorMessage: String)
}
