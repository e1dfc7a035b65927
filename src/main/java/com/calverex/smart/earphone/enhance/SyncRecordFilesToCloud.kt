/*
 * Passes a snapshot of the service's record file ids to the cloud sync, then removes only those
 * ids, so any ids added meanwhile stay queued.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.earphone.enhance.utils.RecordSyncUtils

/**
 * 同步录音文件到云端
 */
internal suspend fun syncRecordFilesToCloud(impl: AIFileDownloadServiceImpl) {
    val fileIdsCopy = ArrayList(impl.recordFileIds)
    
    RecordSyncUtils.syncToCloud(fileIdsCopy)
    RecordSyncUtils.startAudioUploadIfAllowed()
    
    // 移除已同步的 id
    impl.recordFileIds.removeAll(fileIdsCopy)
}
