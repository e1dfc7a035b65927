/*
 * Receives repeated FileStatusInfo updates for a device, plus a separate finish signal carrying
 * only the device id.
 */
package com.calverex.smart.sdk.device.filetrans

interface FileTransferListener {
    fun onFileTransfer(devId: String,statusUpdate: FileStatusInfo)
    fun onFinish(devId: String)
}
