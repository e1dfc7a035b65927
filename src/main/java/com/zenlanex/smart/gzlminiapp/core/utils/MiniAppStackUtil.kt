package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishModel
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Page stack of a single MiniApp.
 *
 * Each MiniApp instance keeps its own stack. Instances are held in a map keyed by
 * [GZLMiniAppManager.makeKey]; [getOrCreate] returns the stored instance or creates and stores a new one.
 */
class MiniAppStackUtil private constructor(private val miniAppId: String?, private val extraId: String?) :
    Loggable {

    private val tag = Tag("MiniAppStackUtil(#{id})")

    override val tag2: String get() = tag.tag2

    companion object {
        // Shared by every caller in the process and never pruned here; an entry stays until the
        // process ends, and the map is not synchronized.
        private val instances = mutableMapOf<String, MiniAppStackUtil>()

        /**
         * Get or create an instance. Stored in Map by key to hold reference.
         * An empty key yields a new instance that is not stored.
         * @param miniAppId The MiniApp ID
         * @param deviceId Optional device ID
         * @return The MiniAppStackUtil instance
         */
        @JvmStatic
        fun getOrCreate(miniAppId: String?, deviceId: String?): MiniAppStackUtil {
            val key = GZLMiniAppManager.makeKey(miniAppId, deviceId)
            // With no usable key the instance cannot be looked up again, so two calls here return
            // two separate, independent stacks.
            if (key.isNullOrEmpty()) {
                return MiniAppStackUtil(miniAppId, deviceId)
            }
            return instances.getOrPut(key) {
                MiniAppStackUtil(miniAppId, deviceId)
            }
        }
    }

    /**
     * Copy-on-write lets callers iterate the stack (for example through pages) while pages are
     * pushed or popped, without a ConcurrentModificationException.
     */
    private var pageStack: MutableList<MiniPageBean?> = CopyOnWriteArrayList()

    override fun debug(message: String) {
        return tag.debug(message)
    }

    override fun warn(message: String) {
        return tag.warn(message)
    }

    override fun info(message: String) {
        return tag.info(message)
    }

    override fun errorWithException(ex: Exception, message: String) {
        return tag.errorWithException(ex, message)
    }

    override fun errorMessage(message: String) {
        return tag.errorMessage(message)
    }

    override fun isLoggable(level: LogType): Boolean {
        return tag.isLoggable(level)
    }

    override fun verbose(message: String) {
        return tag.verbose(message)
    }

    /**
     * Clear all pages in the stack.
     */
    fun clearPages() {
        pageStack.clear()
    }

    fun exit() {
        exitMiniApp(null)
    }
    
    /**
     * Exit the MiniApp.
     * Puts the MiniApp into the cache when possible, otherwise destroys it, then clears the stack.
     * 
     * @param extraData Extra data passed on to the manager.
     */
    fun exitMiniApp(extraData: Map<String, Any?>?) {
        if (isLoggable(LogType.I)) {
            info("EXIT: miniAppId=$miniAppId, extraId=$extraId, extra=${extraData?.entries?.joinToString { "${it.key}->${it.value}" } }")
        }
        // Find miniapp instance once for later use
        val miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)
        // Check if we should cache instead of destroying
        // Cache only if: (1) stack is not empty, AND (2) MiniApp was successfully put into cache
        val nonNullPages = pageStack.filterNotNull()
        // Caching is tried only when the app is found and at least one non-null page exists; if
        // putMiniAppToCache returns false the app is destroyed instead.
        if (miniApp != null && nonNullPages.isNotEmpty() &&
            MiniAppCacheUtil.cacheManager.offer(miniApp, nonNullPages)) {
            if (isLoggable(LogType.I)) {
                info("+++ Put MiniApp into cache")
            }
            
            // Navigate back AFTER successfully putting into cache
            if (!miniApp.config.isCachePageStack() && pageStack.size > 1) {
                val pageIds = mutableListOf<String>()
                // Starts at 1 so the root page's ids are never collected or released.
                for (i in 1 until pageStack.size) {
                    pageStack[i]?.pageIds?.filterNotNull()?.let { pageIds.addAll(it) }
                }
                if (isLoggable(LogType.I)) {
                    info("Navigate back ${pageIds.size} pages")
                }
                // The count passed is the number of page ids, not of stack entries, since one bean
                // may hold several ids.
                NavigatorDelegate.navigateBack(miniAppId, extraId, pageIds.size,
                    object : IChannelCallback {
                        override fun onError(result: PluginResult?) {}
                        // Pages are released only after navigation succeeds; on error they stay
                        // alive in the cached instance.
                        override fun onSuccess(result: PluginResult?) {
                            for (pageId in pageIds) {
                                miniApp.removePageDelayed(pageId, 1000)
                            }
                        }
                    })
            }
            
            // Remove from manager but keep in cache
            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId, extraData)
            
            // Re-enable cache for next MiniApp
            MiniAppCacheUtil.cacheEnabled = true
        } else {
            if (isLoggable(LogType.I)) {
                info("--- Remove MiniApp")
            }
            GZLMiniAppManager.getInstance().destroyMiniAppWithData(miniAppId, extraId, extraData)
        }
        
        // Cleanup below runs on both the cache and the destroy path.
        miniAppId?.let { GZLPreFetchDataManager.clearCache(it) }
        ThingLiveBus.of(MiniAppCloseEvent::class.java).a().send(MiniAppCloseModel(miniAppId = miniAppId, extraId = extraId))
        // Cleared only after the cache decision, because putMiniAppToCache and the navigate-back
        // loop both read the stack.
        pageStack.clear()
        GZLMiniAppTrackUtils.endTrack(miniApp)
    }

    /**
     * Force exit - destroys this MiniApp regardless of cache setting and removes it from the cache.
     * Runs on the main thread; when called from another thread the work is posted to the main thread.
     * 
     * @param reason The reason for the forced exit (for logging)
     */
    fun forceExit(reason: String) {
        // If already on main thread, execute directly
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            doForceExit(reason)
        } else {
            // Otherwise, post to main thread
            Handler(Looper.getMainLooper()).post {
                doForceExit(reason)
            }
        }
    }
    
    @MainThread
    private fun doForceExit(reason: String) {
        if (isLoggable(LogType.I)) {
            info("FORCE EXIT: miniAppId=$miniAppId, extraId=$extraId, reason=$reason")
        }
        
        // Find miniapp instance once for later use
        val miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)

        // The close event is sent before destruction, while the instance can still be found by
        // listeners.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).a().send(MiniAppCloseModel(miniAppId = miniAppId, extraId = extraId))
        // Always destroy the instance from manager - no caching
        GZLMiniAppManager.getInstance().destroyMiniApp(miniAppId, extraId)

        if (miniApp != null) {
            // Also remove from any cache if it exists
            val cached = MiniAppCacheUtil.cacheManager.findCached(miniApp)
            if (cached != null) {
                if (isLoggable(LogType.I)) {
                    info("Also remove MiniApp from cache")
                }
                MiniAppCacheUtil.cacheManager.removeFromCache(cached)
            }
            
            miniAppId?.let { GZLPreFetchDataManager.clearCache(it) }
        } else {
            if (isLoggable(LogType.W)) {
                warn("No miniapp instance found")
            }
        }

        // Clear internal page stack
        pageStack.clear()
        
        // End tracking
        GZLMiniAppTrackUtils.endTrack(miniApp)
        
        // Note: We do NOT call finishAllPages() here
    }
    
    /**
     * Finish all pages in the stack and remove all references.
     * Should be called on the main thread.
     */
    fun finishAllPages() {
        // Iterate through all pages and finish them
        for (page in pageStack) {
            // Pages whose activity has already been collected are skipped; the stack is cleared
            // regardless.
            page?.activity?.finish()
        }
        pageStack.clear()
    }

    /**
     * Finishes matching activities but leaves their beans on the stack; popPage is expected to
     * remove them later.
     */
    fun finishZeroActivities() {
        for (page in pageStack) {
            if (page?.activity is GZLBaseActivityZero) {
                (page.activity as GZLBaseActivityZero).finish()
            }
        }
    }
    
    /**
     * Finish an activity and pop it from the stack.
     */
    private fun finishActivity(activity: Activity?) {
        activity?.finish()
        // Popping matches by activity, so a page with a null activity pops the first null-activity
        // entry.
        popPage(activity)
    }

    /**
     * Send a [MiniAppPageFinishEvent] for this mini-app.
     */
    fun sendPageFinishEvent(activityCode: Int?): Boolean {
        ThingLiveBus.of(MiniAppPageFinishEvent::class.java).a().send(
            MiniAppPageFinishModel(
                miniAppId = miniAppId, extraId = extraId, resultCode = activityCode
            )
        )
        return true
    }

    /**
     * Find activity by pageId. Returns the activity whose page bean contains the given pageId, or null if not found.
     */
    fun findActivityByPageId(pageId: String): Activity? {
        return pageStack.firstOrNull { it?.pageIds?.contains(pageId) == true }?.activity
    }

    val pages: List<MiniPageBean?>
        get() = pageStack

    /**
     * Remove the first page whose activity equals the given activity.
     */
    fun popPage(activity: Activity?): MiniPageBean? {
        // Only the first match is removed; a duplicate entry for the same activity stays on the
        // stack.
        val page = pageStack.firstOrNull { it?.activity == activity }
        page?.let {
            pageStack.remove(page)
        }
        if (isLoggable(LogType.I)) {
            info("POP: " + page?.pagePath)
        }
        return page
    }

    fun popPages(delta: Int?): Int {
        val size = getPageCount()
        // With one page or none nothing is popped and -1 is returned, so the root page always
        // stays.
        if (size <= 1) {
            return -1
        }

        var delta2Pop = delta ?: 1
        // Pop at least one page, and always keep the root page
        if (delta != null && delta > 0) {
            delta2Pop = delta
        } else {
            delta2Pop = 1
        }
        // Caps the pop so the root survives, e.g. size 3 and delta 5 pops 2.
        if (delta2Pop >= size) {
            delta2Pop = size - 1
        }

        // The popped beans are copied first because finishActivity removes them from pageStack,
        // which would invalidate the subList view.
        val finished = CopyOnWriteArrayList<MiniPageBean?>()

        // Pop pages
        val deleted = pageStack.subList(size - delta2Pop, size)
        finished.addAll(deleted)

        // Finish the popped pages
        for (page in finished) {
            finishActivity(page?.activity)
        }
        finished.clear()
        return delta2Pop
    }

    /**
     * Push a page onto the stack.
     * @param pageId
     */
    fun pushPage(pageId: String?, pagePath: String?, activity: Activity?): MiniPageBean? {
        // A null pageId is kept as a single null entry in the id list.
        return addPage(arrayListOf(pageId), pagePath, activity)
    }

    /**
     * Append a page to the stack.
     * @param pagePath Path of the page; nothing is added and null is returned when it is null
     */
    fun addPage(pageIds: List<String?>, pagePath: String?, activity: Activity?): MiniPageBean? {
        // Nothing is added without a path, so every bean on the stack has a non-null pagePath.
        if (pagePath == null) return null
        val page = MiniPageBean(pageIds.filterNotNull(), pagePath, WeakReference(activity))
        pageStack.add(page)
        return page
    }

    private fun getRootPage(): MiniPageBean? {
        // Index 0 is the first page pushed, i.e. the bottom of the stack.
        return if (pageStack.isEmpty()) null else pageStack[0]
    }

    /**
     * True if [activity] is the root page ([getRootPage] activity).
     */
    fun isTopActivity(activity: Activity?): Boolean {
        // Checked first so a null activity never matches a root page whose weak reference has been
        // cleared.
        if (activity == null) return false
        val rootActivity = getRootPage()?.activity
        return activity == rootActivity
    }

    /**
     * Get number of pages in the stack.
     * @return
     */
    fun getPageCount(): Int {
        return pageStack.size
    }

    /**
     * Get the path of the previous page.
     * If the previous page is a GZLTabActivity, the path of its current tab is returned.
     * @return The previous page path, or empty string if not found
     */
    fun getPreviousPagePath(): String {
        // Size - 2 is the page below the top; with fewer than two pages getOrNull gives null and
        // "" is returned.
        var prevPage = pageStack.getOrNull(pageStack.size - 2)
        var path: String? = null
        if (prevPage?.activity is GZLTabActivity) {
            val tabActivity = prevPage.activity as GZLTabActivity
            val currentPosition = tabActivity.getCurrentTabIndex()
            // Reads the path of the tab currently selected, not the tab activity's own pagePath;
            // an index outside the list throws.
            path = tabActivity.getPagePathList()[currentPosition]
        } else {
            path = prevPage?.pagePath
        }
        return path ?: ""
    }
    
    /**
     * Find a page in the stack by pagePath.
     * @param pagePath The page path to find
     * @return The MiniPageBean if found, null otherwise
     */
    fun findPage(pagePath: String): MiniPageBean? {
        return pageStack.firstOrNull { it?.pagePath == pagePath }
    }

}
