/*
 * Callback that reports bytes written so far, the total length, and whether writing is done.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress

interface ProgressRequestListener {

    fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
}
