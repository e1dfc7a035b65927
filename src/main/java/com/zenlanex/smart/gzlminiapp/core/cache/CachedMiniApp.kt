/*
 * Wraps a MiniApp kept alive after its screen goes away, so that a later launch with matching
 * parameters can reuse it. At construction the instance marks the app resumed and snapshots its
 * launch extras. onDetached starts an expiry countdown on timerHandler and records the page list;
 * onAttached cancels the countdown. When the countdown runs out, expireRunnable hands this
 * instance to expiredListener. validateLaunchParams decides whether a new launch can reuse the
 * cached app, and destroy tears down its pages and timer.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.utils.CachePageBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class CachedMiniApp(
    val cacheKey: String,
    val miniApp: MiniApp,
    private val timerHandler: Handler,
    private val expiredListener: ExpireListener,
) : Loggable {
    interface ExpireListener {
        fun onExpired(cachedMiniApp: CachedMiniApp)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class CheckCacheValidResult {
        /**
         * Result codes returned by validateLaunchParams, where SUCCESS is 0 and every failure code
         * is derived from ERROR_BASE.
         */
        companion object {
            const val SUCCESS: Int = 0
            private const val ERROR_BASE: Int = 1
            const val ERROR_IS_IDE_DEBUG: Int = ERROR_BASE + 1
            const val ERROR_NOT_PRODUCT: Int = ERROR_BASE + 1
            const val ERROR_PARAMS_INVALID: Int = ERROR_BASE + 2
            const val ERROR_URL_INVALID: Int = ERROR_BASE + 3
        }
    }
    private val tag = Tag("CachedMiniApp")

    override val tag2: String get() = tag.tag2

    private val pageStack: CachedPageStack
    private val expireRunnable: Runnable
    private var launchParams: Bundle? = null
    private var maxAliveTime: Long = 0
    /**
     * Absolute deadline on the SystemClock.uptimeMillis clock, matching what postAtTime expects;
     * it stays 0 until the first reschedule.
     */
    private var expireAt: Long = 0
    /**
     * Starts false, so the first lifecycle call accepted is onDetached, and attach and detach must
     * then alternate or checkState rejects the call.
     */
    private var detached = false

    init {
        this.pageStack = CachedPageStack(miniApp)
        this.expireRunnable = Runnable { this.notifyExpired(this) }
        miniApp.setResumed(true)
        recordLaunchParams()
    }

    /**
     * Can be called again to replace the snapshot that later launches are compared against.
     */
    fun recordLaunchParams() {
        this.launchParams = miniApp.getExtras()
        if (isLoggable(LogType.D)) debug("Record miniapp launch params: " + this.launchParams)
    }

    /**
     * Checks run in a fixed order and the first mismatch wins: count of non-excluded params, then
     * "url", then "path", then the remaining params, then IDE debug, then environment type. For
     * example, cached {url, path, a=1} against new {url, path, a=1, launchStartTimeStamp=5} passes
     * the count check, because the timestamp key is filtered out on both sides.
     */
    fun validateLaunchParams(newLaunchParams: Bundle?): Int {
        val cachedParams = this.launchParams?.let { filterParams(it) } ?: mutableMapOf()
        val currentParams = newLaunchParams?.let { filterParams(it) } ?: mutableMapOf()
        if (isLoggable(LogType.V)) verbose("Validate miniapp params: \ncurrent=" + currentParams.keys + ", \ncached=" + cachedParams.keys)
        // Counts are compared before "url" and "path" are removed. If the counts match but only
        // one side has a url, the url check fails because null is compared against a parsed Uri.
        if (cachedParams.size != currentParams.size) {
            if (isLoggable(LogType.W)) warn("Validate failed: different param number")
            return CheckCacheValidResult.ERROR_PARAMS_INVALID
        }
        val cachedUrl = cachedParams.remove("url") as? String
        val currentUrl = currentParams.remove("url") as? String
        // Both values are compared as parsed Uri objects, and two missing values count as equal.
        if ((cachedUrl?.let { Uri.parse(it) } != currentUrl?.let { Uri.parse(it) })) {
            if (isLoggable(LogType.W)) warn("Validate url failed: old=" + cachedUrl + ", new=" + currentUrl)
            return CheckCacheValidResult.ERROR_URL_INVALID
        }

        val cachedPath = cachedParams.remove("path") as? String
        val currentPath = currentParams.remove("path") as? String
        if ((cachedPath?.let { Uri.parse(it) } != currentPath?.let { Uri.parse(it) })) {
            if (isLoggable(LogType.W)) warn("Validate path failed: old=" + cachedPath + ", new=" + currentPath)
            return CheckCacheValidResult.ERROR_URL_INVALID
        }

        // At this point only params other than url, path and the excluded keys remain, and nested
        // bundles have become maps, so this map equality compares values key by key.
        if (cachedParams != currentParams) {
            if (isLoggable(LogType.W)) warn("Validate extra params failed: old=" + cachedParams + ", new=" + currentParams)
            return CheckCacheValidResult.ERROR_PARAMS_INVALID
        }

        if (miniApp.getMiniAppId()?.let { GZLDebugUtil.isIdeDebug(it) } == true) {
            if (isLoggable(LogType.W)) warn("Validate failed: is IDE debug")
            return CheckCacheValidResult.ERROR_IS_IDE_DEBUG
        }
        // Only an environment type of 0 counts as product; any other value makes the cache
        // unusable.
        val isProduct = (GZLMiniAppUtil.getEnvironmentType(miniApp.getMiniAppInfo()) == 0)
        if (!isProduct) {
            if (isLoggable(LogType.W)) warn("Validate failed: not product")
            return CheckCacheValidResult.ERROR_NOT_PRODUCT
        }

        if (isLoggable(LogType.I)) info("Validate success")
        return CheckCacheValidResult.SUCCESS
    }


    fun updatePageStack(pages: MutableList<MiniPageBean>) {
        pageStack.updateStack(pages)
    }

    /**
     * The order is: mark not resumed, drop the cached pages, cancel any pending expiry, then stop
     * the app only if the manager no longer tracks it.
     */
    fun destroy(reason: String?) {
        if (isLoggable(LogType.I)) info("Destroy miniapp(" + miniApp.getMiniAppId() + ", " + miniApp.getEntryPath() + ") cache info, reason: " + reason)
        miniApp.setResumed(false)
        pageStack.destroyAllPages()
        cancelExpire()
        if (!GZLMiniAppManager.getInstance().containsMiniApp(miniApp)) miniApp.onStop()
    }

    fun getPage(index: Int): CachePageBean? {
        return pageStack.getCachePage(index)
    }

    fun getPageBundle(pageId: String): Bundle? {
        return pageStack.findPageBundle(pageId)
    }

    fun getPages(): List<CachePageBean> {
        return pageStack.getPagesCopy()
    }

    val pageCount: Int
        get() = pageStack.getSize()

    val currentParams: Bundle?
        get() = pageStack.findTabBundle()

    fun getWebViewPage(pageId: String): IWebViewPage? {
        return pageStack.findWebViewPage(pageId)
    }

    fun getPageView(pageId: String): View? {
        return pageStack.findWebViewParent(pageId)
    }

    val isAttached: Boolean
        get() = !detached

    fun hasPage(pageId: String): Boolean {
        return pageStack.hasPageInFirstEntry(pageId)
    }

    fun closePage(activity: Activity?, pageIdIn: String? = null) {
        pageStack.navigateBack(activity, pageIdIn)
    }

    /**
     * Valid only after onDetached. It cancels the pending expiry but leaves expireAt unchanged.
     */
    fun onAttached() {
        checkState(detached, { "Already attached" })
        if (isLoggable(LogType.D)) debug("MiniApp (" + miniApp.getMiniAppId() + ", " + miniApp.getEntryPath() + ") attached")
        detached = false
        cancelExpire()
    }

    /**
     * detached must be set to true before resetExpireTimer, because that method reschedules only
     * while detached. The countdown reuses the last maxAliveTime, which is 0 if it was never set,
     * and 0 makes the expiry run at once. This call must happen on timerHandler's looper thread.
     */
    fun onDetached(pageStack: MutableList<MiniPageBean>) {
        checkState(!detached, { "Already detached" })
        if (isLoggable(LogType.D)) debug("MiniApp (" + miniApp.getMiniAppId() + ", " + miniApp.getEntryPath() + ") detached")
        detached = true
        resetExpireTimer(maxAliveTime, true)
        this.pageStack.updateStack(pageStack)
    }

    fun attachContext(context: Context) {
        pageStack.openFromCache(context)
    }

    // Reschedules only when forced or when the new deadline comes earlier than the pending one.
    fun resetExpireTimer(maxAliveTimeMs: Long, forceUpdate: Boolean = false) {
        // Must run on the handler's thread, so expireAt and the posted runnable are only touched
        // from that thread.
        check(Thread.currentThread() == timerHandler.looper.thread)
        this.maxAliveTime = maxAliveTimeMs
        val currentExpireAt = this.expireAt
        val newExpireAt = SystemClock.uptimeMillis() + maxAliveTimeMs
        if (detached && (forceUpdate || (currentExpireAt > 0 && currentExpireAt > newExpireAt))) {
            this.expireAt = newExpireAt
            cancelExpire()
            scheduleExpire(newExpireAt)
        }
    }

    private fun cancelExpire() {
        timerHandler.removeCallbacks(expireRunnable)
    }

    private fun scheduleExpire(expireAtTime: Long) {
        timerHandler.postAtTime(expireRunnable, expireAtTime)
    }

    /**
     * Runs on timerHandler's thread when the deadline posted by scheduleExpire is reached.
     */
    private fun notifyExpired(app: CachedMiniApp) {
        expiredListener.onExpired(app)
    }

    /**
     * Every Loggable method below forwards to tag unchanged.
     */
    override fun checkState(expr: Boolean, lazyMessage: () -> String) {
        tag.checkState(expr, lazyMessage)
    }

    override fun verbose(message: String) {
        tag.verbose(message)
    }

    override fun debug(message: String) {
        tag.debug(message)
    }

    override fun info(message: String) {
        tag.info(message)
    }

    override fun warn(message: String) {
        tag.warn(message)
    }

    override fun errorMessage(message: String) {
        tag.errorMessage(message)
    }

    override fun errorWithException(ex: Exception, message: String) {
        tag.errorWithException(ex, message)
    }

    override fun isLoggable(level: LogType): Boolean {
        return tag.isLoggable(level)
    }

    companion object {
        /**
         * Returns a new map without the excluded keys, so the two maps compared in
         * validateLaunchParams can be changed freely.
         */
        private fun filterParams(bundle: Bundle): MutableMap<String, Any?> {
            val map = bundleToMap(bundle)
            val result = mutableMapOf<String, Any?>()
            for (key in map.keys) {
                if (!paramCompareExclude.contains(key)) result.put(key, map.get(key))
            }
            return result
        }

        // Launch params that are ignored when comparing cached and new launch params.
        private val paramCompareExclude: Set<String> by lazy {
            setOf(
                "launchStartTimeStamp",
                "panelLaunchTime",
                "panelLaunchStartTime",
                "utm_rtid",
                "has_pre_loading_showed",
                "extra_panel_uiinfo",
            )
        }

        /**
         * Converts nested Bundle values into maps recursively; all other values are stored as they
         * are.
         */
        private fun bundleToMap(bundle: Bundle): MutableMap<String, Any?> {
            val map = mutableMapOf<String, Any?>()
            for (key in bundle.keySet()) {
                var value = bundle.get(key)
                if (value is Bundle) value = bundleToMap(value)
                map.put(key, value)
            }
            return map
        }
    }
}
