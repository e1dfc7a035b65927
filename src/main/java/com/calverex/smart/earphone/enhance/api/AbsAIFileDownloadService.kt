/*
 * Declares an abstract microservice for a device's offline files. It reports their status through
 * a record callback and downloads them on a given channel and session id.
 */
package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus
import com.calverex.smart.earphone.enhance.api.listener.IOfflineFilesProgress
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack

abstract class AbsAIFileDownloadService: MicroService() {
    abstract fun requestOfflineFileStatus(devId: String?, callback: IRecordCallBack<DeviceOfflineFileStatus>)
    /**
     * Progress is reported through the listener, not through a return value.
     */
    abstract fun downloadOfflineFiles(devId: String?, channel: Int,sessionId: Long, callback: IOfflineFilesProgress)
}
