/*
 * Groups the settings for one recording session, covering timeouts, translation languages, audio
 * encoding, channels and speech output, into one value.
 */
package com.calverex.smart.earphone.enhance.api.bean

/**
 * Every field except transferType is var, so settings can change after construction; trailing
 * fields default, audioFormat to 1.
 */
data class RecordParams constructor(
        var timeout: Int,
        var controlTimeout: Int,
        var type: Int,
        val transferType: Int,
        var needTranslate: Boolean,
        var originalLanguage: String?,
        var targetLanguage: String?,
        var agentId: String?,
        var audioFormat: Int? = 1,
        var recordChannel: Int? = 0,
        var f2fChannel: Int? = 0,
        var ttsEncode: Int? = 0,
        var needTts: Boolean = false,
        var recordTransfer3AConfig: Audio3AConfig? = null
)
