/*
 * Keeps AI-page UI state in two MMKV stores: an app-wide one for the pull-hint flag and a mini-app
 * one for the pull and floating timestamps and the floating button's x/y position. init must run
 * first to open both stores. Until then every setter does nothing and every getter returns its
 * default. The companion hands out instances through getInstance and defaultInstance.
 */
package com.calverex.smart.panel.common.ai.utils

import android.content.Context
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class AICacheUtils {

    private var appCacheManager: MMKVManager? = null
    private var miniAppCacheManager: MMKVManager? = null

    /**
     * Can be called repeatedly: each store is opened only while its field is still null, so later
     * calls with another Context keep the first managers.
     */
    fun init(context: Context) {
        if (appCacheManager == null) {
            appCacheManager = MMKVManager(context,"app_global_base_key")
        }
        if (miniAppCacheManager == null) {
            miniAppCacheManager = MMKVManager(context,"miniapp_global_base_key")
        }
    }

    /**
     * 距上次记录是否超过3天
     */
    fun isPullInWeekExpired(): Boolean {
        // A missing record reads as 0, so before the first recordPullInWeek (or before init) the
        // check returns true.
        val pullInWeek = miniAppCacheManager?.getLong("key_ai_pull_in_week", 0L) ?: 0L
        val currentTime = System.currentTimeMillis()
        // The limit is 24 × 3 × 3600 × 1000 = 259,200,000 ms, and the gap must be strictly greater
        // than that.
        return currentTime - pullInWeek > 24 * 3 * 3600 * 1000L
    }

    fun recordPullInWeek() {
        miniAppCacheManager?.putLong("key_ai_pull_in_week", System.currentTimeMillis())
    }

    fun recordFloatingWeek() {
        miniAppCacheManager?.putLong("key_ai_floating_week", System.currentTimeMillis())
    }

    fun setPullHintShown(isShow: Boolean) {
        appCacheManager?.putBoolean("key_ai_pull_hint_show", isShow)
    }

    fun isPullHintShown(): Boolean {
        // Defaults to true, so the hint reads as shown until setPullHintShown(false) is stored.
        return appCacheManager?.getBoolean("key_ai_pull_hint_show", true)?: true
    }

    fun setFloatingPosition(x: Float, y: Float) {
        miniAppCacheManager?.putFloat("key_ai_floating_x", x)
        miniAppCacheManager?.putFloat("key_ai_floating_y", y)
    }

    val floatingPosition: Pair<Float, Float>
        get() {
            // With no stored position both coordinates read 0f, giving (0, 0).
            val x = miniAppCacheManager?.getFloat("key_ai_floating_x", 0f) ?: 0f
            val y = miniAppCacheManager?.getFloat("key_ai_floating_y", 0f) ?: 0f
            return Pair(x, y)
        }

    /** Drops what the AI page keeps for mini apps (its pull and floating records and position); the mini-app cache clear calls it. */
    fun clear() {
        // Only the mini-app store is emptied; the pull-hint flag lives in the app store and is
        // kept.
        miniAppCacheManager?.clear()
    }

    companion object {
        val defaultInstance: AICacheUtils = getInstance()!!

        private var instance: AICacheUtils? = null

        /**
         * The second null check runs under the class lock, so a thread that waited on the lock
         * returns the instance the first thread created instead of building another.
         */
        fun getInstance(): AICacheUtils? {
            if (instance == null) {
                synchronized(AICacheUtils::class.java) {
                    if (instance == null) {
                        instance = AICacheUtils()
                    }
                }
            }
            return instance
        }
    }
}
