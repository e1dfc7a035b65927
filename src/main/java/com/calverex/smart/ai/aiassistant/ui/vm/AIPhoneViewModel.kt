/*
 * Turns assistant events into chat state for the phone screen. Streamed text chunks are joined per
 * event id and pushed as whole messages on a shared flow. Skill payloads become skill messages and
 * are also kept by event id. Finished chats are handed, together with those skills, to an app-wide
 * bus. None of the three flows replays values, and tryEmit drops a value that cannot be buffered.
 * setChatId must be called before finishChatMessages, or nothing is sent.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import android.content.Context

import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.ui.data.MessageItem
import com.calverex.smart.ai.aiassistant.ui.skill.SkillFactory
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SkillBean
import com.calverex.smart.ai.aiassistant.v2.event.AgentCodeChangeEvent
import com.calverex.smart.ai.aiassistant.v2.event.AgentCodeModel
import com.calverex.smart.ai.aiassistant.v2.event.ChatMessageModel
import com.calverex.smart.ai.aiassistant.v2.event.ChatMessagePhoneEvent
import com.calverex.smart.android.common.utils.L

import java.util.HashMap

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

// 移动端 ViewModel
class AIPhoneViewModel: ViewModel() {

    /**
     * Null or -1 means there is no chat to report, and finishChatMessages posts nothing in either
     * case.
     */
    private var chatId: Long? = null

    // 内部可变 Flow
    private val _chatMessages = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 100)
    // 对外只读 Flow
    val chatMessages: SharedFlow<ChatMessage> = _chatMessages.asSharedFlow()

    /**
     * Receives only skill messages whose action is control_scene or control_device; skills with
     * other actions are stored but not emitted.
     */
    private val _skillMessages = MutableSharedFlow<MessageItem.SkillMessage>(extraBufferCapacity = 100)
    val skillMessages: SharedFlow<MessageItem.SkillMessage> = _skillMessages.asSharedFlow()

    /**
     * Forwards ids pushed by emitEventId unchanged; nothing else in this class writes here.
     */
    private val _eventIds = MutableSharedFlow<String>(extraBufferCapacity = 100)
    val eventIds: SharedFlow<String> = _eventIds.asSharedFlow()

    /**
     * Maps an event id to the text streamed so far; an entry lives until a chunk arrives with
     * finish set to true.
     */
    private val contentBuffers = HashMap<String, String>()
    /**
     * Maps an event id to its parsed skill payload; entries are never removed here, so
     * finishChatMessages sends every skill created since this view model was built.
     */
    private val skillBeans = HashMap<String, SkillBean>()

    private fun emitMessage(eventId: String, message: String) {
        val fullChatMessage = ChatMessage(
            message,
            true,
            false,
            eventId
        )
        // Each emission carries the whole text received so far, not just the newest chunk.
        _chatMessages.tryEmit(fullChatMessage)
    }

    fun emitUserMessage(eventId: String, message: String) {
        val userChatMessage = ChatMessage(
            isLeft = true,
            eventId = eventId,
            content = message,
        )
        _chatMessages.tryEmit(userChatMessage)
    }

    /**
     * Example: chunks "Hel" and then "lo", with finish true on the second, emit "Hel" and then
     * "Hello". The buffer is then dropped, so a later chunk for the same id starts from empty. A
     * payload with no data object or no content is ignored, and a missing finish counts as false.
     */
    fun appendStreamContent(bizData: JSONObject, eventId: String) {
        val data = bizData.getJSONObject("data") ?: return
        val content = data.getString("content") ?: return
        val finish = data.getBoolean("finish") == true

        bizData.getString("bizId")
        val buffer = (contentBuffers[eventId] ?: "") + content
        contentBuffers[eventId] = buffer
        emitMessage(eventId, buffer)
        if (finish) {
            contentBuffers.remove(eventId)
        }
    }

    fun emitEventId(eventId: String) {
        _eventIds.tryEmit(eventId)
    }

    fun createSkill(context: Context, bizData: JSONObject, eventId: String) {
        // Re-serializes the whole payload and parses it into a SkillBean; a payload that parses to
        // null is ignored.
        val skillBean = JSON.parseObject(bizData.toString(), SkillBean::class.java)
        skillBean ?: return
        L.i("AiPhoneViewModel", "Creating skill for eventId: $eventId with skillBean: $bizData")
        val skillMessage = SkillFactory.createSkill(context, skillBean, eventId)
        skillMessage?.let {
            val action = skillBean.data?.general?.getString("action")
            if (action == "control_scene" || action == "control_device") {
                _skillMessages.tryEmit(it)
            }
            // Stored only when the factory returns a message, whatever its action.
            skillBeans[eventId] = skillBean
        }
    }

    fun resetAgentCode() {
        // Assigning LiveData.value must happen on the main thread.
        ThingLiveBus.of(AgentCodeChangeEvent::class.java)
            .getAgentCodeLiveData()
            .value = AgentCodeModel()
    }

    /**
     * Mutates the given messages in place: each is marked finished and has its skill cleared. Then
     * the list, the chat id and all stored skill beans are posted on the bus.
     */
    fun finishChatMessages(chatMessages: List<ChatMessage>) {
        chatId?.let {
            if (it != -1L) {
                chatMessages.forEach { message ->
                    message.isFinish = true
                    message.skill = null
                }
                ThingLiveBus.of(ChatMessagePhoneEvent::class.java)
                    .getChatMessageLiveData()
                    .value = ChatMessageModel(it, chatMessages, skillBeans)

            }
        }
    }

    fun setChatId(chatId: Long?) {
        this.chatId = chatId
    }

    companion object

}
