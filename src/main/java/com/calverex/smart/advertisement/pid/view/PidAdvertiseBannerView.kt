/*
 * Shows a looping image banner of PidBannerInfo items and hides it when data is empty, advertising
 * is not allowed, the user has closed it, or marketing authorization is withdrawn. Data enters
 * through onPidAdvertiseData, which stores the config in the view model, checks a persisted close
 * flag, then binds the close button and the banner. Attach, detach, onResume and onStop start or
 * stop looping only when there is more than one item and isConfigValid returns false. Attach
 * registers global-layout, tab-visibility and authorization observers, and detach removes them.
 * Click, close and exposure events go to PidBannerStatRecord, keyed by the config's bannerCode.
 */
package com.calverex.smart.advertisement.pid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import com.calverex.smart.advertisement.R
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.advertisement.banner.BannerView
import com.calverex.smart.advertisement.banner.indicator.CircleIndicator
import com.calverex.smart.advertisement.banner.listener.OnBannerListener
import com.calverex.smart.advertisement.banner.listener.OnPageChangeListener
import com.calverex.smart.advertisement.banner.transformer.AlphaPageTransformer
import com.calverex.smart.advertisement.pid.service.PidAdvertiseService
import com.calverex.smart.advertisement.pid.viewmodel.PidAdvertiseViewModel
import com.calverex.smart.advertisement.util.ADDialogUtils
import com.calverex.smart.advertisement.util.AdLogUtils
import com.calverex.smart.advertisement.util.bannerCloseKey
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService
import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean
import kotlin.math.abs
import com.calverex.smart.theme.R as ThemeR

class PidAdvertiseBannerView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), View.OnLayoutChangeListener, OnAuthStatusChangeListener {
    /**
     * Holds the current config and startPosition, so a rebind through bindBanner resumes on the
     * page last selected.
     */
    private val viewModel = PidAdvertiseViewModel()
    private val rootView: View
    private var bannerView: BannerView<PidBannerInfo, PidBannerImageAdapter>? = null
    private val closeButton: ImageView?
    var onPidAdvertiseBannerGoneListener: OnPidAdvertiseBannerGoneListener? = null
    private val stateRecord by lazy { PidBannerStatRecord() }
    private val absPidAdvertiseService by lazy { PidAdvertiseService() }
    private val absPrivacyAuthorizationService by lazy {
        serviceOf(AbsPrivacyAuthorizationService::class)
    }
    private var isAuthorized = true
    /**
     * True between attach and detach and while the window has focus; onBannerLaidOut records the
     * first exposure only while this is true.
     */
    private var isWindowActive = false
    /**
     * Never reset in this class, so onBannerLaidOut records at most one exposure per view
     * instance.
     */
    private var impressionSent = false
    /**
     * Kept in a field so that onDetachedFromWindow removes the same listener instance that
     * onAttachedToWindow added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onBannerLaidOut()
    }
    private var adapter: PidBannerImageAdapter? = null
    /**
     * The cast is to a nullable type, so a missing id yields null; an id bound to a view of
     * another type throws ClassCastException.
     */
    private inline fun <reified R : View> View.findViewByIdCast(id: Int): R? {
        return findViewById<View>(id) as R?
    }

    constructor(context: Context) : this(context, null, 0)

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, inflate returns the root passed in, so rootView is this view and
        // setParentViewVisible toggles the whole component.
        rootView = inflater.inflate(R.layout.f, this, true)
        bannerView = rootView.findViewByIdCast<BannerView<PidBannerInfo, PidBannerImageAdapter>>(R.id.a)
        closeButton = rootView.findViewByIdCast<ImageView>(R.id.e)
        // Runs after the bannerView lookup and installs an empty adapter, so the loop helpers can
        // count items before any data arrives.
        setupBanner()

