/*
 * Receives transfer progress as bytes read so far, total length and a completion flag.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download

interface ProgressListener {

    fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
}
