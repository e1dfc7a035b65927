/*
 * Base pop view that always reports it can show and does nothing on show or dismiss. Subclasses
 * read the weak activity and fragment references, which are lateinit and must be assigned before
 * they are read.
 */
package com.calverex.smart.homepage.popview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.homepage.popview.api.IPopView
import java.lang.ref.WeakReference

open class ActivityPopupView : IPopView {
    lateinit var activityRef: WeakReference<FragmentActivity>
    lateinit var fragmentRef: WeakReference<Fragment>
    private lateinit var name: String
    /**
     * Built once: if name is not initialized at first access, the lazy value is null and stays
     * null on later reads.
     */
    val lifecycleCallback: SimpleActivityLifecycleCallback? by lazy<SimpleActivityLifecycleCallback?> {
        if (::name.isInitialized) SimpleActivityLifecycleCallback(name) else null
    }

    override fun isCanShow(): Boolean {
        return true
    }

    override fun show() {
    }

    override fun onDismiss(isCrowdOut: Boolean) {
    }
}
