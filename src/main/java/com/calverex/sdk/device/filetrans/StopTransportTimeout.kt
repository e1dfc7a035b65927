/*
 * Waits six seconds and then, if bridgeRegisterCallback still returns a callback for the device,
 * fails that callback with a timeout error.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.delay

internal suspend fun stopTransportTimeout(devId: String) {
    delay(6000)
    // A null result leaves nothing to fail, so no error is raised.
    FileTransfer.bridgeRegisterCallback(
        FileTransfer,
        FileTransfer.cancelCallbacks,
        FileTransfer.cancelLock,
        devId
    )?.let {
        L.w(
            "ThingFileTransfer",
            "Timeout waiting for stopTransportFiles response from device $devId"
        )
        it.onError("16006", "Timeout: Did not receive stop confirmation"
        )
    }
}
