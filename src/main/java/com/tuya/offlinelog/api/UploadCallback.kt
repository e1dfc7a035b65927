/*
 * Reports an upload's outcome; a failure carries an optional code and message.
 */
package com.tuya.offlinelog.api

import android.support.annotation.Keep
import java.io.Serializable

@Keep
interface UploadCallback : Serializable {
    fun onSuccess()
    fun onFailed(code: String?, message: String?)
}
