/*
 * Application-wide activity lifecycle callback that watches one activity by its fully qualified
 * class name. Creation of that activity notifies the show listener. Pausing it while it is
 * finishing unregisters this callback and notifies the dismiss listener with false.
 */
package com.calverex.smart.homepage.popview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tuya.smart.homepage.popview.api.OnPopViewDismissListener
import com.tuya.smart.homepage.popview.api.OnPopViewShowListener

class SimpleActivityLifecycleCallback(private val activityName: String) :
        Application.ActivityLifecycleCallbacks {
    private var showListener: OnPopViewShowListener? = null
    private var dismissListener: OnPopViewDismissListener? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Matching compares javaClass.name exactly, so a subclass of the target activity does not
        // match.
        if (activity.javaClass.name == activityName) {
            "${activity.javaClass.name} is showing"
            showListener?.onShow()
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        // A plain pause, such as moving to the background, is ignored; only a finishing pause
        // counts. Unregistering happens before the listener runs, so this callback sees no later
        // events.
        if (activity.javaClass.name == activityName && activity.isFinishing) {
            activity.application.unregisterActivityLifecycleCallbacks(this)
            dismissListener?.onDismiss(false)
            "${activity.javaClass.name} was destroyed"
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {

    }
}
