package com.calverex.smart.earphone.enhance.api.bean

/**
 * Live transcription/translation status of one ASR request, handed to IRecordListener.onRealTimeStatus.
 */
class RealTimeTransferStatus : Cloneable {
    @JvmField var deviceId: String = ""
    @JvmField var recordId: String = ""
    @JvmField var requestId: String = ""
    @JvmField var asrId: Long = 0
    @JvmField var phase: Int = 0
    @JvmField var text: String = ""
    @JvmField var translateText: String = ""
    @JvmField var translateStatus: Int = 0
    @JvmField var beginOffset: Long = 0
    @JvmField var endOffset: Long = 0
    @JvmField var channel: Int = 0
    @JvmField var errorCode: Int = 0
    @JvmField var errorMessage: String? = null
    @JvmField var status: Int = 0

    /** A field-by-field snapshot (the transfer queues one while the live status goes on changing). */
    public override fun clone(): Any = super.clone()
}
