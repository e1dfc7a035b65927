/*
 * Sends analytics events for banner clicks, closes and exposures, and keeps an exposure flag tied
 * to the home tab ad. After registerTabVisibleCallback, tab changes bind or unbind the home tab
 * ad, a home tab ad click cancels any pending refresh and clears the flag, and a home tab ad being
 * shown schedules a refresh three seconds later that sets the flag and runs the stored callback.
 * unregisterTabVisibleCallback undoes these registrations and cancels that refresh.
 */
package com.calverex.smart.advertisement.pid.view

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.calverex.smart.advertisement.api.AbsTabAdService
import com.calverex.smart.advertisement.util.AdLogUtils
import com.calverex.smart.advertisement.util.StaticEventUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener

class PidBannerStatRecord {

    private var tabVisibleCallback: (() -> Unit)? = null

    /**
     * Looked up once at construction; it may be null, in which case tab-change registration is
     * skipped.
     */
    private val personalCenterService =
        MicroContext.getService<IPlugPersonalCenterService>(IPlugPersonalCenterService::class.java.name)

    /**
     * Resolved on first use rather than at construction, so the lookup waits until a listener
     * needs it.
     */
    private val tabAdServiceLazy = lazy {
        MicroContext.getServiceManager().findServiceByInterface<AbsTabAdService>(
            AbsTabAdService::class.java.name
        )
    }

    private val tabAdService by tabAdServiceLazy

    private val tabChangeListener = object : ITabChangeListener {
        override fun onTabReselected() {
        }

        // Binds the home tab ad to the new tab's host activity; a fragment with no activity binds
        // nothing.
        override fun onTabChanged(fragment: Fragment) {
            super.onTabChanged(fragment)
            fragment.activity?.let {
                tabAdService?.bindTabAd("home", it)
            }
        }

        override fun onTabUnselected() {
            tabAdService?.unbindTabAd("home")
        }
    }

    private var isExposure = true

    private val tabAdListener = object : AbsTabAdService.TabAdListener {
        override fun onTabAdShown(tabName: String?) {
            if ("home" != tabName) {
                return
            }
            // Removing first means repeated show events restart the three-second wait instead of
            // queuing several refreshes.
            handler.removeCallbacks(refreshRunnable)
            handler.postDelayed(refreshRunnable, 3000L)
        }

        /**
         * tab 不可见时，立即清除待执行的刷新任务
         */
        override fun onTabAdClicked(tabName: String?) {
            if ("home" != tabName) {
                return
            }
            handler.removeCallbacks(refreshRunnable)
            isExposure = false
            L.i("PidBannerStatRecord", "---->onTabInVisibility isExposure=$isExposure")
        }
    }
    private val refreshRunnable = Runnable {
        isExposure = true
        L.i("PidBannerStatRecord", "---->runnable isExposure=$isExposure")
        tabVisibleCallback?.invoke()
    }

    /**
     * Uses the main looper, so the refresh and its callback run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun reportEvent(eventId: String, bannerCode: String) {
        val map = HashMap<String, String>()
        map["bannerCode"] = bannerCode
        StaticEventUtils.onEvent(eventId, map)
    }

    fun reportClick(bannerCode: String) {
        AdLogUtils.log("PidBannerStatRecord", "pidBannerClick: $bannerCode")
        reportEvent(EVENT_ID_PID_BANNER_CLICK, bannerCode)
    }

    fun reportCloseClick(bannerCode: String) {
        AdLogUtils.log("PidBannerStatRecord", "pidBannerCloseClick: $bannerCode")
        reportEvent(EVENT_ID_PID_BANNER_CLOSE, bannerCode)
    }

    fun reportExposure(bannerCode: String) {
        AdLogUtils.log("PidBannerStatRecord", "pidBannerExposure: $bannerCode")
        reportEvent(EVENT_ID_PID_BANNER_EXPOSURE, bannerCode)
    }

    /**
     * Replaces any earlier callback; pair each call with unregisterTabVisibleCallback.
     */
    fun registerTabVisibleCallback(tabVisibleCallback: () -> Unit) {
        this.tabVisibleCallback = tabVisibleCallback

        personalCenterService?.addTabChangeListener(tabChangeListener)

        tabAdService?.addTabAdListener(tabAdListener)
    }

    fun unregisterTabVisibleCallback() {
        this.tabVisibleCallback = null
        // Cancels a queued refresh so it does not run after unregistering.
        handler.removeCallbacks(refreshRunnable)

        personalCenterService?.removeTabChangeListener(tabChangeListener)

        tabAdService?.removeTabAdListener(tabAdListener)
    }

    companion object {
        /**
         * Opaque analytics event identifiers passed to StaticEventUtils.onEvent.
         */
        private const val EVENT_ID_PID_BANNER_CLICK = "9ab757447ca99b059e355b897c3f53ef"

        private const val EVENT_ID_PID_BANNER_EXPOSURE = "4edeada4f63d3a74c1f78d02d8c26a42"

        private const val EVENT_ID_PID_BANNER_CLOSE = "d5fd9e2d581198f9847cbc6bd13a42f9"
    }
}
