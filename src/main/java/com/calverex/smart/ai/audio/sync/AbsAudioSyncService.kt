/*
 * Declares the audio sync micro-service contract. Callers register a SyncObserver to receive
 * upload and download callbacks, read a combined status, start or pause uploads, start downloads
 * for a given record list, or report an error.
 */
package com.calverex.smart.ai.audio.sync

import com.calverex.smart.ai.audio.sync.api.ttt.SyncObserver
import com.calverex.smart.ai.audio.sync.bean.ttt.TttSyncStatusInfo
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.api.service.MicroService

abstract class AbsAudioSyncService: MicroService() {

    abstract fun registerObserver(observer: SyncObserver)
    abstract fun getSyncStatus(): TttSyncStatusInfo
    abstract fun unregisterObserver(observer: SyncObserver)
    abstract fun notifyError(type: Int, msg: String)
    abstract fun pauseUpload()
    abstract fun startUpload()
    abstract fun startDownload(recordFiles: ArrayList<RecordFile>)

}
