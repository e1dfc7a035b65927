package com.calverex.smart.earphone.enhance.api.bean

/**
 * One recognised sentence of a recording: its text, recognition and translation, where it lies
 * in the recording and its TTS file.
 */
class RecordTransferRealTimeResult {
    @JvmField var asrId: Long = 0
    @JvmField var recordId: String = ""
    @JvmField var recordTransferId: Long = 0
    @JvmField var requestId: String = ""
    @JvmField var text: String = ""
    @JvmField var asr: String = ""
    @JvmField var translate: String = ""
    @JvmField var beginOffset: Long = 0
    @JvmField var endOffset: Long = 0
    @JvmField var channel: Int = 0
    @JvmField var status: Int = 0
    @JvmField var businessType: Int = 0
    @JvmField var ttsPath: String? = null
}
