package com.zenlanex.smart.gzlminiapp.smart_api

import com.calverex.smart.android.common.utils.L

/** Logs each call that the container makes through its wrappers of the app's services. */
object WrapperLog {
    private const val TAG = "GZLWrapper"

    @JvmStatic
    fun log(message: String?) {
        L.i(TAG, message)
    }
}
