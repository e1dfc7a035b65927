/*
 * Follows the app's activities once register adds this object as the ActivityLifecycleCallbacks,
 * keeping live activities newest first so topActivity is the last one created, started or resumed.
 * Started activities are counted, leaving out configuration-change restarts, and status listeners
 * get foreground and background events from that count. Separately, dispatchInit runs pre-init
 * listeners and then post-init listeners with the given context; pre-init listeners get only the
 * first dispatch because that list is cleared afterwards.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import com.calverex.android.universal.base.TUNIContext
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * <pre>
 *     desc  : 生命周期监听管理类
 * </pre>
 */
class GZLLifecycleManager private constructor() : ActivityLifecycleCallbacks {
    /**
     * Activities started and not yet stopped, leaving out configuration-change restarts; a stop
     * that brings it to zero or below marks the app as backgrounded.
     */
    private var startedActivityCount = 0
    /**
     * Goes down by one when an activity stops for a configuration change, and the next start
     * brings it back instead of counting. With one activity, a rotation takes this to -1 and then
     * to 0, while startedActivityCount stays 1.
     */
    private var changingConfigCount = 0

    /**
     * Returns the current top activity.
     * You must call [.register] first.
     */
    val topActivity: Activity?
        get() = if (activityStack.isEmpty()) null else activityStack.first

    /**
     * Returns true if the app is in background.
     * You must call [.register] first.
     */
    private var isInBackground: Boolean = false

    /**
     * Newest first: updateActivityStack moves an activity to the front without duplicating it, and
     * onActivityDestroyed drops it.
     */
    private val activityStack = LinkedList<Activity>()
    /**
     * Copy-on-write lists iterate over a snapshot, so a listener may add or remove listeners
     * during dispatch without a ConcurrentModificationException.
     */
    private val appStatusListeners = CopyOnWriteArrayList<OnApplicationStatusChangedListener>()
    private val preInitListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()
    private val postInitListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()

    /**
     * Call this to listen for the app status changes.
     */
    fun addAppStatusListener(listener: OnApplicationStatusChangedListener) {
        appStatusListeners.add(listener)
    }

    fun addPostInitListener(listener: OnMiniAppLifecycleListener) {
        postInitListeners.add(listener)
    }

    fun addPreInitListener(listener: OnMiniAppLifecycleListener) {
        preInitListeners.add(listener)
    }

    /**
     * Call this to init this manager.
     */
    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun dispatchInit(ctx: TUNIContext) {
        for (l in preInitListeners) {
            l.onInit(ctx)
        }

        for (l in postInitListeners) {
            l.onInit(ctx)
        }

        // Only the pre-init list is emptied, so a later dispatchInit calls the post-init listeners
        // again.
        preInitListeners.clear()
    }

    /**
     * Unregisters the listener of the app status changed.
     */
    fun removeAppStatusListener(listener: OnApplicationStatusChangedListener?) {
        if (listener != null) {
            appStatusListeners.remove(listener)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // An empty stack outside a configuration change, while not backgrounded, means this is the
        // first live activity, so a foreground event is sent before it is pushed.
        if (activityStack.size == 0 && !isInBackground && changingConfigCount == 0) {
            notifyAppStatusChanged(activity, true)
        }

        updateActivityStack(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // While backgrounded, the order is left for onActivityResumed to update.
        if (!isInBackground) {
            updateActivityStack(activity)
        }
        if (changingConfigCount < 0) {
            ++changingConfigCount
        } else {
            ++startedActivityCount
        }
    }

    override fun onActivityResumed(activity: Activity) {
        updateActivityStack(activity)
        // Only the first resume after a background event sends a foreground event.
        if (isInBackground) {
            isInBackground = false
            notifyAppStatusChanged(activity, true)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            --changingConfigCount
        } else {
            --startedActivityCount
            // Zero means no activity outside a configuration change is still started, so listeners
            // are told the app went to the background.
            if (startedActivityCount <= 0) {
                isInBackground = true
                notifyAppStatusChanged(activity, false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * Each listener gets onAppForeground or onAppBackground with the activity that triggered the
     * change.
     */
    private fun notifyAppStatusChanged(activity: Activity, isForeground: Boolean) {
        if (appStatusListeners.isEmpty()) {
            return
        }
        for (l in appStatusListeners) {
            if (isForeground) {
                l.onAppForeground(activity)
            } else {
                l.onAppBackground(activity)
            }
        }
    }

    private fun updateActivityStack(activity: Activity) {
        if (activityStack.contains(activity)) {
            if (activityStack.first != activity) {
                activityStack.remove(activity)
                activityStack.addFirst(activity)
            }
        } else {
            activityStack.addFirst(activity)
        }
    }

    companion object {
        @JvmStatic
        val instance: GZLLifecycleManager = GZLLifecycleManager()
    }
}
