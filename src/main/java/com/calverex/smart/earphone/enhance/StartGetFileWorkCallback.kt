/*
 * Receives the device file list from a get-file request and answers the external IRecordCallBack.
 * Both paths set the shared finished flag first. A non-empty list seeds a new DownloadSession for
 * the device unless one already exists, and the reply is then built with that session's channel.
 * An empty or null list gets a status built with channel 0. Errors are reported with the fixed
 * code 10090 and the original message.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "earphone_enhance_AIFileDownloadServiceImpl"

class StartGetFileWorkCallback(
    private val finished: AtomicBoolean,
    private val impl: AIFileDownloadServiceImpl,
    private val devId: String,
    private val callBack: IRecordCallBack<DeviceOfflineFileStatus>
) : IThingResultCallback<List<FileInfoModel>> {
    override fun onSuccess(result: List<FileInfoModel>?) {
        finished.set(true)
        if (result != null && result.isNotEmpty()) {
            // Handle the directly returned file list
            if (!impl.sessionsByDevice.containsKey(devId)) {
                impl.sessionsByDevice[devId] = AIFileDownloadServiceImpl.DownloadSession().apply {
                    toBeDownloaded.clear()
                    toBeDownloaded.addAll(result)
                }
            }

            Logger.d(TAG, "startGetFileWork onSuccess size: ${result.size} for device: $devId")
            val session = impl.sessionsByDevice[devId]
            val currentChannel = session?.channel ?: 0
            callBack.onSuccess(impl.buildOfflineFileStatus(devId, currentChannel))
        } else {
            Logger.d(TAG, "startGetFileWork onSuccess: No files found for device: $devId")
            callBack.onSuccess(impl.buildOfflineFileStatus(devId, 0))
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        finished.set(true)
        Logger.error(TAG, "startGetFileWork onError for device: $devId - code:${errorCode}  msg:${errorMessage}")
        // Propagate error to external callback
        callBack.onError("10090", errorMessage)
    }
}
