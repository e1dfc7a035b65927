/*
 * Implements the sync service by passing each call on to the AudioUploadManager and
 * AudioDownloadManager singletons. An observer's two listeners are added to, or removed from, the
 * matching manager. The status object joins both managers' snapshots. Errors and upload control go
 * only to the upload manager.
 */
package com.calverex.smart.ai.audio.sync

import com.calverex.smart.ai.audio.sync.api.ttt.SyncObserver
import com.calverex.smart.ai.audio.sync.bean.ttt.TttSyncStatusInfo
import com.calverex.smart.ai.audio.sync.download.AudioDownloadManager
import com.calverex.smart.ai.audio.sync.upload.AudioUploadManager
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class AudioSyncServiceImpl : AbsAudioSyncService() {


    /**
     * Pass the same observer to unregisterObserver later, so that both of its listeners are
     * removed from the managers they were added to.
     */
    override fun registerObserver(observer: SyncObserver) {
        AudioUploadManager.addListener(observer.syncListener)
        AudioDownloadManager.addListener(observer.downloadListener)
    }

    /**
     * Builds a new status object on each call, with the upload status first and the download
     * status second, as a snapshot taken at call time.
     */
    override fun getSyncStatus(): TttSyncStatusInfo {
        return TttSyncStatusInfo(AudioUploadManager.syncStatusInfo, AudioDownloadManager.syncStatusInfo)
    }

    override fun unregisterObserver(observer: SyncObserver) {
        AudioUploadManager.removeListener(observer.syncListener)
        AudioDownloadManager.removeListener(observer.downloadListener)
    }

    /**
     * Only the upload manager is told about the error; this method sends nothing to the download
     * manager.
     */
    override fun notifyError(type: Int, msg: String) {
        AudioUploadManager.shutdownWithError(type, msg)
    }

    /**
     * Hands the list straight to the download manager; any filtering or ordering of the records
     * happens there.
     */
    override fun startDownload(recordFiles: ArrayList<RecordFile>) {
        AudioDownloadManager.start(recordFiles)
    }

    override fun pauseUpload() {
        AudioUploadManager.start()
    }

    override fun startUpload() {
        AudioUploadManager.start()
    }

}
