/*
 * Receives download events. At run level there are start, completion with the succeeded and failed
 * record lists, and error. Per file there are progress, success and error callbacks.
 */
package com.calverex.smart.ai.audio.sync.api

import com.calverex.smart.ai.db.entity.RecordFile

interface DownloadListener {
    fun onStart()
    fun onComplete(succeedRecords: MutableList<RecordFile>, failedRecords: MutableList<RecordFile>)
    fun onError(errorCode: Int?, errorMsg: String?)
    fun onProgress(recordFile: RecordFile, progress: Int)
    fun onFileSuccess(recordFile: RecordFile)
    fun onFileError(recordFile: RecordFile, errorCode: String, errorMsg: String)
}
