/*
 * Adds an upload hook whose default forwards to onResult and drops the extra map.
 */
package com.tuya.smart.crashcaught

import androidx.annotation.Keep

@Keep
interface ICrashUploadCallback : ICrashCallback {
    fun onUpload(path: String, emergency: String, stackTrace: String, extra: Map<String, Any>) {
        onResult(path, emergency, stackTrace)
    }
}
