package com.calverex.smart.earphone.enhance.api.bean

/**
 * A record file as the record service hands it out: the stored file's fields (copied by name),
 * its id as recordTransferId, and its transcription, summary, translation and cloud states.
 */
class RecordTransferResultBean {
    @JvmField var fileId: Long? = null
    @JvmField var filePath: String? = null
    @JvmField var wavFilePath: String? = null
    @JvmField var directoryId: Long? = null
    @JvmField var deviceUniqueId: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var name: String? = null
    @JvmField var recordTime: Long? = null
    @JvmField var audioFormat: Int? = null
    @JvmField var duration: Long? = null
    @JvmField var source: Int? = null
    @JvmField var status: Int? = null
    @JvmField var recordType: Int? = null
    @JvmField var transfer: Int? = null
    @JvmField var visit: Int? = null
    @JvmField var remove: Boolean? = null
    @JvmField var amplitudes: String? = null
    @JvmField var storageKey: String? = null
    @JvmField var recordTransferId: Long? = null
    @JvmField var needTranslate: Boolean = false
    @JvmField var isFromCloud: Boolean = false
    @JvmField var transcriptionStatus: Int? = null
    @JvmField var summary: Int? = null
    @JvmField var translateState: Int? = null
    @JvmField var cloudSyncStatus: Int? = null
}
