package com.tuya.offlinelog.upload

import android.support.annotation.Keep

/**
 * Callback for base network call.
 */
@Keep
interface IDataCallback<T1, T2> {
    /**
     * Called when success
     */
    fun onSuccess(data1: T1, data2: T2)


    /**
     * Called when failed.
     *
     * @param errNo Business error code.
     * @param errMsg Business error message.
     */
    fun onFailed(data1: T1, data2: T2, errNo: String?, errMsg: String?)
}
