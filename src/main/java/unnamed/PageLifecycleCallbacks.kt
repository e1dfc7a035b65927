/*
 * Keeps the class names of the last ten activities created, oldest first. It counts started minus
 * stopped activities to tell the foreground from the background. Every read and update is
 * synchronized on the instance.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/** Which pages were opened last and whether the app is in the foreground, for a crash report. */
class PageLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private val history = LinkedList<String>()
    /**
     * Number of started activities not yet stopped. The app counts as in the foreground while this
     * is above zero.
     */
    private var started = 0

    /**
     * Returns a new array, so a caller cannot change the history.
     */
    @Synchronized
    fun getPageHistory(): Array<String> = history.toTypedArray()

    @Synchronized
    fun isAppForeground(): Boolean = started > 0

    @Synchronized
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        history.addLast(activity.javaClass.name)
        // Once an eleventh name is added, the oldest one is dropped, so at most MAX_PAGES names
        // are kept.
        if (history.size > MAX_PAGES) {
            history.removeFirst()
        }
    }

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        // The floor keeps a stop with no matching start from driving the count below zero.
        if (started > 0) {
            started--
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        const val MAX_PAGES = 10
    }
}
