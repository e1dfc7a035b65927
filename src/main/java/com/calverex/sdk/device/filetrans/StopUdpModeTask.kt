/*
 * Tears down a device's UDP file session while holding sessionLock. Its client is destroyed, its
 * client id and listener are dropped, and so is every file id mapped to the device, along with
 * that file's timestamp. The shared activeMode is reset from UDP to NONE whether or not a client
 * was found.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.device.filetrans.FileTransfer.ActiveTransferMode
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import kotlinx.coroutines.sync.withLock

private class StopUdpModeTask(
    private val devId: String
) {

    suspend fun run() {
        sessionLock.withLock {
            val cid = udpClientIds[devId]
            if (cid != null) {
                ThingNetworkApi.destroyClient(cid)
                udpClientIds.remove(devId)
                udpListeners.remove(devId)
                udpFileDevIds.filterValues { it == devId }.keys.forEach {
                    udpFileDevIds.remove(it)
                    fileTimestamps.remove(it)
                }
                L.i("ThingFileTransfer", "device $devId client: $cid is stop")
            } else {
                L.w("ThingFileTransfer", "NOT found $devId client")
            }
            if (activeMode == ActiveTransferMode.UDP) {
                activeMode = ActiveTransferMode.NONE
            }
        }
    }
}
