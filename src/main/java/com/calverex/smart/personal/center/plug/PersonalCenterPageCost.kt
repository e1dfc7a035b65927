package com.calverex.smart.personal.center.plug

import android.os.SystemClock
import com.calverex.smart.android.common.utils.L

/**
 * How long the personal centre takes from its tab's entry to its list's first complete load,
 * written to the log once for each entry.
 */
object PersonalCenterPageCost {

    private const val TAG = "PersonalCenterPageCost"
    private var enterTime = 0L

    @JvmStatic
    fun onEnter() {
        enterTime = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun onLeave() {
        enterTime = 0L
    }

    /** The report runs through post (the page's UI thread). */
    @JvmStatic
    fun onFirstCompleteLoad(post: (Runnable) -> Unit) {
        val start = enterTime
        if (start == 0L) {
            return
        }
        enterTime = 0L
        val cost = SystemClock.elapsedRealtime() - start
        post(Runnable { L.i(TAG, "personal centre loaded in $cost ms") })
    }
}
