/*
 * Offers a checkLooper call whose body takes no action on the given Looper.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Looper

object LooperCompat {
    @Suppress("UNUSED_PARAMETER")
    fun checkLooper(looper: Looper) {
    }
}
