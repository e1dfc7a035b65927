/*
 * Tracks banner exposure on the personal-center tab and sends analytics events through
 * StaticEventUtils. start registers two listeners: a tab-change listener that binds or unbinds the
 * "user_center" tab ad, and a tab-ad listener that drives the exposed flag. A click clears the
 * flag and the seen ids, while a show sets the flag again after a three-second delay on the main
 * thread and then calls the visible callback. reportExposure always sends the general event and,
 * while exposed, a unique event at most once per id until the next click. stop drops the callback,
 * the pending timer and both listeners.
 */
package com.calverex.smart.advertisement.view

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.calverex.smart.advertisement.api.AbsTabAdService
import com.calverex.smart.advertisement.ext.toPageCode
import com.calverex.smart.advertisement.util.StaticEventUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener

class AdBannerStatRecord {
    private var visibleCallback: (() -> Unit)? = null

    private val personalCenterService: IPlugPersonalCenterService? =
        MicroContext.getService(IPlugPersonalCenterService::class.java.name)

    /**
     * Looked up on first use of tabAdService rather than at construction, unlike
     * personalCenterService; a null result turns every tab-ad call into a no-op.
     */
    private val tabAdServiceLazy = lazy<AbsTabAdService?> {
        MicroContext.getService(AbsTabAdService::class.java.name)
    }
    private val tabAdService: AbsTabAdService?
        get() = tabAdServiceLazy.value

    private val exposedIds = HashSet<String>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts true, so unique events can be sent before any tab ad has been shown; only a click
     * sets it false.
     */
    private var exposed = true

    private val tabChangeListener = object : ITabChangeListener {
        override fun onTabUnselected() {
            tabAdService?.unbindTabAd("user_center")
        }

        override fun onTabReselected() {}

        override fun onTabChanged(fragment: Fragment) {
            super.onTabChanged(fragment)
            // The tab ad is bound only when the fragment is attached to an activity.
            fragment.activity?.let { activity ->
                tabAdService?.bindTabAd("user_center", activity)
            }
        }
    }

    // 标签页显示 3 秒后视为曝光
    private val runnable = object : Runnable {
        override fun run() {
            exposed = true
            L.i("AdBannerStatRecord", "---->runnable isExposure=$exposed")
            visibleCallback?.invoke()
        }
    }

    private val tabAdListener = object : AbsTabAdService.TabAdListener {
        override fun onTabAdShown(tabName: String?) {
            if ("user_center" != tabName) return
            // Removing first means repeated shows restart the three-second window instead of
            // queueing several runs.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 3000)
        }

        override fun onTabAdClicked(tabName: String?) {
            if ("user_center" != tabName) return
            handler.removeCallbacks(runnable)
            exposed = false
            exposedIds.clear()
            L.i("AdBannerStatRecord", "---->onTabInVisibility isExposure=$exposed")
        }
    }

    private fun trackEvent(
        eventId: String,
        rtId: String?,
        showPage: String?,
        id: String,
        name: String?,
        page: String?,
        imgurl: String?,
        couponId: String?,
        position: Int,
    ) {
        StaticEventUtils.onEvent(
            eventId,
            HashMap<String, String>().apply {
                // activity_showpage and utm_rtid are added only when non-empty, so
                // reportUniqueExposure, which passes an empty rtId, never sends utm_rtid.
                if (!TextUtils.isEmpty(page)) put("activity_showpage", page ?: "")
                put("activity_name", name ?: "")
                put("activity_id", id)
                put("activity_img_url", imgurl ?: "")
                put("container_type", "native")
                put("utm_source", "app")
                put("utm_medium", "banner")
                put("coupon_id", couponId ?: "")
                if (!TextUtils.isEmpty(rtId)) put("utm_rtid", rtId!!)
                put("position", "$position")
                put("tab_from", showPage!!.toPageCode())
            },
        )
    }

    fun reportExposure(
        rtId: String,
        showPage: String,
        id: String,
        name: String?,
        page: String?,
        imgurl: String?,
        couponId: String?,
        position: Int,
    ) {
        // This branch only runs when exposed is true, so the unique event is sent once per id;
        // the general event below always fires.
        if (exposed) {
            reportUniqueExposure(showPage, id, name, page, imgurl, couponId, position)
        }
        trackEvent(
            "thing_3YHbLcwNA4CAawp1CjV34MRmfbcwncLc",
            rtId,
            showPage,
            id,
            name,
            page,
            imgurl,
            couponId,
            position,
        )
    }

    // 每个 id 在一次可见期间只上报一次
    fun reportUniqueExposure(
        showPage: String,
        id: String,
        name: String?,
        page: String?,
        imgurl: String?,
        couponId: String?,
        position: Int,
    ) {
        if (!exposed) return
        // Example: ids "a", "a", "b" reported while exposed send two unique events; after a click
        // clears exposedIds, "a" can be sent again once exposed is true again.
        if (exposedIds.contains(id)) return
        exposedIds.add(id)
        trackEvent(
            "thing_BPUuBAwn2iN9s0VZWYNvErXltVikCGeE",
            "",
            showPage,
            id,
            name,
            page,
            imgurl,
            couponId,
            position,
        )
    }

    fun start(tabVisibleCallback: () -> Unit) {
        this.visibleCallback = tabVisibleCallback
        personalCenterService?.addTabChangeListener(tabChangeListener)
        tabAdService?.addTabAdListener(tabAdListener)
    }

    fun stop() {
        this.visibleCallback = null
        // Cancelling the pending run keeps exposed from being set back to true after stop.
        handler.removeCallbacks(runnable)
        personalCenterService?.removeTabChangeListener(tabChangeListener)
        tabAdService?.removeTabAdListener(tabAdListener)
    }

    companion object {
        @JvmStatic
        fun appendRtId(url: String, rtId: String): String {
            return try {
                // When the url already has a query, utm_rtid is appended after it, and an existing
                // utm_rtid is not replaced; any exception returns url unchanged.
                val builder = Uri.parse(url).buildUpon()
                builder.appendQueryParameter("utm_rtid", rtId)
                builder.build().toString()
            } catch (e: Exception) {
                url
            }
        }
    }
}
