/*
 * Keeps closed mini apps alive so that reopening the same app can reuse the existing instance
 * instead of building a new one. Instances move between two holders: the LRU cache keeps detached
 * instances waiting for reuse, and the map of attached apps keeps instances that were taken out of
 * the cache and are in use again. offer() runs isCacheable() and then parks the app in the LRU
 * with an expiry timer, findCached()/findByIds() look an app up, and attachFromCache() moves it
 * back into the attached map. Both eviction and expiry end in onEvicted(), which destroys the
 * instance. The CacheStrategy comes from GZLMiniAppCacheRule; it is reloaded on login, on logout
 * and before every cacheability check, and the methods that change the holders expect the main
 * thread.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.framework.JsFrameworkVersion
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.calverex.smart.panel.utils.PhoneDeviceUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent

/**
 * Also serves as the LRU cache's eviction listener, so every instance dropped by the LRU is
 * destroyed here.
 */
class MiniAppCacheManager : MiniAppLruCache.MiniAppEvictedListener, Loggable {
    private val tag = Tag("MiniAppCacheManager")

    override val tag2: String get() = tag.tag2

    // Main thread handler
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Cache strategy
    private var strategy: CacheStrategy = CacheStrategy.default

    // LRU cache of cached mini apps
    private val lruCache: MiniAppLruCache by lazy {
        // Capacity starts at 3 and changes only when applyCacheStrategy() runs, which happens only
        // for a strategy that differs from the current one. If the rules keep yielding the default
        // strategy, the size stays 3, but isCacheable() still refuses apps because that strategy
        // is disabled.
        MiniAppLruCache(3, Looper.getMainLooper(), this)
    }

    // MiniApps which are attached from the cache
    private val cachedApps: MutableMap<String, CachedMiniApp> = mutableMapOf()

/**
 * Built off the main thread, the first strategy load is posted rather than run here. The login
 * listener reloads the rules because they can differ per account.
 */
init {
    refreshCacheStrategy()
    GZLWrapper.instance.addLoginListener(object : OnLoginEvent {
        override fun onLogin() {
            refreshCacheStrategy()
        }
        override fun onLogout() {
            refreshCacheStrategy()
        }
    })
}


    @MainThread
    fun findCached(miniApp: MiniApp): CachedMiniApp? {
        // A null key gives no hit. The lookup prefers the LRU and falls back to the attached map,
        // so one key can be found in either holder.
        val cacheKey = keyForMiniApp(miniApp)
        val cachedMiniApp = if (cacheKey != null) {
            lruCache.get(cacheKey) ?: cachedApps[cacheKey]
        } else null
        if (cachedMiniApp!=null) {
        miniApp.logManager?.log(GZLLogErrorCode.QUERYCACHE_SUCCESS, "query miniapp from cache." ,mapOf("extraId" to (miniApp.entryPath ?: ""),"cacheKey" to cacheKey))
        }else{
            miniApp.logManager?.log(GZLLogErrorCode.QUERYCACHE_FAIL, "query miniapp from cache fail." ,mapOf("extraId" to (miniApp.entryPath ?: ""),"cacheKey" to (cacheKey ?: "")))
        }
        return cachedMiniApp
    }

    @MainThread
    fun findByIds(miniAppId: String?, extraId: String?): CachedMiniApp? {
        // When miniAppId is null or empty, keyFor() matches only LRU entries by uniqueCode. An app
        // that is only in the attached map cannot be found that way.
        val cacheKey = keyFor(miniAppId, extraId)
        return if (cacheKey != null) {
            lruCache.get(cacheKey) ?: cachedApps[cacheKey]
        } else null
    }


    @AnyThread
    fun refreshCacheStrategy() {
        // On the main thread the refresh finishes before this returns; on any other thread it is
        // only queued.
        runOnMainThread { doRefreshCacheStrategy() }
    }

    @MainThread
    private fun doRefreshCacheStrategy() {
        if (isLoggable(LogType.V)) {
            verbose("Refreshing cache strategy")
        }
        val latestStrategy = loadStrategyFromRules()
        if (isLoggable(LogType.V)) {
            verbose("Latest cache strategy: $latestStrategy")
        }
        updateStrategy(latestStrategy)
    }

