package com.calverex.smart.advertisement.pid.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService
import com.calverex.smart.advertisement.pid.api.PidAdvertiseApi
import com.calverex.smart.advertisement.pid.api.PidAdvertiseRepository
import com.calverex.smart.advertisement.pid.cache.PidAdvertiseCache
import com.calverex.smart.advertisement.pid.view.PidAdvertiseBannerView
import com.calverex.smart.advertisement.util.ADDialogUtils
import com.calverex.smart.advertisement.util.AdLogUtils
import com.calverex.smart.advertisement.util.bannerCloseKey
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.calverex.smart.thingmodule_annotation.ThingService

private const val TAG = "PidAdvertiseService"

/**
 * Implementation of the PID advertisement service.
 * Manages the retrieval, caching, and removal of advertisements based on user's device data.
 */
@SuppressLint("ThingCheckDestroy")
@ThingService
class PidAdvertiseService : AbsPidAdvertiseService() {

    /**
     * Set once a fetch has started; only onLogout resets it, so later start calls replay the
     * cache instead of fetching.
     */
    private var dataRequested = false

    // Lazy initialization of PidAdvertiseCache
    private val pidAdvertiseCache by lazy { PidAdvertiseCache.getInstance() }

    private val absDeviceListService by lazy { serviceOf<AbsDeviceListService>() }
    private val absDeviceDataService by lazy { serviceOf<AbsDeviceDataService>() }

    /**
     * Devices with no resolvable product id are skipped, so the list may be shorter than the
     * device count and may hold the same PID more than once.
     */
    override fun getAssignedPids(): List<String> {
        val pidList = mutableListOf<String>()
        absDeviceDataService?.let { deviceDataService ->
            val devIds = deviceDataService.getDeviceDataApi()?.getUIDataContainer()?.map?.keys
            devIds?.forEach { devId ->
                val pid =
                    absDeviceListService?.getDeviceListConfig()?.deviceCoreProxy?.getDeviceBean(
                        normalizeDevId(devId)
                    )?.productBean?.id
                pidList.add(pid ?: return@forEach)
            }
        }
        return pidList
    }

    override fun getConfigByDevId(devId: String): PidAdvertiseConfig {
        val pid = getDevicePid(devId)
        return if (pid.isNullOrEmpty()) {
            PidAdvertiseConfig()
        } else {
            pidAdvertiseCache.getConfig(pid)
        }
    }

    override suspend fun fetchBannerList(): List<PidBannerInfo> {
        // Banners are shown only with marketing push authorized, a logged-in user and the global
        // banner not closed.
        return if (isSupportPidAdvertise() && isClosable(getGlobalConfig()).not()) {
            pidAdvertiseCache.getCurrentBannerList()
        } else {
            emptyList()
        }
    }

    override fun getBannerListByDevId(devId: String): List<PidBannerInfo> {
        val pid = getDevicePid(devId)
        return when {
            pid.isNullOrEmpty() -> {
                return emptyList()
            }

            !isSupportPidAdvertise() -> {
                return emptyList()
            }

            // Checks the close flag of this device's PID config, not the global one, so closing
            // one PID's banner hides only that PID.
            isClosable(getConfigByDevId(devId)) -> {
                return emptyList()
            }

            else -> {
                pidAdvertiseCache.getBannerList(pid)
            }
        }
    }

    /**
     * Check if PID advertisements are supported.
     */
    fun isSupportPidAdvertise(): Boolean {
        return when {
            // The order of these checks only decides which warning is logged; either failure
            // returns false.
            !ADDialogUtils.isMarketingPushAuthorized() -> {
                AdLogUtils.warn(TAG, "isSupportPidAdvertise: Marketing push is not authorized")
                false
            }

            !ThingHomeSdk.getUserInstance().isLogin -> {
                AdLogUtils.warn(TAG, "isSupportPidAdvertise: User is not logged in")
                false
            }

            else -> true
        }
    }

