/*
 * Start-result and stop callbacks whose signatures match FileServerListener's one for one.
 */
package com.calverex.smart.sdk.device.filetrans

interface UdpModeListener {
    fun onStart(result: Boolean, message: String?)

    fun onStopped()
}
