/*
 * Hands received UDP bytes to FileTransfer.handleCommand for the current device, logging any
 * Exception instead of rethrowing it.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L

internal suspend fun handleUdpDataReceived(data: ByteArray) {
    try {
        FileTransfer.handleCommand(data, FileTransfer.devId)
    } catch (e: Exception) {
        L.e("ThingFileTransfer", "onDataReceived: parseResponseData error: " + e.message + " ")
    }
}
