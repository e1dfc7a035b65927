/*
 * Passes the device id to bridgeCancelJob and does nothing else.
 */
package com.calverex.sdk.device.filetrans

private class UdpCompletionReset(
    private val devId: String
) {

    fun run() {
        bridgeCancelJob(devId)
    }
}