    private fun updateStrategy(strategy: CacheStrategy) {
        // equals() compares all five fields, so a refresh that yields an equal strategy does
        // nothing. This matters because isCacheable() refreshes on every offer, and reapplying
        // would reset every expiry timer each time.
        if (this.strategy != strategy) {
            this.strategy = strategy
            applyCacheStrategy(strategy)
        }
    }

    @MainThread
    fun attachFromCache(cachedMiniApp: CachedMiniApp) {
        assertInMainThread("attachFromCache")
        // remove() reports whether the instance was in the LRU. If it was not, it stays out of the
        // attached map and onAttached() is not called.
        val removed = lruCache.remove(cachedMiniApp)
        assertLazy(removed) {
            "Attaching ${describeMiniApp(cachedMiniApp.miniApp)} is not in lru cache"
        }
        if (removed) {
            assertLazy(!cachedApps.contains(cachedMiniApp.cacheKey)) {
                "${describeMiniApp(cachedMiniApp.miniApp)} is already attached"
            }
            cachedApps[cachedMiniApp.cacheKey] = cachedMiniApp
            cachedMiniApp.onAttached()
            if (isLoggable(LogType.D)) {
                debug("Attached from cache: ${describeMiniApp(cachedMiniApp.miniApp)}")
            }
        }
    }

    @AnyThread
    fun clearAll() {
        runOnMainThread {
            // Only LRU entries are evicted here; apps in the attached map stay alive.
            lruCache.evictAll()
        }
    }

    @MainThread
    fun removeFromCache(cachedMiniApp: CachedMiniApp) {
        assertInMainThread("removeFromCache")
        // evict() returns false when the instance is not in the LRU. In that case it may be
        // attached, so it is removed from the attached map and destroyed there.
        if (!lruCache.evict(cachedMiniApp)) {
            cachedApps.remove(cachedMiniApp.cacheKey)?.also {
                it.destroy("Remove from cache")
            }
        }
    }

    @MainThread
    fun offer(miniApp: MiniApp, pageStack: List<MiniPageBean>): Boolean {
        assertInMainThread("offer")
        assertLazy(pageStack.isNotEmpty()) {
            "Can't cache a MiniApp with empty stack"
        }
        // With no key the app is neither cached nor logged, and the caller gets false.
        val key = keyForMiniApp(miniApp) ?: return false
        assertLazy(lruCache.get(key) == null) {
            "Offered ${describeMiniApp(miniApp)} is already in lru cache"
        }

        val cached = if (isCacheable(miniApp, pageStack)) {
            addToCache(key, miniApp, pageStack)
        } else {
            // 使用缓冲的 miniapp，失败，再添加到 cache 的时候会判定是否为 cached， 则会关闭这个 miniapp
            cachedApps.remove(key)?.let {
                it.destroy("${describeMiniApp(miniApp)} becomes non-cacheable")
            }
            false
        }
        if (cached){
            // The enter-memory-cache report and the success log happen only when addToCache()
            // really stored the instance.
            GZLMiniAppTrackUtils.reportEnterMemoryCache(miniApp)
            miniApp.logManager?.log(GZLLogErrorCode.SAVECACHE_SUCCESS, "save info to cache." ,mapOf("extraId" to (miniApp.entryPath ?: ""),"cacheKey" to key))
        }else{
            miniApp.logManager?.log(GZLLogErrorCode.SAVECACHE_FAIL, "save info from cache fail." ,mapOf("extraId" to (miniApp.entryPath ?: ""),"cacheKey" to key))
        }
        return cached
    }