        // Removed again in onDestroy, not on detach.
        addOnLayoutChangeListener(this)
    }

    /**
     * Runs the task only for exactly one item. With a null adapter the count is 0, so nothing
     * runs; 3 items are also skipped.
     */
    private fun whenBannerCannotLoopThenDo(taskFun: () -> Unit = {}) {
        val bannerCount = adapter?.getData()?.size ?: 0
        if (bannerCount == 1) {
            taskFun()
        }
    }

    private fun recordBannerClick() {
        val bannerCode = viewModel.config?.bannerCode ?: return
        stateRecord.reportClick(bannerCode)
    }

    private fun recordBannerClose() {
        val bannerCode = viewModel.config?.bannerCode ?: return
        stateRecord.reportCloseClick(bannerCode)
    }

    /**
     * Returns without reporting when there is no config, when isConfigValid returns true, or when
     * bannerCode is null.
     */
    private fun recordBannerShow() {
        val config = viewModel.config ?: return
        if (absPidAdvertiseService.isConfigValid(config)) return
        val bannerCode = config.bannerCode ?: return
        stateRecord.reportExposure(bannerCode)
    }

    private fun relayoutBanner() {
        // Requires bannerView to be non-null; the non-null assertion throws once onDestroy has
        // cleared it.
        bannerView!!.requestLayout()
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AdLogUtils.i(TAG, "onAttachedToWindow() called")
        isWindowActive = true
        // Fires after every layout pass; onBannerLaidOut turns the first pass that has data into
        // an exposure.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        recordBannerShow()
        whenBannerCanLoopThenDo {
            bannerView?.start()
        }
        // Only single-item banners re-record exposure when the tab becomes visible; multi-item
        // banners record one on each onPageSelected.
        stateRecord.registerTabVisibleCallback {
            whenBannerCannotLoopThenDo {
                recordBannerShow()
            }
        }
        absPrivacyAuthorizationService?.registerAuthStatusChangeObserver(this)
    }
    override fun onAuthorizationStatusChanged(authorizationBean: PrivacyAuthorizationBean?) {
        AdLogUtils.i(TAG, "onAuthorizationStatusChanged() called")
        // When denied, the banner is hidden and the listener is told. When granted, it is shown
        // only if the adapter holds items, so an empty banner stays hidden.
        isAuthorized = ADDialogUtils.isMarketingAuthorized(authorizationBean)
        if (!isAuthorized) {
            AdLogUtils.i(TAG, "Marketing push not authorized, hiding banner")
            setParentViewVisible(View.GONE)
            onPidAdvertiseBannerGoneListener?.onPidAdvertiseBannerGone()
        } else {
            adapter?.getData()?.takeIf { it.isNotEmpty() }?.let {
                setParentViewVisible(View.VISIBLE)
            }
        }
    }

    /**
     * Example: with a config, 3 items and isConfigValid returning false, the task runs. With no
     * config, 1 item, or isConfigValid returning true, it is skipped.
     */
    private fun whenBannerCanLoopThenDo(taskFun: () -> Unit = {}) {
        val config = viewModel.config ?: return
        val validConfig = absPidAdvertiseService.isConfigValid(config)
        val bannerCount = adapter?.getData()?.size ?: 0
        if (bannerCount > 1 && !validConfig) {
            taskFun()
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AdLogUtils.i(TAG, "onDetachedFromWindow() called")
        isWindowActive = false
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        whenBannerCanLoopThenDo {
            bannerView?.stop()
        }
        stateRecord.unregisterTabVisibleCallback()
        absPrivacyAuthorizationService?.unregisterAuthStatusChangeObserver(this)
    }
    private fun setupBanner() {
        bannerView?.run {
            setIndicator(CircleIndicator(context))
            val imageAdapter = PidBannerImageAdapter(emptyList())
            // Stored in the outer field because adapter inside run would resolve against the
            // banner, not this view.
            this@PidAdvertiseBannerView.adapter = imageAdapter
            setAdapter(imageAdapter)
            setOnBannerListener(OnBannerListener { data, position ->
                onBannerItemClick(this, data, position)
            })
            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    AdLogUtils.i(TAG, "onPageSelected: position = $position")
                    // Saved so that bindBanner's setStartPosition restores this page when new data
                    // is bound.
                    viewModel.startPosition = position
                    recordBannerShow()
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            // Used as the corner radius passed to setBannerRound.
            val dimension = context.resources.getDimension(ThemeR.dimen.e)
            setPageTransformer(AlphaPageTransformer()).setBannerRound(dimension)
        }
    }


    private fun onBannerItemClick(
        banner: BannerView<PidBannerInfo, PidBannerImageAdapter>, data: PidBannerInfo, position: Int
    ) {
        AdLogUtils.i(TAG, "onBannerClick: position = $position, accessUrl = ${data.accessUrl}")
        // Items with a null accessUrl do nothing on click and record no click event.
        data.accessUrl?.let {
            UrlRouter.open(banner.context, it)
            recordBannerClick()
        }
    }

    // Records the first exposure once the banner has data and the window is active
    private fun onBannerLaidOut() {
        bannerView?.let { banner ->
            val items = banner.adapter.getData()
            if (!items.isNullOrEmpty() && isWindowActive && !impressionSent) {
                recordBannerShow()
                impressionSent = true
            }
        }
    }
    private fun bindIvClose(config: PidAdvertiseConfig) {
        closeButton?.run {
            // The same isUserCloseable result decides both visibility and the listener; false
            // passes null, clearing any listener left from an earlier bind.
            visibility =
                if (config.isUserCloseable()) View.VISIBLE else View.GONE
            setOnClickListener(
                when (config.isUserCloseable()) {
                    true -> View.OnClickListener {
                        val key = config.bannerCloseKey()
                        AdLogUtils.i(PidAdvertiseBannerView.TAG, "onCloseClick: hide banner key:$key")
                        // This persisted flag is checked in onPidAdvertiseData, so later data for
                        // the same key does not show the banner again.
                        PreferencesUtil.set(key, true)
                        setParentViewVisible(View.GONE)
                        onPidAdvertiseBannerGoneListener?.onPidAdvertiseBannerGone()
                        recordBannerClose()
                    }
                    false -> null
                }
            )
        }
    }


    fun onPidAdvertiseData(
        advertiseList: List<PidBannerInfo>, config: PidAdvertiseConfig
    ) {
        AdLogUtils.d(TAG, "onPidAdvertiseData advertiseList.size: ${advertiseList.size}")
        // Both a non-empty list and ADDialogUtils.canShowAdvertise() are required; otherwise the
        // root, banner and close button are all set to GONE.
        if (advertiseList.isNotEmpty() && ADDialogUtils.canShowAdvertise()) {
            // Stored before the close-flag check, so even a closed banner's config becomes the
            // current one.
            viewModel.config = config
            val key = config.bannerCloseKey()
            if (PreferencesUtil.getBoolean(key, false)) {
                AdLogUtils.i(TAG, "onPidAdvertiseData: banner is closed by user, key: $key")
                setParentViewVisible(View.GONE)
                return
            }
            // 绑定关闭按钮
            bindIvClose(config)
            // 绑定广告数据
            bindBanner(advertiseList, config)
        } else {
            setParentViewVisible(View.GONE)
            bannerView?.visibility = View.GONE
            closeButton?.visibility = View.GONE
        }
    }
    private fun bindBanner(
        advertiseList: List<PidBannerInfo>, config: PidAdvertiseConfig
    ) {
        bannerView?.run {
            // One item disables auto-loop; two or more enable it.
            setAutoLoop(advertiseList.size > 1)
            setParentViewVisible(View.VISIBLE)
            visibility = View.VISIBLE
            // playInterval is treated as seconds: null gives 5 * 1000 = 5000 ms, and 3 gives 3000
            // ms.
            setLoopTime((config.playInterval ?: 5) * 1000L)
            setStartPosition(viewModel.startPosition)
            // setStartPosition is called before setData, so the saved page is in place when the
            // data is applied.
            setData(advertiseList)
        }
    }
    private fun setParentViewVisible(visibility: Int) {
        rootView.visibility = visibility
    }
    companion object {
        private const val TAG = "PidAdvertiseBannerView"
    }

    fun onResume() {
        AdLogUtils.i(TAG, "onResume() called")
        whenBannerCanLoopThenDo {
            bannerView?.start()
        }
    }

    fun onStop() {
        AdLogUtils.i(TAG, "onStop() called")
        whenBannerCanLoopThenDo {
            bannerView?.stop()
        }
    }

    fun onDestroy() {
        AdLogUtils.i(TAG, "onDestroy() called")
        // After this, bannerView is null, so the later ?. calls in onResume, onStop and detach do
        // nothing.
        viewModel.onDestroy()
        removeOnLayoutChangeListener(this)
        bannerView?.destroy()
        bannerView = null
    }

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
        AdLogUtils.i(
            TAG,
            "onLayoutChange() called with: left = $left, top = $top, right = $right, bottom = $bottom, oldLeft = $oldLeft, oldTop = $oldTop, oldRight = $oldRight, oldBottom = $oldBottom"
        )
        val currentWidth = right - left
        val oldWidth = oldRight - oldLeft
        // Re-layout the banner after a noticeable width change
        if (abs(currentWidth - oldWidth) > 100 && oldWidth != 0 && currentWidth > 0) {
            // Posted so that requestLayout runs after the current layout pass instead of during
            // it.
            bannerView?.post { relayoutBanner() }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        AdLogUtils.i(TAG, "onWindowFocusChanged() called")
        // Losing focus prevents onBannerLaidOut from recording the first exposure until focus
        // returns.
        isWindowActive = hasWindowFocus
    }
}
