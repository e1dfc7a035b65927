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
    private val customAttributes: List<UserDataAttribute> = ArrayList(builder.customAttributes)

    /**
     * The switches as one user-data attribute (a JSON object), then the caller's own attributes in
     * the order they were added; null when there is neither.
     */
    fun buildAttributes(): List<UserDataAttribute>? {
        if (switches.isEmpty() && customAttributes.isEmpty()) return null
        val attributes = ArrayList<UserDataAttribute>()
        if (switches.isNotEmpty()) {
            val json = JSONObject()
            switches.forEach { (key, value) -> json[key] = value }
            attributes.add(
                UserDataAttribute(
                    Constants.UserDataAttributeType.AI_CHAT_USER_DATA,
                    Constants.PayloadType.STRING,
                    json.toJSONString()
                )
            )
        }
        attributes.addAll(customAttributes)
        return attributes
    }

    class Builder(internal val sessionId: String) {
        internal var eventId: String? = null
        internal var eventIdPrefix: String? = null
        internal val switches = LinkedHashMap<String, Boolean>()
        internal val customAttributes = ArrayList<UserDataAttribute>()

        fun setEventId(eventId: String?) = apply { this.eventId = eventId }
        fun setEventIdPrefix(prefix: String?) = apply { this.eventIdPrefix = prefix }
        fun enableAsr(enable: Boolean) = apply { switches["asr.enable"] = enable }
        fun enableLlm(enable: Boolean) = apply { switches["llm.enable"] = enable }
        fun enableTts(enable: Boolean) = apply { switches["tts.enable"] = enable }
        fun enableInterrupt(enable: Boolean) = apply { switches["interrupt.enable"] = enable }
        fun addCustomAttribute(attribute: UserDataAttribute) = apply { customAttributes.add(attribute) }
        fun build() = EventStartOptions(this)
    }
}
