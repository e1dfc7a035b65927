/*
 * Provides an Application.ActivityLifecycleCallbacks base whose every callback has an empty body.
 */
package com.zenlanex.smart.gzlminiapp.ide.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The class is open, so a subclass can override only the callbacks it needs.
 */
open class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
