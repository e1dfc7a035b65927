/*
 * Holds the chat launch arguments read from an Intent, with defaults filling any absent extra.
 * fromIntent is the factory that reads them, while hasChatId and isHistoryEligible answer whether
 * the data names a chat and whether it belongs in history.
 */
package com.calverex.smart.ai.aiassistant.v2.data

import android.content.Intent
import com.calverex.smart.ai.aiassistant.bean.AgentGuideBean
import com.calverex.smart.ai.aiassistant.ui.data.ImageMessage

data class ChatBundleData(
    val content: String,
    val send: String,
    val source: String,
    val agentGuide: AgentGuideBean? = null,
    val chatId: Long,
    val images: ArrayList<ImageMessage> = arrayListOf(),
    val isWebSearch: Boolean = false,
    val solutionCode: String? = null
) {

    /**
     * -1 is the value fromIntent stores when the chat_id extra is absent.
     */
    val hasChatId: Boolean
        get() = chatId != -1L

    /**
     * True for send "1" with text or images, or for the "history_chat" source whatever its
     * content.
     */
    fun isHistoryEligible(): Boolean =
        hasSendableContent() || source == "history_chat"

    companion object {
        @JvmStatic
        fun fromIntent(intent: Intent): ChatBundleData {
            return ChatBundleData(
                content = intent.getStringExtra("content") ?: "",
                send = intent.getStringExtra("send") ?: "0",
                source = intent.getStringExtra("source") ?: "",
                agentGuide = intent
                    .getSerializableExtra("agent_guide") as? AgentGuideBean,
                chatId = intent.getLongExtra("chat_id", -1),
                images = intent.getParcelableArrayListExtra("images")
                    ?: arrayListOf(),
                isWebSearch = intent.getBooleanExtra("is_web_search", false),
                solutionCode = intent.getStringExtra("solution_code")
            )
        }
    }
}
