/*
 * Shows pid advertisement banners inside a home card. Both bind entry points lead to bindDataView.
 * That method takes the service's banner view, feeds it the ads and config, swaps it into the root
 * view and sets margins by whether the list is empty. When the banner hides or reports it is gone,
 * the device list is refreshed. On becoming visible, the ids of mini-apps from ads with access
 * type 2 go to removePreloadApps.
 */
package com.calverex.smart.home.adv.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService
import com.calverex.smart.advertisement.listener.IBannerViewVisibleChangeListener
import com.calverex.smart.advertisement.pid.view.OnPidAdvertiseBannerGoneListener
import com.calverex.smart.advertisement.pid.view.PidAdvertiseBannerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.homepage.getResourceDimen

class HomePidAdvertisementViewController(controller: ICardActionController, editMode: Boolean) :
    BaseViewController(
        92,
        R.layout.home_adv_card_pid_advertise,
        controller,
        editMode
    ), IBannerViewVisibleChangeListener {

    /**
     * Resolved once, on first use. The nullable cast leaves it null when getService returns null,
     * and every use goes through a safe call.
     */
    private val pidAdvertiseService by lazy {
        MicroContext.getService(AbsPidAdvertiseService::class.java.name) as AbsPidAdvertiseService?
    }

    private val miniAppPreService by lazy {
        serviceOf(AbsMiniAppPreService::class)
    }

    override fun provideContainerLayout(context: Context, cardType: Int, viewType: Int): ViewGroup {
        // Adds the edit_mode_ignore_this tag to the container the base class builds, and otherwise
        // leaves the container unchanged.
        return (super.provideContainerLayout(context, cardType, viewType)).apply {
            //编辑模式不显示广告
            setTag(R.id.edit_mode_ignore_this, "1")
        }
    }

    override fun provideThemeTag(): String {
        return "pid_advertise"
    }

    override fun provideThemeView(view: View): View {
        return view
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        logHome("HomePidAdvertisementViewController :bindData $data")
        bindDataView(data, view)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        changed: List<Any>,
        cardValid: Boolean
    ) {
        logHome("HomePidAdvertisementViewController :bindDataWithPayload $data")
        // An empty payload list means nothing changed, so the banner is not rebuilt.
        if (changed.isEmpty()) {
            logHome("HomePidAdvertisementViewController :bindDataWithPayload no changes")
            return
        }
        bindDataView(data, view)
    }

    private fun bindDataView(data: HomeCardDataDiff?, rootView: View) {

        // Any other data type, or null, is ignored, and requestLayout is not called either.
        if (data is PidAdvertiseBean) {
            val advertiseList = data.advertiseList
            val config = data.config
            // This is null when the service is absent or returns a view of another type. In that
            // case nothing is added, but requestLayout below still runs.
            val bannerView =
                pidAdvertiseService?.getBannerView(rootView.context) as? PidAdvertiseBannerView
            if (bannerView != null && rootView is ViewGroup) {
                bannerView.onPidAdvertiseData(advertiseList, config)
                removeMargin(rootView, advertiseList.isEmpty())
                (rootView).removeAllViews()
                // The root's old children were removed just before, so rebinding never stacks two
                // banners. The banner's first child, if it exists, has its padding zeroed.
                val childView = bannerView.getChildAt(0)
                childView?.setPadding(0, 0, 0, 0)
                logHome("HomePidAdvertisementViewController :add view ${(rootView).width}")
                (rootView).addView(bannerView)
                // The listener is replaced on every bind. When the banner reports it is gone, the
                // device list is refreshed, the same reaction as onBannerViewVisibleChange(false).
                bannerView.onPidAdvertiseBannerGoneListener = OnPidAdvertiseBannerGoneListener {
                    logHome("HomePidAdvertisementViewController :onPidAdvertiseBannerGone")
                    serviceOf(AbsDeviceListService::class)?.refreshDeviceList()
                }
            }
            // removeMargin edits the layout params in place, so a new layout pass is needed for
            // the margins to take effect.
            rootView.requestLayout()
        }
    }


    /**
     * Side margins are half the dimension: o on a pad, h otherwise. Top and bottom get the same
     * half, or 0 when the list is empty. Example: a dimension of 24 gives (12, 12, 12, 12), or
     * (12, 0, 12, 0) with no ads. Params that are not MarginLayoutParams stay unchanged.
     */
    private fun removeMargin(viewGroup: ViewGroup, empty: Boolean = false) {
        val margin = getResourceDimen(
            if (ThingPadUtil.isPad()) {
                com.calverex.smart.base.R.dimen.o
            } else {
                com.calverex.smart.base.R.dimen.h
            }
        ) / 2
        val layoutParams = viewGroup.layoutParams ?: FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val top = if (empty) 0 else margin
        (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(margin, top, margin, top)
    }

    override fun onViewCreated(view: View) {
        logHome("HomePidAdvertisementViewController :onViewCreated")
    }

    /**
     * Always returns true and takes no action of its own on a click.
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        return true;
    }

    override fun onBannerViewVisibleChange(isVisible: Boolean) {
        if (!isVisible) {
            serviceOf(AbsDeviceListService::class)?.refreshDeviceList()
        }
    }

    override fun onItemViewVisible(visible: Boolean) {
        if (!visible) return
        val data = getCurrentData().data

        if (data is PidAdvertiseBean) {
            val advertiseList = data.advertiseList
            // Each ad with accessType 2 and a non-null miniAppId sends its id alone in a separate
            // removePreloadApps call, so three such ads make three calls. A null list or a missing
            // pre-service does nothing.
            advertiseList?.filter { it.accessType == 2 }?.forEach { item ->
                item.miniAppId?.let {
                    logHome("HomePidAdvertisementCard preDownloadMiniApp miniAppId:$it")
                    miniAppPreService?.removePreloadApps(listOf(it))
                }
            }
        }
    }
}
