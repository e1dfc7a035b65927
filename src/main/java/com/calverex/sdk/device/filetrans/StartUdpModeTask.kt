/*
 * Starts UDP file-transfer mode for one device by creating a ThingNetworkApi client and reports
 * the outcome through listener.onStart on the main dispatcher. All checks and changes to
 * FileTransfer.activeMode and udpClientIds happen under sessionLock, so two concurrent starts
 * cannot both see NONE and both claim the mode.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.device.filetrans.FileTransfer.ActiveTransferMode
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.sdk.device.filetrans.UdpModeConfig
import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * The listener calls are launched in the receiver scope, so this function may return before
 * onStart runs.
 */
internal suspend fun CoroutineScope.startUdpModeTask(devId: String, config: UdpModeConfig, listener: UdpModeListener) {
    FileTransfer.sessionLock.withLock {
        if (FileTransfer.activeMode != ActiveTransferMode.NONE) {
            L.e("ThingFileTransfer", "start UDP mode error, ${FileTransfer.activeMode} is running")
            launch(Dispatchers.Main) {
                listener.onStart(false, "other mode is running")
            }
            return@withLock
        }

        // An existing client for the same device is destroyed first, which keeps at most one
        // client id per device.
        if (FileTransfer.udpClientIds.containsKey(devId)) {
            L.w(
                "ThingFileTransfer",
                "device ${devId} client is exists, destroy old client first"
            )
            val oldClientId = FileTransfer.udpClientIds[devId]!!
            ThingNetworkApi.destroyClient(oldClientId)
            FileTransfer.udpClientIds.remove(devId)
        }

        ThingNetworkApi.setUdpFileDir(config.fileDir)
        ThingNetworkApi.setUploadDir(config.fileDir)

        // The AES key string is encoded with Kotlin's default UTF-8 charset.
        val key = config.aesKey.toByteArray()
        val clientId = ThingNetworkApi.createClient(
            key,
            config.localUdpPort,
            config.remoteIpAddress,
            config.remoteUdpPort,
            config.fileDir,
            FileTransfer.udpClientBridge,
            30
        )
        // A positive id means success. Zero or a negative value means failure and is put into the
        // message; for example, -1 gives "error: -1".
        if (clientId > 0) {
            L.i(
                "ThingFileTransfer",
                "$devId create client success: $clientId"
            )
            FileTransfer.udpClientIds[devId] = clientId
            FileTransfer.activeMode = ActiveTransferMode.UDP
            launch(Dispatchers.Main) {
                listener.onStart(true, null)
            }
        } else {
            L.e(
                "ThingFileTransfer",
                "$devId create client error: $clientId"
            )
            // This leaves the mode at NONE, the value the first check already required.
            FileTransfer.activeMode = ActiveTransferMode.NONE
            launch(Dispatchers.Main) {
                listener.onStart(false, "error: $clientId")
            }
        }
    }
}
