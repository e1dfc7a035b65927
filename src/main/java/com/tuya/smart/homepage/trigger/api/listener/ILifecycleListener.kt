/*
 * Receives fragment lifecycle callbacks in pre and post pairs for attach, create, activity
 * created, start, resume and pause, each with a non-null activity and fragment.
 */
package com.tuya.smart.homepage.trigger.api.listener

import android.app.Activity
import androidx.fragment.app.Fragment

interface ILifecycleListener {

    fun onPreFragmentAttached(activity: Activity, fragment: Fragment)

    fun onFragmentAttached(activity: Activity, fragment: Fragment)

    fun onPreFragmentCreated(activity: Activity, fragment: Fragment)

    fun onFragmentCreated(activity: Activity, fragment: Fragment)

    fun onPreFragmentActivityCreated(activity: Activity, fragment: Fragment)

    fun onFragmentActivityCreated(activity: Activity, fragment: Fragment)

    fun onPreFragmentStarted(activity: Activity, fragment: Fragment)

    fun onFragmentStarted(activity: Activity, fragment: Fragment)

    fun onPreFragmentResumed(activity: Activity, fragment: Fragment)

    fun onFragmentResumed(activity: Activity, fragment: Fragment)

    fun onPreFragmentPaused(activity: Activity, fragment: Fragment)

    fun onFragmentPaused(activity: Activity, fragment: Fragment)

    /**
     * This is the only member with a default empty body and the only one without a pre
     * counterpart, so implementers must override the other twelve.
     */
    fun onFragmentDestroyed(activity: Activity, fragment: Fragment) {}
}
