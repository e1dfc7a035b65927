package com.tuya.offlinelog.upload

import android.support.annotation.Keep

/**
 * Callback for base network call.
 */
@Keep
interface ICallback {
    /**
     * Called when success
     */
    fun onSuccess()


    /**
     * Called when failed.
     *
     * @param errNo Business error code.
     * @param errMsg Business error message.
     */
    fun onFailed(errNo: String?, errMsg: String?)
}
