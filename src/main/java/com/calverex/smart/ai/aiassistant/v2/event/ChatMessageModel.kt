/*
 * Event payload pairing a chat id with optional messages and string-keyed skills, preserved by
 * @Keep.
 */
package com.calverex.smart.ai.aiassistant.v2.event

import androidx.annotation.Keep
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SkillBean

@Keep
class ChatMessageModel(
    val chatId: Long,
    val chatMessages: List<ChatMessage>? = null,
    val skillMap: Map<String, SkillBean>? = null
)
