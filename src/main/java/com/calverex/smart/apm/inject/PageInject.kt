/*
 * Receives fragment page events as untyped objects and passes visibility-hint changes to
 * PageMonitor when the object is an androidx Fragment.
 */
package com.calverex.smart.apm.inject

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.calverex.smart.apm.core.PageMonitor
import kotlin.jvm.JvmStatic

@Keep
object PageInject{

    /**
     * Because the parameter is Any, objects that are not androidx Fragments fail the type check
     * and are ignored without error.
     */
    @JvmStatic
    fun setFragmentUserVisibleHint(obj: Any, isUserVisibleHint: Boolean) {
        // Monitor fragment visibility changes
        if (obj is Fragment) {
            PageMonitor.getInstance().onUserVisibleHintChanged(obj, isUserVisibleHint)
        }
    }

    @JvmStatic
    fun onFragmentResume(obj: Any) {
    }

    @JvmStatic
    fun onFragmentPause(obj: Any) {
    }

    @JvmStatic
    fun onFragmentHiddenChanged(obj: Any, hidden: Boolean) {
    }

}
