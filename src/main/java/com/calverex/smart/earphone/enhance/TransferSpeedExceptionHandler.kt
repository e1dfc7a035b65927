/*
 * Handles a transfer speed exception for one device. It always logs the event. If the service has
 * a session for that device id, it reports an offline status built with code 10095 to the progress
 * callback, then stops that session's download worker with isError false. For unknown device ids
 * it only logs.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.android.common.utils.L

/**
 * 异常错误的回调监听
 */
internal class TransferSpeedExceptionHandler(
    private val service: AIFileDownloadServiceImpl,
) : (String) -> Unit {
    override fun invoke(devId: String) {
        L.e(
            "earphone_enhance_AIFileDownloadServiceImpl",
            "NoteTransferSpeedMonitor - NOTE_AP_SPEED_EXCEPTION"
        )
        //内部speed回调
        AIFileDownloadServiceImpl.getSessionsByDevice(service)[devId]?.run {
            AIFileDownloadServiceImpl.getProgressCallback(service)?.onProgress(
                AIFileDownloadServiceImpl.callBuildOfflineFileStatus(
                    service,
                    devId,
                    channel,
                    10095
                )
            )
            //速度异常，停止下载
            AIFileDownloadServiceImpl.callStopDownloadWorker(
                service,
                devId,
                sessionId,
                channel,
                isError = false
            )
        }
    }
}
