/*
 * Tracks every Activity and Fragment lifecycle in the app and passes each event on to registered
 * listeners. Calling register installs one ActivityLifecycleCallbackCore on the Application, and
 * no event is observed before that call. That core keeps created activities newest first and
 * counts started activities to work out foreground state. For each FragmentActivity it creates, it
 * installs a FragmentLifecycleCallbackCore on the fragment manager and removes it again on
 * destroy. The fragment core forwards each fragment event with a weakly held owning activity and
 * records that activity from pre-attach to detach, which is what notifyFragmentVisibility reads.
 */
package com.calverex.smart.apm.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.Choreographer
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.calverex.smart.apm.util.getActivityKey
import com.calverex.smart.apm.util.getFragmentKey
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

class PageMonitor private constructor() {

    /**
     * Newest-created activity first, because onActivityCreated uses addFirst, and capped at 100
     * entries. Activities are removed only when they are destroyed or pushed past the cap.
     */
    private val activities by lazy { LinkedList<Activity>() }
    /**
     * Maps a fragment key to its owning activity. An entry is written in onFragmentPreAttached and
     * removed in onFragmentDetached, so a lookup outside that window gives null.
     */
    private val fragmentMap by lazy { HashMap<String, WeakReference<FragmentActivity>>() }
    /**
     * Dispatch iterates a snapshot, so a listener may add or remove listeners while an event is
     * being delivered without a ConcurrentModificationException.
     */
    private val activityCallbacks by lazy { CopyOnWriteArrayList<ActivityLifecycleCallback>() }
    private val fragmentCallbacks by lazy { CopyOnWriteArrayList<FragmentLifecycleCallback>() }

    /**
     * Guards register so that later calls return without installing a second lifecycle core.
     */
    @Volatile
    private var registered = false

    /**
     * Written only by ActivityLifecycleCallbackCore when the started-activity count reaches 1 or 0
     * outside a configuration change.
     */
    var isForeground = false
        private set

    /**
     * Gives the most recently created live activity, which is not necessarily the one that was
     * last resumed, or null when none is tracked.
     */
    val topActivity get() = activities.takeIf { it.size != 0 }?.first