    override fun getBannerView(context: Context): View? {
        return if (!isSupportPidAdvertise()) {
            AdLogUtils.warn(
                TAG,
                "getShowLocationHomePidBannerView: not supportPidAdvertise, returning null"
            )
            null
        } else {
            val pidBannerView = PidAdvertiseBannerView(context)
            // The listener is registered each time a view is created and is never unregistered
            // here.
            serviceOf<AbsHomepageTriggerService>()?.addLifecycleListener(object : DefaultLifecycleListener() {
                // The fragment whose view holds the banner, noted while its view exists; only it
                // drives the banner, other home page fragments leave it alone.
                private var hostFragment: Fragment? = null

                private fun holdsBanner(fragment: Fragment): Boolean {
                    if (generateSequence(pidBannerView.parent) { it.parent }.any { it === fragment.view }) {
                        hostFragment = fragment
                    }
                    return fragment === hostFragment
                }

                override fun onFragmentResumed(activity: Activity, fragment: Fragment) {
                    super.onFragmentResumed(activity, fragment)
                    // The banner loops while its fragment is resumed and stops when it pauses.
                    if (holdsBanner(fragment)) pidBannerView.onResume()

                }

                override fun onFragmentPaused(activity: Activity, fragment: Fragment) {
                    super.onFragmentPaused(activity, fragment)
                    if (holdsBanner(fragment)) pidBannerView.onStop()
                }

                override fun onFragmentDestroyed(activity: Activity, fragment: Fragment) {
                    super.onFragmentDestroyed(activity, fragment)
                    if (holdsBanner(fragment)) pidBannerView.onDestroy()
                }
            })
            pidBannerView
        }
    }

    override fun getGlobalConfig(): PidAdvertiseConfig {
        return pidAdvertiseCache.getGlobalConfig()
    }

    override fun getBannerList(): List<PidBannerInfo> {
        return if (isSupportPidAdvertise() && isClosable(getGlobalConfig()).not()) {
            pidAdvertiseCache.getCurrentBannerList()
        } else {
            emptyList()
        }
    }

    /**
     * Reset the request state and clear the cached advertisement data on logout.
     */
    override fun onLogout() {
        AdLogUtils.info(TAG, "onLogout called")
        dataRequested = false
        pidAdvertiseCache.clearCache()
    }

    /**
     * Called on login; only logs the event.
     */
    override fun onLogin() {
        AdLogUtils.info(TAG, "onLogin called")
    }


    /**
     * Initialize advertisement data by making a request to the backend.
     * The request should only be made once per session.
     */
    override fun start() {
        AdLogUtils.info(TAG, "start called")
        // Returns before setting dataRequested, so a later call after login still fetches.
        if (!ThingHomeSdk.getUserInstance().isLogin) {
            AdLogUtils.info(TAG, "User is not logged in, skipping data fetch.")
            return
        }
        if (dataRequested) {
            AdLogUtils.info(TAG, "Data has already been requested, skipping fetch. notify cache data.")
            pidAdvertiseCache.notifyCache()
            return
        }
        // The fetch is only started here; dataRequested is set right after, whether or not the
        // request succeeds, so a failed fetch is not retried until logout.
        PidAdvertiseRepository.getOrCreate(PidAdvertiseApi()).fetchPidAdvertise()
        dataRequested = true // Mark data as requested to prevent it from being called again in this lifecycle.
    }

    /**
     * Check whether the user has closed the advertisement banner, based on its close key.
     */
    fun isClosable(config: PidAdvertiseConfig): Boolean {
        val key = config.bannerCloseKey()
        // The stored flag is looked up under a key built from the config, so each config has its
        // own closed state.
        return (PreferencesUtil.getBoolean(key)).also {
            AdLogUtils.info(TAG, "isClosable called, key: $key, isClosed: $it")
        }!!
    }

    /**
     * Nothing runs between start and stop: a started fetch ends on its own.
     */
    override fun stop() {
        AdLogUtils.info(TAG, "stop called")
    }

    override fun clearCache() {
        pidAdvertiseCache.clearCache()
    }

    /**
     * The callers hide a banner whose config holds true here: the one the user closed.
     */
    override fun isConfigValid(config: PidAdvertiseConfig): Boolean = isClosable(config)

    /**
     * Get the PID associated with the given device ID.
     */
    fun getDevicePid(devId: String): String? {
        val normalizedDevId = normalizeDevId(devId)
        return absDeviceListService?.getDeviceListConfig()?.deviceCoreProxy?.getDeviceBean(
            normalizedDevId
        )?.productBean?.id.also {
            AdLogUtils.info("getDevicePid", "getDevicePid called for devId: $devId, pid: $it")
        }
    }

    /**
     * Normalize the device ID by removing specific prefixes.
     */
    private fun normalizeDevId(devId: String): String {
        return when {
            // For example, "dev-abc" becomes "abc" and "group-42" becomes "42"; other ids pass
            // through unchanged. Only one prefix is stripped.
            devId.startsWith("dev-") -> devId.substring(4)
            devId.startsWith("group-") -> devId.substring(6)
            else -> devId
        }
    }
}
