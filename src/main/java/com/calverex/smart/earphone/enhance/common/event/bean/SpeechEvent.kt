/*
 * Collects one request's timing across speech, local and remote recognition, translation and TTS
 * playback, plus the recognised and translated text and the language pair.
 */
package com.calverex.smart.earphone.enhance.common.event.bean

/**
 * All fields except requestId are nullable vars defaulting to 0L or empty, so stages can be filled
 * in after construction.
 */
data class SpeechEvent(
    val requestId: String,

    /**
     * 说话时间
     */
    var speechStartTime: Long? = 0L,
    var speechEndTime: Long? = 0L,

    /**
     * 本地识别时长
     */
    var localAsrStartTime: Long? = 0L,
    var asrFirstTextTime: Long? = 0L,

    /**
     * 远端识别时长
     */
    var remoteAsrEndTime: Long? = 0L,

    /**
     * 云翻译时长
     */
    var translationStartTime: Long? = 0L,
    var translationEndTime: Long? = 0L,

    /**
     * TTS播放时长
     */
    var ttsStartTime: Long? = 0L,
    var ttsFirstTime: Long? = 0L,
    var ttsEndTime: Long? = 0L,

    /**
     * 识别文本
     */
    var asrText: String? = "",

    /**
     * 翻译文本
     */
    var translationText: String? = "",

    /**
     * 源语言
     */
    var originLang: String? = "",

    /**
     * 目标语言
     */
    var targetLang: String? = "",
)
