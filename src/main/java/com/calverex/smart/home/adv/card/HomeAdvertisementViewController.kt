/*
 * Shows an advertisement banner as a home card. When data is bound, the controller asks the
 * advertisement service for a banner for the "devList" placement and puts it in the card's root
 * view in place of whatever was there. It then registers itself to hear when that banner shows or
 * hides. When the banner hides, it asks the device list service to refresh. The container is
 * always full width, with a height derived from the screen width, and clicks on the card are
 * consumed.
 */
package com.calverex.smart.home.adv.card

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.advertisement.listener.IBannerViewVisibleChangeListener
import com.calverex.smart.advertisement.view.ADBannerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.stencil.utils.AppUtil

class HomeAdvertisementViewController(controller: ICardActionController, editMode: Boolean) :
    BaseViewController(95, R.layout.home_adv_card_advertise, controller, editMode),
    IBannerViewVisibleChangeListener {

    /**
     * Resolved from MicroContext on first access and reused after that; when the lookup yields
     * null, every use below goes through ?. and binding adds no banner.
     */
    private val advertisementService by lazy {
        return@lazy MicroContext.getService(AbsAdvertisementService::class.java.name) as AbsAdvertisementService?
    }

    /**
     * Width in pixels of the activity's default display, preferred by getContainerHeight over the
     * application-wide screen width.
     */
    private fun getActivityScreenWidthSize(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * A full bind takes the payload path with an empty change list, so both entry points rebuild
     * the banner in the same way.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        bindDataWithPayload(view, data, arrayListOf(), cardValid)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        changed: List<Any>,
        cardValid: Boolean,
    ) {
        logHome("HomeAdvertisementViewController :bindDataWithPayload $data")
        // A new banner is requested on every bind. If the service is absent or returns something
        // other than ADBannerView, the old children stay in place and only a relayout is
        // requested.
        val adView = advertisementService?.createBannerView(view.context, "devList")
        val bannerView = (adView as? ADBannerView)
        if (bannerView != null) {
            if (view is ViewGroup) {
                // Clearing first keeps repeated binds from stacking several banners inside the
                // same card.
                view.removeAllViews()
                val childAt: View? = bannerView.getChildAt(0)
                // Removes the padding of the banner's first child, if it has one, so its content
                // sits flush inside the fixed-height container.
                childAt?.setPadding(0, 0, 0, 0)
                logHome("HomeAdvertisementViewController :add view ${view.width}")
                // Registering this controller routes the banner's show and hide events to
                // onBannerViewVisibleChange.
                bannerView.setVisibleChangeListener(this)
                view.addView(bannerView)
            }
        }
        view.requestLayout()
    }

    fun dp2px(dp: Float): Int {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)).toInt()
    }

    /**
     * Example: at a width of 1080 px with system density 3, dp2px(16) is 48, so (1080 - 48) / 3.43
     * ≈ 300.9, truncated to 300 px. When the context resolves to no activity, the application's
     * screen width is used instead. dp2px always uses the system display metrics, not those of
     * this context.
     */
    fun getContainerHeight(context: Context): Int {
        val activity = context.resolveActivity()
        val screenWidth = activity?.let { getActivityScreenWidthSize(it) } ?: AppUtil.getScreenWidth(MicroContext.getApplication())
        val containerHeight = ((screenWidth - dp2px(16.0f)) * 1.0f / 3.43f).toInt()
        return containerHeight
    }

    /**
     * Only a hide triggers the device list refresh; becoming visible does nothing.
     */
    override fun onBannerViewVisibleChange(isVisible: Boolean) {
        if (!isVisible) {
            serviceOf<AbsDeviceListService>()?.refreshDeviceList()
        }
    }

    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        //广告不允许点击
        return true
    }

    override fun onViewCreated(view: View) {
        logHome("HomeAdvertisementViewController :onViewCreated")
    }

    override fun provideContainerLayout(context: Context, cardType: Int, viewType: Int): ViewGroup {
        val layout = super.provideContainerLayout(context, cardType, viewType)
        // The size is fixed before any banner is bound, so the card keeps this height whether or
        // not a banner is added.
        layout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getContainerHeight(context))
        layout.setTag(R.id.edit_mode_ignore_this, "1")
        return layout
    }

    override fun provideThemeTag(): String {
        return "diyhome_advertise"
    }

    override fun provideThemeView(view: View): View {
        return view
    }
}
