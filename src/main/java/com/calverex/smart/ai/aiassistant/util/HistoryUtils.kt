/*
 * Rebuilds chat messages from stored history records, keeping their order. Type 0 records become
 * right-side messages with their images. Every other type becomes a left-side message that may
 * carry a session id and the skills or sources parsed from its skill models. All messages are
 * marked finished and historical, with status hidden.
 */
package com.calverex.smart.ai.aiassistant.util

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.aiassistant.ui.AiNewDialogContainer
import com.calverex.smart.ai.aiassistant.ui.data.AiChatContentData
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.ui.data.ImageMessage
import com.calverex.smart.ai.aiassistant.ui.skill.SkillFactory
import com.calverex.smart.ai.aiassistant.ui.skill.SourceFactory
import com.calverex.smart.ai.aiassistant.ui.skill.bean.DataBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SkillBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SourceBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.toSource

object HistoryUtils {
    // 将 List<AiChatContentData> 转为 List<ChatMessage>，并尝试按 requestId 解析 session
    fun toChatMessages(
        context: Context,
        history: List<AiChatContentData>
    ): List<ChatMessage> {
        val result = mutableListOf<ChatMessage>()
        history.forEach { data ->
            val chatMessage: ChatMessage = when (data.type) {
                0 -> {
                    // Each image URL fills both fields of ImageMessage.
                    val images = data.images?.map { url ->
                        ImageMessage(url, url)
                    } ?: emptyList()
                    AiNewDialogContainer.createRightMessage(
                        content = data.text ?: "",
                        images = ArrayList(images)
                    ).apply {
                        showStatus = false
                        isFinish = true
                        isHistory = true
                        // A record whose text is exactly "..." but which has images is shown with
                        // empty text.
                        if(images.isNotEmpty() && data.text == "..."){
                            content = ""
                        }
                    }
                }
                else -> AiNewDialogContainer.createLeftMessage(
                    data.text ?: "",
                    data.eventId ?: ""
                ).apply {
                    // A request id with exactly three "#"-separated parts yields its middle part
                    // as the session id, e.g. "a#s1#b" gives "s1"; any other shape leaves
                    // sessionId unset.
                    data.requestId?.let { rid ->
                        val parts = rid.split("#")
                        if (parts.size == 3) {
                            sessionId = parts[1]
                        }
                    }
                    showStatus = false
                    isFinish = true
                    isHistory = true
                    attachSkills(this, context, this.eventId ?: "", data.skillModels)
                }
            }
            result.add(chatMessage)
        }

        return result
    }

    private fun attachSkills(chatMessage: ChatMessage, context: Context,
                             eventId: String, skillModels: List<JSONObject>?) {
        // Each model is parsed into a skill bean. Models that form a source are merged into one
        // accumulated source, and the rest become skills appended to a list created on first use.
        skillModels ?: return
        var sourceInfo: SourceBean? = null
        skillModels.forEach { model ->
            val dataBean = JSON.parseObject(model.toString(), DataBean::class.java)
            val skillBean = SkillBean().apply { data = dataBean }
            val source = SourceFactory.createMessageSource(skillBean)
            if (source != null) {
                sourceInfo = sourceInfo.toSource(source)
            } else {
                SkillFactory.createSkill(context, skillBean, eventId)?.also {
                    if (chatMessage.skill == null) {
                        chatMessage.skill = ArrayList()
                    }
                    chatMessage.skill?.add(it)
                }
            }
        }

        // The message's source is set only when at least one model produced a source.
        sourceInfo?.also {
            chatMessage.source = it
        }
    }
}
