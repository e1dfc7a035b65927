/*
 * Saves a chat message's content images under a request id built from both keys and the current
 * user's uid. Any exception is logged and swallowed instead of reaching the caller.
 */
package com.calverex.smart.ai.aiassistant.util

import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.util.event.AiStreamEvent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.saveContentImages(
    firstKey: String,
    secondKey: String,
    message: ChatMessage,
) = try {
    async {
        // The parts are joined with '#'; a missing user gives a key ending in "null".
        val uniqueKey =
            "$firstKey#${secondKey}#${ThingHomeSdk.getUserInstance().user?.uid}"
        AiStreamEvent.saveAiImage(
            requestId = uniqueKey, pics = message.contentImgs
        )
    }.await()
} catch (e: Exception) {
    L.e("AiStreamManagerUtil", "saveAiImage error $e")
}
