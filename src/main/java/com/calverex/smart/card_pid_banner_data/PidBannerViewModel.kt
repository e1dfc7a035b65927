/*
 * Turns data from the PID advertising service into banner beans for a card callback. Calling
 * release registers a data listener on the shared PidAdvertiseCache and an auth observer, then
 * clears the service cache. When data arrives, the listener rebuilds bannerList and
 * advertiseConfig and passes both to the callback. loadData stores a closed flag and sends an
 * empty list, and onAuthStatusChanged either hides the banner or sends the kept list again. These
 * paths share bannerList and advertiseConfig, and each of them except release does nothing until
 * the listener has set advertiseConfig. release2 runs on lifecycle destroy and unregisters the
 * listener and the observer.
 */
package com.calverex.smart.card_pid_banner_data

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService
import com.calverex.smart.advertisement.pid.cache.PidAdvertiseCache
import com.calverex.smart.advertisement.pid.listener.PidAdvertiseDataListener
import com.calverex.smart.advertisement.util.ADDialogUtils
import com.calverex.smart.advertisement.util.bannerCloseKey
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.simpleDestroy
import com.calverex.smart.common.ktx.simpleResume
import com.calverex.smart.common_card_api.pidbanner.IPidBannerViewModel
import com.calverex.smart.common_card_api.pidbanner.bean.PidBannerBean
import com.calverex.smart.common_card_api.pidbanner.callback.IPidBannerCallback
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService
import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean
import com.calverex.smart.weather.model.FamilyModel

