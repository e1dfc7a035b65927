/*
 * Tracks the progress events of one device download session and decides when the whole batch is
 * over. Each onFileTransfer event does three things: it moves the session status to downloading,
 * forwards the file status to the service, and counts down the service's shared pendingFileCount
 * on every Success or Failure. When that count reaches zero, finishTransfer runs 300 ms later. It
 * marks the session finished, asks the service to close the device AP on UDP and clears the device
 * cache, but only if the session's transformCount is 0. Events are dropped while the session's
 * switchBarrier is set.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.fileStatusInfoToString
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.Status

private const val TAG = "earphone_enhance_AIFileDownloadServiceImpl"

/**
 * Values stored in session.downloadStatus. Once it holds FINISHED, later Begin or Working events
 * cannot set it back to DOWNLOADING.
 */
private const val DOWNLOAD_STATUS_DOWNLOADING = 1
private const val DOWNLOAD_STATUS_FINISHED = 2

internal class DownloadFileTransferListener(
    private val session: AIFileDownloadServiceImpl.DownloadSession,
    private val impl: AIFileDownloadServiceImpl,
    private val channel: CmdChannel,
) : FileTransferListener {

    override fun onFileTransfer(devId: String, statusUpdate: FileStatusInfo) {
        Logger.d(TAG, "onFileTransfer - devId: $devId, statusUpdate: ${statusUpdate.fileStatusInfoToString()}")
        // Ignore progress events during a channel switch
        if (session.switchBarrier) {
            Logger.info(TAG, "onFileTransfer - Ignoring progress during channel switch")
            return
        }
        // Update overall status
        if ((statusUpdate.status == Status.Begin || statusUpdate.status == Status.Working) && 
            session.downloadStatus.get() != DOWNLOAD_STATUS_FINISHED) {
            session.downloadStatus.set(DOWNLOAD_STATUS_DOWNLOADING)
        }
        
        // Update file status
        if (session.downloadStatus.get() != DOWNLOAD_STATUS_FINISHED) {
            // Status updates that arrive after FINISHED are only logged, so the service sees no
            // progress for a session that is already done.
            impl.callOnFileStatusChanged(devId, statusUpdate)
        } else {
            Logger.error(TAG, "onFileTransfer - cant updateFileProgress because DOWNLOAD_STATUS_FINISHED")
        }
        
        // Count down remaining files
        if (statusUpdate.status == Status.Success || statusUpdate.status == Status.Failure) {
            // The counter lives on the service, not on the session. Success and Failure both count
            // as one finished file, so with 3 pending files the third terminal event brings it to
            // 0.
            impl.pendingFileCount--
        }
        
        // All files processed
        if (impl.pendingFileCount == 0) {
            // Handle failure case
            if (statusUpdate.status == Status.Failure) {
                // Only the event that brings the count to zero is checked here. If that last event
                // is a Failure, the session's failedDownloads go to stopTransportFiles on the same
                // channel. An earlier failure followed by a final Success skips this call.
                Logger.info(TAG, "createDownloadWorker - Status.Failure, cmdChannel${channel.name}" )
                // toList passes a snapshot, not the live collection.
                val failedFiles = session.failedDownloads.toList()
                // The reply to stopTransportFiles is ignored, and the delayed finish below is
                // scheduled whatever that call returns.
                impl.devicePlugin.fileTransferInstance.stopTransportFiles(
                    devId, 
                    channel,
                    failedFiles, 
                    object: IThingResultCallback<List<FileResponse>> {
                        override fun onSuccess(result: List<FileResponse>?) {}
                        override fun onError(errorCode: String?, errorMessage: String?) {}
                    }
                )
            }
            Logger.info(TAG, "onFileTransfer - All files processed")

            // Finish after a 300ms delay
            impl.mainHandler.postDelayed({
                finishTransfer(session, channel, impl, devId)
            }, 300)
        }
    }

    override fun onFinish(devId: String) {}

    companion object {
        /**
         * If session.transformCount is not 0, this does nothing. The session then stays
         * unfinished, and the AP and device cache are left as they are.
         */
        private fun finishTransfer(
            session: AIFileDownloadServiceImpl.DownloadSession,
            cmdChannel: CmdChannel,
            impl: AIFileDownloadServiceImpl,
            devId: String
        ) {
            // Only cleanup when no transformation is pending
            if (session.transformCount == 0) {
                // Cleanup & status update
                session.finish = true
                // Setting FINISHED here makes any later onFileTransfer event log an error instead
                // of forwarding its status.
                session.downloadStatus.set(DOWNLOAD_STATUS_FINISHED)

                // Close the device AP for UDP
                if (cmdChannel == CmdChannel.UDP) {
                    impl.callCloseDeviceAp(devId)
                }

                // Clear device cache
                Logger.info(TAG, "onFileTransfer - Transformation complete, clearing cache")
                // The final status, built from the session's channel, reaches progressCallback (if
                // one is set) before the device cache is cleared.
                impl.progressCallback?.onProgress(impl.buildOfflineFileStatus(devId, session.channel))
                impl.callClearDeviceCache(devId)
            }
        }
    }
}
