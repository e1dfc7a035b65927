/*
 * Records launch, package download, prepare and render timestamps for mini apps in one in-memory
 * map, derives durations from them, and hands a formatted text block to PerformanceWindowManager
 * for display. Setters write raw timestamps under keys built from the mini app id plus a fixed
 * suffix, except launch start, which is keyed by the current launchCount. Getters subtract start
 * from end, and the launch and prepare durations are cached per id after they are first computed.
 * updateMiniAppPerformanceData is the entry point that ties these together, so the setters for a
 * launch have to run before it for real numbers to appear.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.performance.R
import java.util.HashMap

class MiniAppPerformanceDataUtil {

    /**
     * Holds every timestamp and cached duration under id-prefixed string keys; readers treat a
     * missing key as 0.
     */
    private var timings: MutableMap<String, Long> = mutableMapOf()
    private var currentCount: String = "0"

    /**
     * Builds four label and value lines using labels from string resources; a launch, download or
     * prepare value of 0 or less shows as "--". count is already the zero-based slot, and -1 is
     * mapped to slot 0 inside the getters. The render value is looked up under the id joined with
     * pagePath, so setRendererTime must be given that same joined string.
     */
    private fun buildPerformanceInfo(context: Context, miniAppId: String?, pagePath: String, count: Int) =
        StringBuffer()
            .append("${context.getString(R.string.cancelText)}：")
            .append(if (getMiniAppLaunchTime(miniAppId, count) <= 0) "--" else getMiniAppLaunchTime(miniAppId, count))
                .append("ms")
                .append("\n")
            .append("${context.getString(R.string.confirmText)}：")
            .append(if (getPackageDownloadTime(miniAppId) <= 0) "--" else getPackageDownloadTime(miniAppId))
                .append("ms")
                .append("\n")
            .append("${context.getString(R.string.errorText)}：")
            .append(if (getMiniAppPrepareTime(miniAppId, count) <= 0) "--" else getMiniAppPrepareTime(miniAppId, count))
                .append("ms")
                .append("\n")
            .append("${context.getString(R.string.emptyText)}：")
                .append(getRendererTime(miniAppId + pagePath).let {
                    // 渲染耗时超过一分钟时改用启动耗时减去准备耗时
                    if (it > 60 * 1000) {
                        // Example: renderer 75000, launch 1200 and prepare 300 give 900. If launch
                        // were 300 and prepare 1200, or either were 0, the line shows "--". A
                        // renderer value at or below 60000, including 0, is shown as it is.
                        if (getMiniAppLaunchTime(miniAppId, count) <= 0 ||
                            getMiniAppPrepareTime(miniAppId, count) <= 0 ||
                            getMiniAppLaunchTime(miniAppId, count) <= getMiniAppPrepareTime(miniAppId, count)
                        ) "--"
                        else getMiniAppLaunchTime(miniAppId, count) - getMiniAppPrepareTime(miniAppId, count)
                    } else it
                })
                .append("ms")
                .append("\n")
            .toString()

    companion object {
        // Created lazily under a class lock the first time instanceOrNull is read.
        private var instance: MiniAppPerformanceDataUtil? = null

        // Set when the companion is initialised, through instanceOrNull, so it is the same object
        // that instanceOrNull returns.
        @JvmStatic
        val defaultInstance: MiniAppPerformanceDataUtil = instanceOrNull!!

        val instanceOrNull: MiniAppPerformanceDataUtil?
            get() {
                if (instance == null) {
                    synchronized(MiniAppPerformanceDataUtil::class.java) {
                        if (instance == null) {
                            instance = MiniAppPerformanceDataUtil()
                        }
                    }
                }
                return instance
            }
    }

    /**
     * 小程序启动耗时，有缓存时直接返回缓存值
     */
    fun getMiniAppLaunchTime(miniAppId: String?, count: Int): Long {
        // A cached value wins whatever count is, so after the first positive result, later calls
        // for the same id return it even for another launch slot. A zero or negative difference is
        // stored but never returned from the cache, so it is computed again on the next call.
        if (getMiniAppLaunchCacheTime(miniAppId) > 0) {
            GZLLog.debug("MiniAppPerformanceDataUtil", "getMiniAppLaunchTimeCache: ${getMiniAppLaunchCacheTime(miniAppId)}")
            return getMiniAppLaunchCacheTime(miniAppId)
        }
        val miniAppEndTime = timings.get(miniAppId + "_mini_app_launch_end_time") as? Long ?: 0L
        val miniAppStartTime = if (count == -1) {
            timings["mini_app_launch_start_time_0"] ?: 0L
        } else {
            timings["mini_app_launch_start_time_$count"] ?: 0L
        }
        GZLLog.debug(
            "MiniAppPerformanceDataUtil",
            "getMiniAppLaunchTime: miniAppId : $miniAppId end : $miniAppEndTime  start : $miniAppStartTime count : $count"
        )
        // Example: start 1000 and end 1850 give 850, which is cached. With no start recorded the
        // result is 0 and nothing is cached. A recorded start with a missing end gives a negative
        // value.
        return if (miniAppStartTime == 0L)
            0L
        else
            (miniAppEndTime - miniAppStartTime).also {
                setLaunchCacheTime(miniAppId, it)
            }
    }

    /**
     * Missing entries read as 0, and there is no zero check here, unlike in the cached getters, so
     * callers get the raw difference.
     */
    fun getLaunchTimeSincePrepare(miniAppId: String?): Long {
        val miniAppEndTime = timings.get(miniAppId + "_mini_app_launch_end_time") as? Long ?: 0L
        val miniAppPrepareTime = timings.get(miniAppId + "_mini_app_prepare_start_time") as? Long ?: 0L
        return miniAppEndTime - miniAppPrepareTime
    }

    /**
     * 获取小程序启动开始时间
     */
    fun getMiniAppLaunchStartTime(count: Int): Long {
        GZLLog.debug("MiniAppPerformanceDataUtil", "getMiniAppLaunchStartTime: count : $count")
        return timings.get("mini_app_launch_start_time_$count") as? Long ?: 0L
    }

    fun setLaunchCacheTime(miniAppId: String?, time: Long) {
        // getMiniAppLaunchCacheTime builds this key the same way, so both must change together.
        timings[miniAppId + "mini_app_launch_cache_time"] = time
    }

    private fun getMiniAppLaunchCacheTime(miniAppId: String?) = timings.get(miniAppId + "mini_app_launch_cache_time") as? Long ?: 0L

    fun getPackageDownloadTime(miniAppId: String?): Long {
        val downloadEndTime = timings.get(miniAppId + "_mini_app_package_download_end_time") as? Long ?: 0L
        val downloadStartTime = timings.get(miniAppId + "_mini_app_package_download_start_time") as? Long ?: 0L
        // A missing timestamp reads as 0; the display shows any result of 0 or less as "--".
        return downloadEndTime - downloadStartTime
    }

    /**
     * 小程序准备耗时，有缓存时直接返回缓存值
     */
    fun getMiniAppPrepareTime(miniAppId: String?, count: Int): Long {
        // Prepare time is the prepare start minus the launch start of the chosen slot; for
        // example, start 1000 and prepare 1300 give 300. Caching follows the same rules as
        // getMiniAppLaunchTime.
        if (getMiniAppPrepareCacheTime(miniAppId) > 0) {
            return getMiniAppPrepareCacheTime(miniAppId)
        }
        val miniAppPrepareTime = timings.get(miniAppId + "_mini_app_prepare_start_time") as? Long ?: 0L
        val miniAppStartTime = if (count == -1) {
            timings["mini_app_launch_start_time_0"] ?: 0L
        } else {
            timings["mini_app_launch_start_time_$count"] ?: 0L
        }
        GZLLog.debug(
            "MiniAppPerformanceDataUtil",
            "getMiniAppPrepareTime: miniAppId : $miniAppId end : $miniAppPrepareTime  start : $miniAppStartTime count : $count"
        )
        return if (miniAppStartTime == 0L)
            0L
        else
            (miniAppPrepareTime - miniAppStartTime).also {
                setPrepareCacheTime(miniAppId, it)
            }
    }

    private fun getMiniAppPrepareCacheTime(miniAppId: String?) = timings.get(miniAppId + "_mini_app_prepare_cache_time") as? Long ?: 0L

    private fun getRendererTime(miniAppId: String?) = timings.get(miniAppId + "_mini_app_renderer_time") as? Long ?: 0L

    fun setMiniAppLaunchEndTime(miniAppId: String?, time: Long) {
        timings[miniAppId + "_mini_app_launch_end_time"] = time
    }

    fun setMiniAppLaunchStartTime(time: Long) {
        GZLLog.debug("MiniAppPerformanceDataUtil", "setMiniAppLaunchStartTime: count : ${PerformanceWindowManager.launchCount.get()}")
        // The slot is whatever launchCount holds at call time. updateMiniAppPerformanceData later
        // reads slot count - 1, so a start written while launchCount is 2 is read when count is 3.
        timings["mini_app_launch_start_time_" + PerformanceWindowManager.launchCount.get()] = time
    }

    fun setPackageDownloadEndTime(miniAppId: String?, time: Long) {
        timings[miniAppId + "_mini_app_package_download_end_time"] = time
    }

    fun setPackageDownloadStartTime(miniAppId: String?, time: Long) {
        timings[miniAppId + "_mini_app_package_download_start_time"] = time
    }

    fun setMiniAppPrepareStartTime(miniAppId: String?, time: Long) {
        timings[miniAppId + "_mini_app_prepare_start_time"] = time
    }

    fun setPrepareCacheTime(miniAppId: String?, time: Long) {
        timings[miniAppId + "_mini_app_prepare_cache_time"] = time
    }

    fun setRendererTime(miniAppId: String?, time: Long) {
        timings[miniAppId + "_mini_app_renderer_time"] = time
    }

    fun updateMiniAppPerformanceData(context: Context, miniAppId: String?, pagePath: String, count: Int) {
        GZLLog.debug(
            "MiniAppPerformanceDataUtil",
            "updateMiniAppPerformanceData: miniAppId : $miniAppId pagePath : $pagePath  count : $count"
        )
        val map = HashMap<String, Any?>()
        // count is one-based here: count 1 reads slot 0, and count 0 gives -1, which both the
        // start-time lookup and the getters map back to slot 0.
        val launchIndex = count - 1
        // Carries the raw launch start timestamp, not a duration.
        map["WEB_START_PAGE_TIME"] = getMiniAppLaunchStartTime(if (launchIndex == -1) 0 else launchIndex)
        map["WEB_ENV_ID"] = miniAppId
        PerformanceWindowManager.showPerformanceWindow(
            context,
            buildPerformanceInfo(context, miniAppId, pagePath, launchIndex),
            map
        )
    }

}
