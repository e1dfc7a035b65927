/*
 * Listener for loading an original image: start, percent progress, load and save outcomes,
 * completion, and errors.
 */
package com.tuya.smart.ipc.localphotovideo.utils

interface LoadOriginImgCallback {

    fun onStart()

    fun onProgress(percent: Int)

    fun onLoadResult(isSuc: Boolean)

    fun onSaveResult(isSuc: Boolean)

    fun onLoadComplete()

    fun onError(errMsg: String)

}