    private fun addToCache(cacheKey: String, miniApp: MiniApp, pageStack: List<MiniPageBean>): Boolean {
        if (isLoggable(LogType.I)) {
            info("Adding ${describeMiniApp(miniApp)} to cache")
        }
        // The instance that was attached under this key is taken out first. It is then reused in
        // the LRU, or destroyed if there is no room, so it never stays in both holders.
        var cachedMiniApp = cachedApps.remove(cacheKey)
        if (!lruCache.hasCapacity()) {
            if (isLoggable(LogType.W)) {
                warn("Can't add ${describeMiniApp(miniApp)} to lruCache")
            }
            cachedMiniApp?.destroy("Can't add ${describeMiniApp(miniApp)} to lruCache")
            // With no room, the caller must close the app normally; any attached instance for the
            // key has already been destroyed.
            return false
        }
        if (cachedMiniApp != null) {
            lruCache.put(cacheKey, cachedMiniApp)
            if (isLoggable(LogType.D)) {
                debug("Added detaching instance of ${describeMiniApp(miniApp)} in lru cache")
            }
        } else {
            // On expiry the instance is evicted from the LRU, which leads through onEvicted() to
            // destroy().
            cachedMiniApp = CachedMiniApp(cacheKey, miniApp, mainHandler, object : CachedMiniApp.ExpireListener {
                override fun onExpired(cachedMiniApp: CachedMiniApp) {
                    lruCache.evict(cachedMiniApp)
                }
            })
            lruCache.put(cacheKey, cachedMiniApp)
            if (isLoggable(LogType.D)) {
                debug("Created cached instance of ${describeMiniApp(miniApp)} in lru cache")
            }
        }
        // The strategy holds seconds and the timer takes milliseconds; with the default rule value
        // 600 the timer becomes 600000.
        cachedMiniApp.resetExpireTimer(strategy.maxTimeAliveSecond * 1000)
        // The stack is copied into a new mutable list, so the caller's list is not handed to the
        // cached instance.
        cachedMiniApp.onDetached(pageStack.toMutableList())
        return true
    }

    private fun applyCacheStrategy(newStrategy: CacheStrategy) {
        if (isLoggable(LogType.I)) {
            info("Apply cache strategy: $newStrategy")
        }
        // A disabled strategy sets the LRU size to 0, leaving no room for any entry; hasCapacity()
        // then rejects new offers.
        if (!newStrategy.isEnabled) {
            if (isLoggable(LogType.V)) {
                verbose("Cache is disabled, evict all cache")
            }
            lruCache.setMaxSize(0)
            return
        }
        // The version check runs only when there are exclusions. supportsContainerVersion() also
        // returns false for a container version it cannot parse, which with an empty list would
        // otherwise shut the cache for no listed reason.
        if (newStrategy.excludeContainerVersions.isNotEmpty()) {
            val containerVersion = GZLMiniAppVersion.containerVersion
            if (!newStrategy.supportsContainerVersion(containerVersion)) {
                if (isLoggable(LogType.V)) {
                    verbose("Container version is not supported, evict all cache")
                }
                lruCache.setMaxSize(0)
                return
            }
        }
        if (newStrategy.excludeMiniAppList.isNotEmpty()) {
            if (isLoggable(LogType.V)) {
                verbose("Try removing blacklisted miniapp")
            }
            // Remove whose miniapp id is blacklisted
            lruCache.removeIf { cachedMiniApp ->
                newStrategy.excludeMiniAppList.contains(cachedMiniApp.miniApp.miniAppId)
            }
        }
        // Blacklisted apps are removed first, then the size is applied, then the survivors' timers
        // restart with the new lifetime, counted from now rather than from when they were cached.
        lruCache.setMaxSize(newStrategy.maxInstance)
        lruCache.forEachEntry { _, cachedMiniApp ->
            cachedMiniApp.resetExpireTimer(newStrategy.maxTimeAliveSecond * 1000)
        }
    }

    /**
     * Both the global switch and the gray switch must be on; otherwise the disabled default is
     * used. Negative lifetimes become 0 and counts below 1 become 1, so a rule count of 0 yields
     * one slot. Missing lists become empty.
     */
    private fun loadStrategyFromRules(): CacheStrategy {
        if (!GZLMiniAppCacheRule.isCacheEnabled) {
            return CacheStrategy.default
        }


        if (!GZLMiniAppCacheRule.isGrayStrategyEnabled()) {
            return CacheStrategy.default
        }
        return CacheStrategy(true,
                GZLMiniAppCacheRule.getCacheEffectiveTime(600).coerceAtLeast(0),
                GZLMiniAppCacheRule.getCacheCount(3).coerceAtLeast(1),
                GZLMiniAppCacheRule.excludeContainers ?: emptyList(),
                GZLMiniAppCacheRule.excludeMiniprograms ?: emptyList())
    }

