package com.calverex.smart

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * Keeps the home screen's activity and the data chain that feeds it, weakly, so that neither
 * outlives its screen.
 */
object ContextManager {
    private var activityRef: WeakReference<FragmentActivity>? = null
    private var chainRef: WeakReference<Any>? = null

    @JvmStatic
    fun attachActivity(activity: FragmentActivity) {
        activityRef = WeakReference(activity)
    }

    @JvmStatic
    fun attachChain(chain: Any) {
        chainRef = WeakReference(chain)
    }
}
