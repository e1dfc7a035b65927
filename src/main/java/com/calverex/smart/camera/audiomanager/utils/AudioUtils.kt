package com.calverex.smart.camera.audiomanager.utils

import android.content.Context
import com.calverex.smart.android.common.utils.L

/**
 * The app's record state: a recorder tells when it takes the microphone (with the name of who
 * records, null for the plain recorder) and when it gives it back.
 */
object AudioUtils {
    private const val TAG = "AudioUtils"

    @Volatile
    private var recorder: String? = null

    @JvmStatic
    fun onRecordStart(context: Context, owner: String?) {
        recorder = owner ?: context.packageName
        L.i(TAG, "record start: $recorder")
    }

    @JvmStatic
    fun onRecordStop(context: Context) {
        L.i(TAG, "record stop: $recorder")
        recorder = null
    }
}
