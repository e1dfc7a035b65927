/*
 * Supplies the "pid_banner" card: its view model is asked for data when the view is created, and
 * onDataLoaded wraps each IBannerData in a BannerEntry, replaces the shared banners list and tells
 * the container to show or hide the card and redraw. The adapter is built and rebound from the
 * entries with non-null data. The global PidAdvertiseConfig read at load time sets the auto-play
 * flag and interval. A layout listener lives between onStart and onStop and asks the container to
 * refresh all cards on large width changes.
 */
package com.calverex.smart.card_pid_banner_dpc

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.card.banner.dpc.adapter.BannerProviderAdapter
import com.calverex.smart.card.banner.dpc.base.BannerEntry
import com.calverex.smart.card.banner.dpc.base.BannerModelDataCallback
import com.calverex.smart.card.banner.dpc.base.IBannerConfig
import com.calverex.smart.card.banner.dpc.base.IBannerController
import com.calverex.smart.card.banner.dpc.base.IBannerModelDataCallback
import com.calverex.smart.card.banner.dpc.base.IBannerService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.IBannerData
import com.calverex.smart.common_card_api.banner.BannerAdapter
import com.calverex.smart.common_card_api.banner.IBannerViewModel
import com.calverex.smart.dpc.provider.extension.LifecycleProvider
import com.calverex.smart.theme.R
import com.calverex.stencil.utils.AppUtil
import kotlin.math.abs

class PidBannerCardProvider : LifecycleProvider(), IBannerModelDataCallback, IBannerController,
    IBannerConfig, IBannerService, View.OnLayoutChangeListener {

    private var advertiseConfig: PidAdvertiseConfig? = null

    /**
     * Created on first use, in attachView or onViewCreated; the !! throws there if BannerAdapter
     * returns no view model.
     */
    private val viewModel: IBannerViewModel by lazy {
        BannerAdapter.getViewModel(
            true,
            "pid_banner",
            this,
            BannerModelDataCallback("pid_banner", this)
        )!!
    }

    private val advertiseService: AbsPidAdvertiseService? by lazy {
        serviceOf(AbsPidAdvertiseService::class)
    }

    private val banners by lazy { arrayListOf<BannerEntry>() }

    /**
     * Filtered again on every read, so createAdapter and bindData each get a new list rather than
     * a live view of banners.
     */
    private val validBanners: List<BannerEntry>
        get() = banners.filter { it.data != null }

    private fun getActivityScreenWidth(activity: Activity): Int {
        val defaultDisplay = activity.windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    // Walks the wrapper chain until an Activity is found
    private fun Context.findActivity(): Activity? {
        if (this is Activity) {
            return this
        }
        if (this is ContextWrapper) {
            return baseContext.findActivity()
        }
        return null
    }

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        if (adapter is BannerProviderAdapter) {
            adapter.updateData(null, validBanners)
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return BannerProviderAdapter(this, this, validBanners)
    }


    override fun getIndicatorColor(context: Context): Int {
        return Color.parseColor("#4DFFFFFF")
    }

    override fun getIndicatorSelectedColor(context: Context): Int {
        return Color.WHITE
    }

    override fun isLoop(): Boolean {
        // Counts all entries, including any with null data, so a single banner never loops.
        return banners.size > 1
    }

    override fun getAutoScrollInterval(): Long {
        // playInterval is multiplied by 1000, so it is taken as seconds; with no config yet, 5
        // gives 5000 ms.
        return (advertiseConfig?.playInterval ?: 5) * 1000L
    }

    override fun isAutoPlay(): Boolean {
        // Stays false until onDataLoaded has set a config, since a null config never equals true.
        return advertiseConfig?.isUserCloseable() == true
    }

    override fun attachView(view: View) {
        //reset content
        banners.clear()
        // Both the local list and the view model are emptied before the notify, so the reattached
        // view shows nothing until requestData delivers again.
        viewModel.clearData()
        container?.notifyProviderChanged(this)
    }

    override fun onViewCreated() {
        L.i("PidBannerCardProvider", "onViewCreated")
        viewModel.requestData()
    }

    override fun onRefresh() {
        container?.notifyProviderChanged(this)
    }

    override fun onPageSelected(position: Int) {
        try {
            viewModel.onPageSelected(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScrollStateChanged(state: Int) {
        viewModel.onScrollStateChanged(state)
    }

    override fun onStart() {
        super.onStart()
        L.i("PidBannerCardProvider", "onStart")
        // The same instance is removed in onStop, so the listener is only registered while the
        // provider is started.
        container?.fragment?.view?.addOnLayoutChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        L.i("PidBannerCardProvider", "onStop")
        container?.fragment?.view?.removeOnLayoutChangeListener(this)
    }

    // Refresh the container when the layout width changes noticeably
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val newWidth = right - left
        val oldWidth = oldRight - oldLeft
        // Width 1080 to 1200 differs by 120 and refreshes; 1080 to 1150 differs by 70 and does
        // not; the first layout, where oldWidth is 0, is also skipped.
        if (oldWidth != newWidth && abs(oldWidth - newWidth) > 100 && oldWidth != 0 && newWidth > 0) {
            container?.refreshAll()
        }
    }

    override fun getContainerHeight(context: Context, hasName: Boolean?): Int {
        // Width-to-height ratio, with a wider, flatter card on pads.
        val heightRatio = if (ThingPadUtil.isPad()) 5.525f else 2.7078948f
        val activity = context.findActivity()
        val screenWidth = if (activity != null) {
            getActivityScreenWidth(activity)
        } else {
            AppUtil.getScreenWidth(MicroContext.getApplication())
        }
        // The doubled margin is cut to an int before it is subtracted. For example, 1080 px with a
        // 48 px margin gives (1080 - 96) / 2.7078948 ≈ 363.4, so the height is 363.
        return ((screenWidth - (2 * context.resources.getDimension(R.dimen.margin_horizontal)).toInt()) * 1.0f / heightRatio).toInt()
    }

    override fun onDataLoaded(
        type: String,
        data: List<IBannerData>,
        isShow: Boolean
    ) {
        // Re-read on every load; a fresh default config is used when the service or its
        // globalConfig is null.
        this.advertiseConfig = advertiseService?.globalConfig ?: PidAdvertiseConfig()
        // An empty result clears the list, redraws and then hides the card. Data that is present
        // shows the card before the list is replaced.
        if (data.isEmpty()) {
            banners.clear()
            container?.notifyProviderChanged(this)
            container?.hideProvider(this)
        } else {
            container?.showProvider(this)
            banners.clear()
            val bannerEntryList =
                data.map {
                    // Each item keeps its input order; only the IBannerData varies between
                    // entries.
                    BannerEntry(
                        "",
                        "pid_banner",
                        null, it
                    )
                }
            banners.addAll(bannerEntryList)

            container?.notifyProviderChanged(this)
        }
    }
}
