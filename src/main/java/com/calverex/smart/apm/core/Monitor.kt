/*
 * Base for page monitors: it keeps a list of callbacks of the type the subclass chooses and
 * implements every activity and fragment lifecycle hook as a no-op. Subclasses override only the
 * hooks they need. For the hooks marked @CallSuper, an override must call the base version. Each
 * callback is stored once in a copy-on-write list, so a subclass can loop over the list while
 * others add or remove callbacks.
 */
package com.calverex.smart.apm.core

import android.app.Activity
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.CopyOnWriteArrayList

internal abstract class Monitor<Callback> : PageMonitor.ActivityLifecycleCallback,
    PageMonitor.FragmentLifecycleCallback {

    fun clearCallbacks() {
        callbacks.clear()
    }

    /**
     * A callback that is already present is not added again.
     */
    fun addCallback(callback: Callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * Removing a callback that was never added does nothing.
     */
    fun removeCallback(callback: Callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    /**
     * Created on first use; copy-on-write, so a subclass iterating the callbacks sees a fixed
     * snapshot.
     */
    protected val callbacks by lazy { CopyOnWriteArrayList<Callback>() }


    @CallSuper
    override fun onActivityCreated2(activity: Activity) = Unit

    @CallSuper
    override fun onActivityDestroyed(activity: Activity) = Unit

    @CallSuper
    override fun onActivityPaused(activity: Activity) = Unit

    @CallSuper
    override fun onActivityResumed(activity: Activity) = Unit

    @CallSuper
    override fun onActivityStarted(activity: Activity) = Unit

    @CallSuper
    override fun onActivityStopped(activity: Activity) = Unit

    @CallSuper
    override fun onForegroundChanged(foreground: Boolean) = Unit

    @CallSuper
    override fun onActivityRendered(activity: Activity) = Unit

    @CallSuper
    override fun onFragmentResumed2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentPaused2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentActivityCreated2(fragment: Fragment, activity: FragmentActivity?) =
        Unit

    @CallSuper
    override fun onFragmentPreAttached2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentAttached2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentPreCreated2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentCreated2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentViewCreated2(fragment: Fragment, activity: FragmentActivity?, v: View) =
        Unit

    @CallSuper
    override fun onFragmentStarted2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentStopped2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentSaveInstanceState2(fragment: Fragment, activity: FragmentActivity?) =
        Unit

    @CallSuper
    override fun onFragmentViewDestroyed2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentDestroyed2(fragment: Fragment, activity: FragmentActivity?) = Unit

    @CallSuper
    override fun onFragmentDetached2(fragment: Fragment, activity: FragmentActivity?) = Unit

    override fun onFragmentVisibilityChanged(
        fragment: Fragment,
        activity: FragmentActivity?,
        visible: Boolean
    ) = Unit
}
