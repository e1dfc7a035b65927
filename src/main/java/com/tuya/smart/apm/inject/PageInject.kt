/*
 * Static hooks for fragment lifecycle events. The user-visible-hint hook hands its event to
 * FragmentVisibilityTracker when the object is an androidx Fragment.
 */
package com.tuya.smart.apm.inject

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import com.tuya.smart.apm.tracker.FragmentVisibilityTracker

import kotlin.jvm.JvmStatic

@Keep
object PageInject {
    @JvmStatic
    fun onFragmentResume(obj: Any) {
    }

    @JvmStatic
    fun onFragmentPause(obj: Any) {
    }

    @JvmStatic
    fun onFragmentHiddenChanged(obj: Any, hidden: Boolean) {
    }

    @JvmStatic
    fun setFragmentUserVisibleHint(obj: Any, isUserVisibleHint: Boolean) {
        // The parameter is typed Any, so an object that is not an androidx Fragment is ignored
        // without error.
        if (obj is Fragment) {
            FragmentVisibilityTracker.get().onUserVisibleHintChanged(obj, isUserVisibleHint)
        }
    }
}
