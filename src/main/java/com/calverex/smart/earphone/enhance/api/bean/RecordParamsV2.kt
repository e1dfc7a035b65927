package com.calverex.smart.earphone.enhance.api.bean

/**
 * <strong>**Entry parameters for starting recording**</strong>
 *
 * <strong>业务功能自行选择开启，建议控制只开单项功能，双向功能业务有需要再开启</strong>
 */
data class RecordParamsV2(
    /**
     * Are the record parameters updated, you can use this parameter to maintain recording, or to reset the recording
     * parameters after the recording stopped
     */
    var updateParams: Boolean? = false,

    /**
     * Audio source selection
     */
    var audioSource: Int? = null,

    /**
     * Record mode
     */
    var recordMode: Int? = null,

    /**
     * Face-to-face channel, affects the recording parameters
     */
    var f2fChannel: Int? = null,

    /**
     * Speech recognition, which generally needs to be turned on during text conversion.
     */
    var needAsr: Boolean = false,

    /**
     * Whether to perform real-time translation
     */
    var needTranslate: Boolean = false,

    /**
     * Whether the speech synthesis is turned on synchronously during the translation process.
     */
    var needTts: Boolean = false,

    /**
     * Whether the audio waveform (amplitude) data needs to be uploaded
     */
    var needAmplitude: Boolean = false,

    /**
     * the language code that the record translates from
     */
    var originalLanguage: String? = null,

    /**
     * the language code that the record translates to
     * e.g. zh, en
     */
    var targetLanguage: String? = null,

    /**
     * record exclusive agent id (use for Agent Mode)
     */
    var agentId: String? = null,

    /**
     * TTS encode
     */
    @Deprecated("Useless start 2.3.0", ReplaceWith("ttsConfig"))
    var ttsEncode: Int? = null,

    /**
     * 3A audio processing config for the record transfer
     */
    var recordTransfer3AConfig: Audio3AConfig? = null,

    /**
     * Tts config
     */
    var ttsConfig: TTSConfig? = null,

    /**
     * Business type, used by the business for statistical classification
     */
    var businessType: Int? = null,

    /**
     * Open automatic recognition
     */
    var autoRecognize: Boolean? = null,

    /**
     * Simultaneous interpretation recording, the current status of the device
     */
    var startLiving: Boolean = false,
)
