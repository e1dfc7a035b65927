package com.calverex.smart.speech.api.bean

/** Which voice assistant screen shows: none, the older one, or the chat (GPT) one. */
enum class SpeechDisplayType(val type: Int) {
    SpeechDisplayTypeNone(0),
    SpeechDisplayTypeOld(1),
    SpeechDisplayTypeGPT(2)
}