    /**
     * Checks run in a fixed order and the first one that decides returns. The debug switch comes
     * before everything else and can force caching even when the strategy is disabled.
     */
    private fun isCacheable(miniApp: MiniApp, pageStack: List<MiniPageBean>): Boolean {
        if (isLoggable(LogType.I)) {
            info("Is miniapp cacheable?")
        }
        // Refresh
        refreshCacheStrategy()

        // Check debug switch
        val debugSwitch = GZLDebugUtil.getDebugSwitch()
        if (debugSwitch != null) {
            if (isLoggable(LogType.I)) {
                info("No! - debugSwitch=$debugSwitch")
            }
            return debugSwitch
        }

        if (!strategy.isEnabled) {
            if (isLoggable(LogType.I)) {
                info("No! - disabled")
            }
            return false
        }

        // Check the view has been rendered
        if (!miniApp.isHalfPageShownState) {
            if (isLoggable(LogType.I)) {
                info("No! - view has not rendered")
            }
            return false
        }

        // Check memory supported
        if (PhoneDeviceUtils.isLowMemoryDevice(GZLMiniAppUtil.getContext()) ||
                !PhoneDeviceUtils.isMemoryEnough(GZLMiniAppUtil.getContext(), 3)) {
            if (isLoggable(LogType.I)) {
                info("No! - memory unsupported")
            }
            return false
        }

        // Check IDE debug
        val miniAppId = miniApp.miniAppId
        if (miniAppId != null && GZLDebugUtil.isIdeDebug(miniAppId)) {
            if (isLoggable(LogType.I)) {
                info("No! - is IDE debug")
            }
            return false
        }

        // Only support product
        if (GZLMiniAppUtil.getAppType(miniApp.miniAppInfo) != 0) {
            if (isLoggable(LogType.I)) {
                info("No! - not product")
            }
            return false
        }

        miniApp.config?.run {
            if(isDisableCache){
                if (isLoggable(LogType.I)) {
                    info("No! - disabled by mini app")
                }
                return false
            }
        }
        // Unless the app's config allows caching the page stack, the bottom page must be the
        // launch page. Only the Uri path is compared, so "pages/a?x=1" and "pages/a" match, and
        // two missing paths count as equal.
        if (miniApp.config?.isCachePageStack != true) {
            val pagePath = pageStack.getOrNull(0)?.pagePath
            val launchPath = miniApp.launchBundle?.getString("path")

            val pagePathUri = if (pagePath != null) Uri.parse(pagePath)?.path else null
            val launchPathUri = if (launchPath != null) Uri.parse(launchPath)?.path else null

            // miniapp 深层跳转，无法走缓存
            if (pagePathUri != launchPathUri) {
                if (isLoggable(LogType.I)) {
                    info("No! - entry path changed: ${if (pagePath != null) Uri.parse(pagePath)?.path else null}, ${if (launchPath != null) Uri.parse(launchPath)?.path else null}")
                }
                return false
            }
        }

        // Check container version
        if (!strategy.supportsContainerVersion(GZLMiniAppVersion.getContainerVersion())) {
            if (isLoggable(LogType.I)) {
                info("No! - unsupported container version: ${GZLMiniAppVersion.getContainerVersion()}")
            }
            return false
        }
        // Blacklisted
        if (miniAppId in strategy.excludeMiniAppList) {
            if (isLoggable(LogType.I)) {
                info("No! - blacklisted")
            }
            return false
        }

        // Check diff layer views
        val pageManager = DiffLayerBasicEventHandler.sharedInstance.findPageManager(miniAppId, miniApp.entryPath)
        if (pageManager != null && pageStack.isNotEmpty()) {
            for (pageBean in pageStack) {
                val pageIds = pageBean.pageIds
                if (pageIds.isNullOrEmpty()) {
                    continue
                }
                for (pageId in pageIds) {
                    pageManager.getPage(pageId)?.nativeViews?.takeUnless { it.isEmpty() }?.also {
                        if (miniApp.config?.isDiffViewCacheable == true) {
                            return@also
                        } else {
                            if (isLoggable(LogType.I)) {
                                info("No! - has diff layer view")
                            }
                            return false
                        }
                    }
                }

            }
        }

        if (isLoggable(LogType.I)) {
            info("Yes!")
        }
        return true
    }

    /**
     * Called for every LRU eviction, whether from a size change, removeIf, evictAll or an expiry.
     */
    override fun onEvicted(cachedMiniApp: CachedMiniApp, reason: String) {
        cachedMiniApp.destroy("Evicted due to $reason")
    }