@SuppressLint("ThingCheckDestroy")
class PidBannerViewModel(
    lifecycleOwner: LifecycleOwner,
    val callback: IPidBannerCallback
) : IPidBannerViewModel,
    OnAuthStatusChangeListener{

    /**
     * The lookup may return null, and every use goes through ?., so without the service the banner
     * list stays empty and no cache is cleared.
     */
    private val absPidAdvertiseService: AbsPidAdvertiseService? by lazy {
        serviceOf(AbsPidAdvertiseService::class)
    }

    /**
     * This stays null until the first data callback, and while it is null, loadData, both stat
     * reports and onAuthStatusChanged do nothing.
     */
    private var advertiseConfig: PidAdvertiseConfig? = null

    /**
     * This falls back to a new default config, so the callback is never handed null.
     */
    private fun PidAdvertiseConfig?.orDefaultConfig(): PidAdvertiseConfig {
        return this ?: PidAdvertiseConfig()
    }

    private val mAbsPrivacyAuthorizationService: AbsPrivacyAuthorizationService? by lazy {
        serviceOf(AbsPrivacyAuthorizationService::class)
    }

    // ======================== Statistics ========================
    private val stateRecord by lazy { PidBannerStatRecord() }

    //ad banner info
    private val bannerList = mutableListOf<PidBannerBean>()

    private val pidAdvertiseDataListener = object : PidAdvertiseDataListener {
        override fun onPidAdvertiseDataLoaded(
            pidAdvertiseMap: HashMap<String, MutableList<PidBannerInfo>>,
            configMap: HashMap<String, PidAdvertiseConfig>
        ) {
            L.i(TAG, "onPidAdvertiseDataLoaded: ${pidAdvertiseMap.size} configMap: ${configMap.size}")
            // The global config from the service is used here; configMap and pidAdvertiseMap are
            // only logged for their sizes.
            advertiseConfig = absPidAdvertiseService?.getGlobalConfig().orDefaultConfig()
            // Clearing before the refill makes a repeated load replace the list rather than append
            // to it.
            bannerList.clear()
            // Every bean gets the same bannerCode from the global config, and a missing index
            // becomes 0, so three banners with null indexes all get index 0. A null list from the
            // service gives an empty list.
            bannerList.addAll(absPidAdvertiseService?.getBannerList()?.map {
                PidBannerBean(
                    index = it.index ?: 0,
                    bannerCode = advertiseConfig?.bannerCode ?: "",
                    image = it.image,
                    url = it.accessUrl
                )
            } ?: emptyList())
            // The callback receives bannerList itself, the same list that later loads and release2
            // clear.
            callback.onDataLoaded(
                data = bannerList,
                config = advertiseConfig.orDefaultConfig()
            )
        }
    }

    init {
        lifecycleOwner.simpleDestroy {
            release2()
        }

        lifecycleOwner.simpleResume {
            onResume()
        }
        // Clears the service cache whenever FamilyModel reports a family change.
        FamilyModel(lifecycleOwner) {
            L.i(TAG, "family change")
            absPidAdvertiseService?.clearCache()
        }
    }

    private fun reportCloseStat() {
        advertiseConfig?.bannerCode?.let { bannerCode ->
            stateRecord.reportCloseClick(bannerCode)
        }
    }

    private fun reportEmptyStat() {
        advertiseConfig?.let { config ->
            val hasValidConfig = absPidAdvertiseService?.isConfigValid(config) == true
            // Exposure is reported only when banners are held and the service judges the config
            // not valid. For example, two banners with an invalid config report once for each page
            // selection.
            if (bannerList.isNotEmpty() && !hasValidConfig) {
                config.bannerCode?.let { bannerCode ->
                    stateRecord.reportExposure(bannerCode)
                }
            }
        }
    }

    /**
     * This acts as the close action. Only a user-closeable config stores true under its
     * bannerCloseKey, then an empty list hides the banner and the close is reported.
     */
    override fun loadData() {
        L.i(TAG, "closeAdBanner")
        advertiseConfig?.let { config ->
            if (config.isUserCloseable()) {
                val key = advertiseConfig!!.bannerCloseKey()
                L.i(TAG, "closeAdBanner key:$key")
                PreferencesUtil.set(key, true)
                callback.onDataLoaded(
                    data = emptyList(),
                    config = advertiseConfig.orDefaultConfig()
                )
                reportCloseStat()
            }
        }
    }

    override fun onPageSelected(position: Int) {
        reportEmptyStat()
    }

    /**
     * This starts loading. Without marketing push authorization, it sends an empty list and
     * registers nothing. Otherwise it registers the listener and the observer, then clears the
     * service cache.
     */
    override fun release() {
        L.i(TAG, "getAdData called")
        if (!ADDialogUtils.isMarketingPushAuthorized()) {
            callback.onDataLoaded(
                data = emptyList(),
                config = advertiseConfig.orDefaultConfig()
            )
            L.i(TAG, "getAdData. Marketing push not authorized, returning empty list")
            return
        }
        PidAdvertiseCache.getInstance().registerListener(pidAdvertiseDataListener)
        mAbsPrivacyAuthorizationService?.registerAuthStatusChangeObserver(this)
        absPidAdvertiseService?.clearCache()
    }

    /**
     * This is called on every resume and does nothing.
     */
    fun onResume() {
    }

    /**
     * This is the destroy handler. It drops the held banners and undoes both registrations made by
     * release.
     */
    fun release2() {
        L.i(TAG, "onDestroy called")
        bannerList.clear()
        PidAdvertiseCache.getInstance().unregisterListener(pidAdvertiseDataListener)
        mAbsPrivacyAuthorizationService?.unregisterAuthStatusChangeObserver(this)
    }

    /**
     * This returns early while no config is loaded or while the service judges the config valid.
     * Otherwise, a missing marketing push grant hides the banner, and a present one sends the kept
     * bannerList again if it is not empty.
     */
    override fun onAuthStatusChanged(authStat: PrivacyAuthorizationBean?) {
        L.i(TAG, "onAuthorizationStatusChanged called")
        advertiseConfig?.let { config ->
            val hasValidConfig = absPidAdvertiseService?.isConfigValid(config) == true
            if (hasValidConfig) return

            if (!ADDialogUtils.hasMarketingPushAuthorization(authStat)) {
                L.i(TAG, "Marketing push not authorized, hiding banner")
                callback.onDataLoaded(
                    data = emptyList(),
                    config = config.orDefaultConfig()
                )
                return
            }

            if (bannerList.isNotEmpty()) {
                callback.onDataLoaded(
                    data = bannerList,
                    config = config.orDefaultConfig()
                )
            }
        }
    }

    companion object {
        private const val TAG = "PidBannerViewModel"
    }
}