    /**
     * Nothing is tracked until this runs, so activities created before the call are absent from
     * topActivity and never raise events.
     */
    fun register(application: Application) {
        if (registered)
            return
        registered = true
        application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbackCore())
    }

    /**
     * Equality is checked first, so a listener that is already present is not added again and
     * receives each event only once.
     */
    fun addActivityCallback(callback: ActivityLifecycleCallback) {
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback)
        }
    }

    fun addFragmentCallback(callback: FragmentLifecycleCallback) {
        if (!fragmentCallbacks.contains(callback)) {
            fragmentCallbacks.add(callback)
        }
    }

    // Posts twice on the decor view so the callback runs after the pending layout/draw pass.
    fun renderWhenReady(activity: Activity, rendered: (Activity) -> Unit) {
        // Held weakly so the queued runnables do not keep a finishing activity alive; if it has
        // been collected by the time the second post runs, the callback is skipped.
        val activityRef = WeakReference(activity)
        val decorView = activity.window?.decorView
        if (decorView != null) {
            decorView.post {
                decorView.post {
                    val currentActivity = activityRef.get()
                    if (currentActivity != null)
                        rendered(currentActivity)
                }
            }
        } else {
            // With no window or decor view there is no pass to wait for, so the callback runs
            // synchronously on the caller's thread.
            rendered(activity)
        }
    }

    /**
     * Delivers visibility only for a resumed fragment, so a hint change on a paused fragment is
     * ignored. The activity argument is null unless the fragment lies between pre-attach and
     * detach.
     */
    fun notifyFragmentVisibility(fragment: Fragment, isUserVisibleHint: Boolean) {
        if (fragment.isResumed) {
            fragmentCallbacks.forEach {
                it.onFragmentVisibilityChanged(
                    fragment,
                    fragmentMap[fragment.getFragmentKey()]?.get(),
                    isUserVisibleHint
                )
            }
        }
    }

    /**
     * Does nothing if the listener was never added.
     */
    fun removeActivityCallback(callback: ActivityLifecycleCallback) {
        if (activityCallbacks.contains(callback)) {
            activityCallbacks.remove(callback)
        }
    }

    fun removeFragmentCallback(callback: FragmentLifecycleCallback) {
        if (fragmentCallbacks.contains(callback)) {
            fragmentCallbacks.remove(callback)
        }
    }

    /**
     * One instance exists per FragmentActivity, registered recursively, and it forwards each
     * fragment lifecycle event to every FragmentLifecycleCallback. The activity is held weakly, so
     * listeners may receive null after it has been collected.
     */
    private inner class FragmentLifecycleCallbackCore(activity: FragmentActivity) :
        FragmentManager.FragmentLifecycleCallbacks() {

        private val activityRef = WeakReference<FragmentActivity>(activity)

        override fun onFragmentActivityCreated(
            fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?
        ) {
            super.onFragmentActivityCreated(fm, fragment, savedInstanceState)
            fragmentCallbacks.forEach {
                it.onFragmentActivityCreated2(fragment, activityRef.get())
            }
        }

        override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
            super.onFragmentAttached(fm, fragment, context)
            fragmentCallbacks.forEach {
                it.onFragmentAttached2(fragment, activityRef.get())
            }
        }

        override fun onFragmentCreated(
            fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?
        ) {
            super.onFragmentCreated(fm, fragment, savedInstanceState)
            fragmentCallbacks.forEach {
                it.onFragmentCreated2(fragment, activityRef.get())
            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentDestroyed(fm, fragment)
            fragmentCallbacks.forEach {
                it.onFragmentDestroyed2(fragment, activityRef.get())
            }
        }

        override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentDetached(fm, fragment)
            // The mapping is dropped before listeners are notified, so a notifyFragmentVisibility
            // call made from inside onFragmentDetached2 sees a null activity.
            fragmentMap.remove(fragment.getFragmentKey())
            fragmentCallbacks.forEach {
                it.onFragmentDetached2(fragment, activityRef.get())
            }
        }

        override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentPaused(fm, fragment)
            fragmentCallbacks.forEach {
                it.onFragmentPaused2(fragment, activityRef.get())
            }
            // A fragment that counted as visible, meaning its userVisibleHint was true, reports
            // false when it pauses; onFragmentResumed below reports the matching true.
            if (fragment.userVisibleHint) {
                fragmentCallbacks.forEach {
                    it.onFragmentVisibilityChanged(fragment, activityRef.get(), false)
                }
            }
        }

        override fun onFragmentPreAttached(
            fm: FragmentManager, fragment: Fragment, context: Context
        ) {
            super.onFragmentPreAttached(fm, fragment, context)
            // Stored before listeners run, so notifyFragmentVisibility can resolve the owning
            // activity from the earliest fragment event onward.
            fragmentMap[fragment.getFragmentKey()] = activityRef
            fragmentCallbacks.forEach {
                it.onFragmentPreAttached2(fragment, activityRef.get())
            }
        }

        override fun onFragmentPreCreated(
            fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?
        ) {
            super.onFragmentPreCreated(fm, fragment, savedInstanceState)
            fragmentCallbacks.forEach {
                it.onFragmentPreCreated2(fragment, activityRef.get())
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentResumed(fm, fragment)
            fragmentCallbacks.forEach {
                it.onFragmentResumed2(fragment, activityRef.get())
            }
            // Visible is reported only after onFragmentResumed2 has reached every listener, and
            // only when userVisibleHint is true.
            if (fragment.userVisibleHint) {
                fragmentCallbacks.forEach {
                    it.onFragmentVisibilityChanged(fragment, activityRef.get(), true)
                }
            }
        }

        override fun onFragmentSaveInstanceState(
            fm: FragmentManager, fragment: Fragment, outState: Bundle
        ) {
            super.onFragmentSaveInstanceState(fm, fragment, outState)
            fragmentCallbacks.forEach {
                it.onFragmentSaveInstanceState2(fragment, activityRef.get())
            }
        }

        override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentStarted(fm, fragment)
            fragmentCallbacks.forEach {
                it.onFragmentStarted2(fragment, activityRef.get())
            }
        }

        override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentStopped(fm, fragment)
            fragmentCallbacks.forEach {
                it.onFragmentStopped2(fragment, activityRef.get())
            }
        }

        override fun onFragmentViewCreated(
            fm: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?
        ) {
            super.onFragmentViewCreated(fm, fragment, view, savedInstanceState)
            fragmentCallbacks.forEach {
                it.onFragmentViewCreated2(fragment, activityRef.get(), view)
            }
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentViewDestroyed(fm, fragment)
            fragmentCallbacks.forEach {
                it.onFragmentViewDestroyed2(fragment, activityRef.get())
            }
        }

    }

    private inner class ActivityLifecycleCallbackCore : Application.ActivityLifecycleCallbacks {
        /**
         * Number of activities between onStart and onStop. Foreground changes fire on the
         * transitions 0 to 1 and 1 to 0.
         */
        private var startedCount: Int = 0
        /**
         * Holds the flag of the last stopped activity until the next onStop. During a rotation the
         * old activity stops with true, so the count goes 1 to 0 silently, and the new activity
         * starts while the flag is still true, so 0 to 1 is also silent.
         */
        private var changingConfigurations: Boolean = false
        /**
         * Keyed by getActivityKey so that each activity gets at most one core and
         * unregisterFragmentCallbacks can find it again.
         */
        private val fragmentCallbackCores = HashMap<String, FragmentLifecycleCallbackCore>()

        private fun rendered(activity: Activity) {
            activityCallbacks.forEach {
                it.onActivityRendered(activity)
            }
        }

        private fun registerFragmentCallbacks(activity: Activity) {
            if (activity is FragmentActivity) {
                val key = activity.getActivityKey()
                if (!fragmentCallbackCores.containsKey(key)) {
                    FragmentLifecycleCallbackCore(activity).also {
                        // Passing true also delivers events for fragments in child fragment
                        // managers, so nested fragments reach the same listeners.
                        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(it, true)
                        fragmentCallbackCores[key] = it
                    }
                }
            }
        }

        /**
         * Non-FragmentActivity instances and keys with no core are ignored.
         */
        private fun unregisterFragmentCallbacks(activity: Activity) {
            if (activity is FragmentActivity) {
                val key = activity.getActivityKey()
                fragmentCallbackCores[key]?.also {
                    activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(it)
                    fragmentCallbackCores.remove(key)
                }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Example: when the 101st activity is created while none have been destroyed, the
            // oldest entry is dropped and the size returns to 100.
            activities.addFirst(activity)
            if (activities.size > 100) activities.removeLast()
            activityCallbacks.forEach {
                it.onActivityCreated2(activity)
            }
            registerFragmentCallbacks(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Removes the entry by identity, wherever it sits in the list.
            activities.remove(activity)
            activityCallbacks.forEach { it.onActivityDestroyed(activity) }
            unregisterFragmentCallbacks(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            activityCallbacks.forEach { it.onActivityPaused(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            activityCallbacks.forEach { it.onActivityResumed(activity) }
            // Runs on every resume, not only the first, so onActivityRendered fires again each
            // time the activity returns to the front.
            renderWhenReady(activity, ::rendered)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
            // Example: with the app in the background the count is 0, and starting activity A
            // makes it 1, so listeners get onForegroundChanged(true) before onActivityStarted.
            if (++startedCount == 1 && !changingConfigurations) {
                isForeground = true
                activityCallbacks.forEach { it.onForegroundChanged(true) }
            }
            activityCallbacks.forEach { it.onActivityStarted(activity) }
        }

        override fun onActivityStopped(activity: Activity) {
            // Must be read before the decrement so that the test below can tell a
            // configuration-change stop apart from the app leaving the screen.
            changingConfigurations = activity.isChangingConfigurations
            if (--startedCount == 0 && !changingConfigurations) {
                isForeground = false
                activityCallbacks.forEach { it.onForegroundChanged(false) }
            }
            activityCallbacks.forEach { it.onActivityStopped(activity) }
        }
    }

    private class ViewCore(context: Context) : View(context) {

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            Choreographer.getInstance().postFrameCallback { }
        }

    }

    /**
     * Receives events from ActivityLifecycleCallbackCore. onForegroundChanged is raised for
     * app-wide start and stop transitions, not for each activity.
     */
    interface ActivityLifecycleCallback {
        fun onActivityCreated2(activity: Activity)
        fun onForegroundChanged(isForeground: Boolean)
        fun onActivityRendered(activity: Activity)
        fun onActivityDestroyed(activity: Activity)
        fun onActivityPaused(activity: Activity)
        fun onActivityResumed(activity: Activity)
        fun onActivityStarted(activity: Activity)
        fun onActivityStopped(activity: Activity)
    }

    /**
     * Receives events from FragmentLifecycleCallbackCore and notifyFragmentVisibility. The
     * activity argument can be null when the owner has been collected or, for visibility, when it
     * is not mapped.
     */
    interface FragmentLifecycleCallback {
        fun onFragmentViewCreated2(fragment: Fragment, activity: FragmentActivity?, view: View)
        fun onFragmentViewDestroyed2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentActivityCreated2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentPreCreated2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentSaveInstanceState2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentPreAttached2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentAttached2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentDestroyed2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentStarted2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentStopped2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentPaused2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentDetached2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentResumed2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentCreated2(fragment: Fragment, activity: FragmentActivity?)
        fun onFragmentVisibilityChanged(
            fragment: Fragment, activity: FragmentActivity?, visibility: Boolean
        )
    }

    companion object {
        /**
         * Created eagerly when the class is initialized, and shared by every getInstance call.
         */
        private val instance = PageMonitor()
        fun getInstance() = instance
    }

}