    private fun runOnMainThread(block: () -> Unit) {
        // The thread check compares against the main looper's thread, so code already on the main
        // thread runs right away and is not reordered behind queued messages.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            block.invoke()
        } else {
            mainHandler.post(block)
        }
    }

    private fun assertInMainThread(title: String) {
        assertLazy(Thread.currentThread() == Looper.getMainLooper().thread) {
            "$title: is running in a non-main thread"
        }
    }

    private fun describeMiniApp(miniApp: MiniApp): String {
        return "Mini-App(${miniApp.miniAppId}, ${miniApp.entryPath})"
    }

    /**
     * A non-empty miniAppId builds the key with GZLMiniAppManager.makeKey(). Otherwise the key is
     * taken from the first LRU entry whose uniqueCode equals extraId, or is null if there is none.
     */
    private fun keyFor(miniAppId: String?, extraId: String?): String? {
        return if (miniAppId.isNullOrEmpty()) lruCache.findEntry { _, v ->
            v.miniApp.uniqueCode == extraId
        }?.first else GZLMiniAppManager.makeKey(miniAppId, extraId)
    }

    private fun keyForMiniApp(miniApp: MiniApp): String? {
        return keyFor(miniApp.miniAppId, miniApp.entryPath)
    }

    override fun debug(message: String) = tag.debug(message)
    override fun errorMessage(message: String) = tag.errorMessage(message)
    override fun errorWithException(ex: Exception, message: String) = tag.errorWithException(ex, message)
    override fun warn(message: String) = tag.warn(message)
    override fun info(message: String) = tag.info(message)
    override fun verbose(message: String) = tag.verbose(message)

    override fun isLoggable(level: LogType): Boolean = tag.isLoggable(level)

    /**
     * The cache code relies on this for its invariants, and messages are built only when the check
     * fails.
     */
    fun assertLazy(expr: Boolean, lazyMessage: () -> String) = tag.assertLazy(expr, lazyMessage)


    /**
     * The hand-written equals() lets updateStrategy() skip rules that have not changed.
     */
    class CacheStrategy(private val enabled: Boolean,
                        val maxTimeAliveSecond: Long,
                        val maxInstance: Int,
        // Container versions whose major and minor version disable cache
                        val excludeContainerVersions: List<String>,
        // miniAppIds that will disable cache
                        val excludeMiniAppList: List<String>) {

        // Entries that JsFrameworkVersion.parse() cannot read are dropped, and the parsing runs
        // only on first use.
        private val parsedExcludeContainerVersions: List<JsFrameworkVersion> by lazy {
            excludeContainerVersions.mapNotNull { JsFrameworkVersion.parse(it) }
        }

        val isEnabled: Boolean
            get() = enabled

        // Only major and minor are compared. If an excluded entry parses to major 2 and minor 3,
        // any container version that parses to 2.3 is unsupported whatever its patch; a container
        // version that fails to parse is always unsupported.
        fun supportsContainerVersion(containerVersion: String): Boolean {
            val parsedContainerVersion = JsFrameworkVersion.parse(containerVersion) ?: return false
            return parsedExcludeContainerVersions.firstOrNull {
                it.major == parsedContainerVersion.major && it.minor == parsedContainerVersion.minor
            } == null
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheStrategy) return false

            if (enabled != other.enabled) return false
            if (maxTimeAliveSecond != other.maxTimeAliveSecond) return false
            if (maxInstance != other.maxInstance) return false
            if (excludeContainerVersions != other.excludeContainerVersions) return false
            if (excludeMiniAppList != other.excludeMiniAppList) return false

            return true
        }

        override fun hashCode(): Int {
            // Built from the same five fields that equals() compares, so equal strategies hash
            // equally.
            var result = if (enabled) 1 else 0
            result = 31 * result + maxTimeAliveSecond.hashCode()
            result = 31 * result + maxInstance
            result = 31 * result + excludeContainerVersions.hashCode()
            result = 31 * result + excludeMiniAppList.hashCode()
            return result
        }

        override fun toString(): String {
            return "CacheStrategy(enabled=$enabled, maxTimeAliveSecond=$maxTimeAliveSecond, maxInstance=$maxInstance, excludeContainerVersions=$excludeContainerVersions, excludeMiniAppList=$excludeMiniAppList)"
        }


        companion object {
            /**
             * Disabled, with zero lifetime and zero instances; this is also the strategy the
             * manager starts with.
             */
            private val DEFAULT = CacheStrategy(false, 0, 0, emptyList(), emptyList())

            val default: CacheStrategy
                get() = DEFAULT
        }
    }
}
