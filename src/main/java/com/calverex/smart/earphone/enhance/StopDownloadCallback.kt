/*
 * Handles the reply to a stop-transfer request on one command channel, and success and error take
 * the same path. With retry set, it waits 300 ms on the main handler and then asks the service to
 * fetch AP info for channelId again. Without retry, it asks the service to close the device AP
 * when channelId is UDP, or to schedule an upload check otherwise. It then pushes the session's
 * status to progressCallback and clears the device cache.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.FileResponse

private const val TAG = "earphone_enhance_AIFileDownloadServiceImpl"

internal class StopDownloadCallback(
    private val channel: CmdChannel,
    private val retry: Boolean,
    private val impl: AIFileDownloadServiceImpl,
    private val channelId: Int,
    private val devId: String,
    private val session: AIFileDownloadServiceImpl.DownloadSession
) : IThingResultCallback<List<FileResponse>> {
    companion object {
        /**
         * Both retry helpers make the same call and differ only in which reply path posts them.
         */
        private fun retryStopOnSuccess(
            impl: AIFileDownloadServiceImpl,
            devId: String,
            channelId: Int
        ) {
            impl.callFetchApInfo(devId, channelId)
        }

        private fun retryStopOnError(
            impl: AIFileDownloadServiceImpl,
            devId: String,
            channelId: Int
        ) {
            impl.callFetchApInfo(devId, channelId)
        }
    }

    override fun onSuccess(result: List<FileResponse>?) {
        Logger.d(TAG, "stopDownloadWorker ($channel) - onSuccess: ${result?.size}")
        // The retry choice is fixed when the callback is built, and the reply's result list is
        // used only for its logged size.
        if (retry) {
            impl.mainHandler.postDelayed(
                { retryStopOnSuccess(impl, devId, channelId) },
                300
            )
        } else {
            // channelId, not the channel field, decides between the UDP branch and the
            // upload-check branch.
            if (impl.callIsUdpChannel(channelId)) {
                impl.callCloseDeviceAp(devId)
            } else {
                impl.callScheduleUploadCheck()
            }

            Logger.info(TAG, "onFileTransfer - Transformation complete, clearing cache")
            impl.progressCallback?.onProgress(impl.buildOfflineFileStatus(devId, session.channel))
            impl.callClearDeviceCache(devId)
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        Logger.error(TAG, "stopDownloadWorker ($channel) - onError: code=${errorCode}, msg=${errorMessage}")
        if (retry) {
            impl.mainHandler.postDelayed(
                { retryStopOnError(impl, devId, channelId) },
                300
            )
        } else {
            if (impl.callIsUdpChannel(channelId)) {
                impl.callCloseDeviceAp(devId)
            } else {
                impl.callScheduleUploadCheck()
            }

            Logger.info(TAG, "onFileTransfer - Transformation complete, clearing cache")
            impl.progressCallback?.onProgress(impl.buildOfflineFileStatus(devId, session.channel))
            impl.callClearDeviceCache(devId)
        }
    }
}
