package com.calverex.smart.ipc.localphotovideo.utils

/**
 * Loading an album item's original from the camera: onStart once the device is connected,
 * onLoading with the download's percent, onDownloadSuc, or onFailed with the error; the
 * thumbnail and the original report whether they were shown.
 */
interface LoadOriginImgCallback {

    fun onStart()

    fun onLoading(percent: Int)

    fun onDownloadSuc()

    fun onFailed(errMsg: String)

    fun onThumbnailShow(isSuc: Boolean)

    fun onOriginShow(isSuc: Boolean)
}
