/*
 * Singleton that measures page startup and hands the results to registered callbacks and a shared
 * history list. For an activity, the monitor measures from startTime and splits the total into
 * four phases. Pause runs until onActivityPaused, and launch runs from startLaunchTracking to
 * onLaunchComplete. Render runs until two nested posts on the decor view have run, and whatever is
 * left counts as other. onActivityStopped reports any measurement still pending and starts the
 * next one, and going to the background clears startTime. Fragment records live in a map keyed by
 * fragment key, from onFragmentCreated to onFragmentDestroyed, and each record is reported once,
 * after its view's first render.
 */
package com.calverex.smart.apm.page

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.apm.core.Monitor
import com.calverex.smart.apm.core.PageMonitor
import com.calverex.smart.apm.page.hook.ActivityThreadHooker
import com.calverex.smart.apm.util.L
import com.calverex.smart.apm.util.LimitSizeMutableList
import com.calverex.smart.apm.util.getActivityKey
import com.calverex.smart.apm.util.getFragmentKey
import com.calverex.smart.apm.util.limitSizeMutableListOf
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class PageStartupMonitor private constructor() : Monitor<IPageStartupCallback>() {

    /**
     * One size-limited list that receives both activity and fragment records, in the order they
     * are reported.
     */
    val history: LimitSizeMutableList<PageStartupInfo> by lazy { limitSizeMutableListOf() }

    /**
     * A record stays in the map after it has been reported, but its hasRendered flag stops it from
     * being reported again.
     */
    private val fragmentInfoMap: ConcurrentHashMap<String, FragmentStartupInfo> by lazy {
        ConcurrentHashMap()
    }

    /**
     * Zero means no activity measurement is running, so the next startLaunchTracking begins a new
     * one.
     */
    private var startTime = 0L

    private var pauseCost = 0L

    private var launchStartTime = 0L

    private var launchCost = 0L

    private var renderStartTime = 0L

    private var renderCost = 0L

    private var otherCost = 0L

    private var totalCost = 0L

    private var previousActivity = "null"

    private var currentActivity = "null"

    @Volatile
    private var hooked = false

    /**
     * Set once a report is made, so that onActivityStopped does not report the same transition a
     * second time.
     */
    private var reported = false

    private var renderRunnable: Runnable? = null

    /**
     * Later calls return early once hooked is set.
     */
    fun install() {
        if (hooked) {
            return
        }
        hooked = true
        ActivityThreadHooker.install()
        val monitor = PageMonitor
        monitor.getInstance().registerFragmentListener(this)
        monitor.getInstance().registerAppStateListener(this)
    }

    /**
     * Resets every phase value and records whichever activity is current at this moment as the
     * origin of the transition.
     */
    private fun startActivityTracking() {
        startTime = SystemClock.uptimeMillis()
        pauseCost = 0L
        launchStartTime = 0L
        launchCost = 0L
        renderStartTime = 0L
        renderCost = 0L
        otherCost = 0L
        totalCost = 0L

        previousActivity =
            PageMonitor.getInstance().currentActivity()?.getActivityKey() ?: "null"
    }

    fun startLaunchTracking() {
        // A start time that is already set, for example by onActivityStopped, is kept, so the time
        // before launch still counts toward the total.
        if (startTime == 0L) {
            startActivityTracking()
        }
        launchStartTime = SystemClock.uptimeMillis()
        reported = false
    }

    fun onLaunchComplete() {
        // For example, a launch started at 5000 ms uptime and finished at 5120 ms gives launchCost
        // = 120.
        launchCost = SystemClock.uptimeMillis() - launchStartTime
        startRenderTracking()
    }

    private fun clearStartTime() {
        startTime = 0L
    }

    private fun startRenderTracking() {
        renderStartTime = SystemClock.uptimeMillis()
        val activity = PageMonitor.getInstance().currentActivity()
        if (activity == null) {
            reportActivityCost(null)
        } else {
            // The weak reference lets the queued runnable avoid keeping a finished activity alive;
            // if the activity has been collected, nothing is reported here.
            val activityRef = WeakReference(activity)
            // The runnable is kept in a field so that onActivityStopped can remove it from the
            // decor view.
            renderRunnable = Runnable {
                activityRef.get()?.let { activity ->
                    reportActivityCost(activity)
                }
            }
            val window = activity.window
            val decorView = window?.decorView
            if (decorView == null) {
                reportActivityCost(activity)
            } else {
                // Report only after the work already queued on the decor view has run
                decorView.post {
                    decorView.post(renderRunnable)
                }
            }
        }
    }

    private fun reportActivityCost(activity: Activity?) {
        renderCost = SystemClock.uptimeMillis() - renderStartTime
        totalCost = SystemClock.uptimeMillis() - startTime
        // Example: startTime 1000 and now 1300 give totalCost 300; with pauseCost 40, launchCost
        // 120 and renderCost 60, otherCost is 80.
        otherCost = totalCost - pauseCost - launchCost - renderCost
        currentActivity = activity?.getActivityKey() ?: "null"
        L.log(
            "PageStartupMonitor",
            "$previousActivity -> $currentActivity" +
                "\ntotalCost: ${totalCost}ms, pauseCost: ${pauseCost}ms, launchCost: ${launchCost}ms," +
                " renderCost: ${renderCost}ms, otherCost: ${otherCost}ms"
        )
        val startupInfo = ActivityStartupInfo(
            System.currentTimeMillis(),
            totalCost,
            pauseCost,
            launchCost,
            renderCost,
            otherCost,
            previousActivity,
            currentActivity,
        )
        history.add(startupInfo)
        getCallbacks().forEach { callback ->
            callback.onReportActivityStartup(startupInfo)
        }
        reported = true
    }

    /**
     * If the render posts have not reported yet, the pending runnable is cancelled and the cost is
     * reported at the stop. A new measurement then starts at this moment in every case.
     */
    fun onActivityStopped() {
        if (!reported) {
            val activity = PageMonitor.getInstance().currentActivity()
            renderRunnable?.let { runnable ->
                activity?.window?.decorView?.removeCallbacks(runnable)
            }
            renderRunnable = null
            reportActivityCost(activity)
        }
        startActivityTracking()
    }

    fun onActivityPaused() {
        // Measured from startTime, so the pause phase includes everything since the measurement
        // began.
        pauseCost = SystemClock.uptimeMillis() - startTime
    }

    override fun onFragmentViewCreated(fragment: Fragment, activity: FragmentActivity?, view: View) {
        super.onFragmentViewCreated(fragment, activity, view)
        val fragmentKey = fragment.getFragmentKey()
        // Runs only before the first render, turning the stored creation timestamp into a
        // duration, for example 2035 - 2000 = 35 ms. It then stores the render start time.
        fragmentInfoMap[fragmentKey]?.takeIf { !it.hasRendered }?.run {
            createCost = SystemClock.uptimeMillis() - createCost
            renderCost = SystemClock.uptimeMillis()
        }
        view.post {
            // The nested posts wait for work already queued on the view before the render is
            // counted as finished.
            view.post {
                fragmentInfoMap[fragmentKey]?.let { frag ->
                    if (!frag.hasRendered) {
                        // Set before reporting, so a later view creation for the same key cannot
                        // report again.
                        frag.hasRendered = true
                        frag.renderCost = SystemClock.uptimeMillis() - frag.renderCost
                        L.log(
                            "PageStartupMonitor",
                            "$fragmentKey" +
                                "\ntotalCost: ${frag.totalCost}ms, createCost: ${frag.createCost}ms," +
                                " renderCost: ${frag.renderCost}ms"
                        )
                        history.add(frag)
                        getCallbacks().forEach { callback ->
                            callback.onReportFragmentStartup(frag)
                        }
                    }
                }
            }
        }
    }

    override fun onForegroundChanged(foreground: Boolean) {
        super.onForegroundChanged(foreground)
        if (!foreground) {
            clearStartTime()
        }
    }

    override fun onFragmentCreated(fragment: Fragment, activity: FragmentActivity?) {
        super.onFragmentCreated(fragment, activity)
        val fragmentKey = fragment.getFragmentKey()
        val tag = fragment.tag
        // Pager adapter tags have the form android:switcher:<viewId>:<itemId>; keep only the item id
        val fragmentTag = if (tag?.startsWith("android:switcher:") == true &&
            tag.split(":").size == 4
        ) {
            tag.split(":")[3]
        } else {
            tag
        }
        // If the same key is created again, the first record and its start timestamp are kept.
        if (!fragmentInfoMap.containsKey(fragmentKey)) {
            fragmentInfoMap[fragmentKey] = FragmentStartupInfo(
                System.currentTimeMillis(),
                fragmentKey,
                fragmentTag,
                activity?.getActivityKey() ?: "null",
            ).apply {
                createCost = SystemClock.uptimeMillis()
            }
        }
    }

    override fun onFragmentDestroyed(fragment: Fragment, activity: FragmentActivity?) {
        super.onFragmentDestroyed(fragment, activity)
        val fragmentKey = fragment.getFragmentKey()
        // Removing the record lets a later fragment with the same key be measured afresh, and it
        // also drops any record that was never reported.
        fragmentInfoMap.remove(fragmentKey)
    }

    companion object {

        /**
         * Created eagerly; the private constructor makes this the only instance.
         */
        private val instance = PageStartupMonitor()

        fun getInstance() = instance
    }
}
