package com.calverex.sdk.aistream.helper

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.aistream.Constants
import com.calverex.smart.android.aistream.data.UserDataAttribute

/**
 * What an AI stream event starts with: its session, an event id or a prefix for the generated
 * one, and which of speech recognition, language model, speech output and interruption it uses.
 * Switches left unset are not sent, so the session's own settings hold for them.
 */
class EventStartOptions private constructor(builder: Builder) {
    val sessionId: String = builder.sessionId
    val eventId: String? = builder.eventId
    val eventIdPrefix: String? = builder.eventIdPrefix
    private val switches: Map<String, Boolean> = LinkedHashMap(builder.switches)

    /** The switches as one user-data attribute (a JSON object), or null when none was set. */
    fun buildAttributes(): List<UserDataAttribute>? {
        if (switches.isEmpty()) return null
        val json = JSONObject()
        switches.forEach { (key, value) -> json[key] = value }
        return listOf(
            UserDataAttribute(
                Constants.UserDataAttributeType.AI_CHAT_USER_DATA,
                Constants.PayloadType.STRING,
                json.toJSONString()
            )
        )
    }

    class Builder(internal val sessionId: String) {
        internal var eventId: String? = null
        internal var eventIdPrefix: String? = null
        internal val switches = LinkedHashMap<String, Boolean>()

        fun setEventId(eventId: String?) = apply { this.eventId = eventId }
        fun setEventIdPrefix(prefix: String?) = apply { this.eventIdPrefix = prefix }
        fun enableAsr(enable: Boolean) = apply { switches["asr.enable"] = enable }
        fun enableLlm(enable: Boolean) = apply { switches["llm.enable"] = enable }
        fun enableTts(enable: Boolean) = apply { switches["tts.enable"] = enable }
        fun enableInterrupt(enable: Boolean) = apply { switches["interrupt.enable"] = enable }
        fun build() = EventStartOptions(this)
    }
}
