/*
 * Listener passed to startFileServer; it reports whether the start succeeded, with an optional
 * message, and later the stop.
 */
package com.calverex.smart.sdk.device.filetrans

interface FileServerListener {
    fun onStart(result: Boolean, message: String?)

    fun onStopped()
}
