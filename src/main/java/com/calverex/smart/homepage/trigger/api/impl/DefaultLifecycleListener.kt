/*
 * Gives every step of ILifecycleListener an empty body, so a subclass or object expression
 * overrides only the steps it needs. Each step comes as a pair, onPre… and on…, and both halves
 * get the host activity and the fragment. The class holds no state, so one instance can serve any
 * number of fragments.
 */
package com.calverex.smart.homepage.trigger.api.impl

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener

/**
 * A home page lifecycle listener that does nothing at each step: its users override the steps
 * they follow.
 */
open class DefaultLifecycleListener : ILifecycleListener {
    /**
     * Overriding one half of a pair leaves the other half a no-op.
     */
    override fun onPreFragmentAttached(activity: Activity, fragment: Fragment) {}

    override fun onFragmentAttached(activity: Activity, fragment: Fragment) {}

    override fun onPreFragmentCreated(activity: Activity, fragment: Fragment) {}

    override fun onFragmentCreated(activity: Activity, fragment: Fragment) {}

    override fun onPreFragmentActivityCreated(activity: Activity, fragment: Fragment) {}

    override fun onFragmentActivityCreated(activity: Activity, fragment: Fragment) {}

    override fun onPreFragmentStarted(activity: Activity, fragment: Fragment) {}

    override fun onFragmentStarted(activity: Activity, fragment: Fragment) {}

    override fun onPreFragmentResumed(activity: Activity, fragment: Fragment) {}

    override fun onFragmentResumed(activity: Activity, fragment: Fragment) {}

    override fun onPreFragmentPaused(activity: Activity, fragment: Fragment) {}

    override fun onFragmentPaused(activity: Activity, fragment: Fragment) {}
}
