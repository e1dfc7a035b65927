/*
 * Receives upload progress: bytes written, total length, percentage and a completion flag.
 */
package com.calverex.smart.earphone.enhance.manager.task.upload

interface UploadProgressListener {
    fun onProgress(bytesWritten: Long, contentLength: Long, percent: Int, done: Boolean)
}
