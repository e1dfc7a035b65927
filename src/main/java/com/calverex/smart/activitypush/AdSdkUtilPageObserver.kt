/*
 * Watches activity lifecycles; only resume does work. It records the activity in util and asks
 * util to show a popup when the class name has a pageTargets entry. util must be assigned before
 * the observer is registered.
 */
package com.calverex.smart.activitypush

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * SDK页面监听类
 */
internal class AdSdkUtilPageObserver: Application.ActivityLifecycleCallbacks {

    lateinit var util: AdSdkUtil

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // The reference is stored before the pageTargets check, so it tracks every resumed
        // activity, not only targeted ones.
        util.activityRef = WeakReference(activity)
        if (!util.pageTargets.containsKey(activity.javaClass.kotlin.qualifiedName)) {
            return
        }
        util.showPopup(activity)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
