/*
 * Runs the armed-state screen: three mode views (away, disarmed, stay) bound through
 * ArmedViewManager, plus one text line with an icon below them that shows one of several clickable
 * tips. A presenter drives the screen through the IArmedView methods, which mostly become
 * ArmedEvent posts on ArmedViewManager's event bus, while user taps go back out through the
 * ArmedListener. The last tapped mode is kept in `mode` and reused for bypass results and the
 * ignore dialog. The listener should be set before onViewCreated, because initArmedViews signals
 * readiness there, and the SDK event bus registration lasts from onViewCreated to onDestroyView.
 */
package com.tuya.security.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calverex.sdk.security.enums.ModeType
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.armed.listener.ArmedListener
import com.tuya.security.ui.IArmedView
import com.tuya.security.ui.bean.RefreshEvent
import com.tuya.security.ui.bean.RefreshEventBean
import com.tuya.security.ui.view.armedview.OnArmedViewClickListener
import com.tuya.security.ui.view.dialog.IgnoreDialog
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.ThingSdk
import com.calverex.stencil.base.fragment.BaseFragment

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.armed_ui_fragment_armed.*

import unnamed.ArmedEvent
import unnamed.ArmedViewManager
import androidx.core.content.ContextCompat
import unnamed.ResColor
import unnamed.ResLayout
import unnamed.ResString
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.utils.ToastUtil

class ArmedFragment : BaseFragment(), RefreshEvent, IArmedView {
    /**
     * Receives mode selections, bypass results and the ready signal; while it is null those calls
     * are skipped.
     */
    private var armedListener: ArmedListener? = null

    /**
     * Looked up by class name through MicroServiceManager on first access; if no service is found
     * it stays null, and isHomeAdmin then returns false.
     */
    val securityArmedDataCallback: AbsSecurityDataService? by lazy {
        MicroServiceManager.getInstance().findService(AbsSecurityDataService::class.java.name)
                as AbsSecurityDataService?
    }

    /**
     * Starts as UNDEFINE and changes only when a mode view is tapped, so bypass results and the
     * ignore dialog carry UNDEFINE until the first tap.
     */
    private var mode = ModeType.UNDEFINE

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResLayout.armed_ui_fragment_armed, container, false)
    }

    /**
     * Releases ArmedViewManager's shared state only when the fragment itself is destroyed, not on
     * each view teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        ArmedViewManager.INSTANCE.release()
    }

    /**
     * Pairs with the register call in onViewCreated, so RefreshEventBean events stop arriving once
     * the views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * A null bean, or any event other than these two names, is ignored.
     */
    override fun onEventMainThread(bean: RefreshEventBean?) {
        // Result of the bypass dialog for the mode chosen last
        when (bean?.event) {
            "BYPASS_CONTINUE" -> {
                armedListener?.onBypassResult(true, mode)
            }
            "BYPASS_CANCEL" -> {
                armedListener?.onBypassResult(false, mode)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the views are wired, so bypass results can arrive as soon as a mode is
        // picked.
        ThingSdk.getEventBus().register(this)
        initArmedViews()
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    override fun setArmedListener(listenr: ArmedListener?) {
        this.armedListener = listenr
    }

    /**
     * Each post helper wraps its arguments in one ArmedEvent subtype; how the bound views react is
     * decided by ArmedViewManager's subscribers.
     */
    private fun postArmEvent(mode: ModeType, count: Int, totalTime: Int) {
        ArmedViewManager.INSTANCE.getEventBus().post(ArmedEvent.Arm(mode, count, totalTime))
    }

    private fun postBypassEvent(mode: ModeType, count: Int, totalTime: Int) {
        ArmedViewManager.INSTANCE.getEventBus().post(ArmedEvent.Bypass(mode, count, totalTime))
    }

    private fun postCancelEvent() {
        ArmedViewManager.INSTANCE.getEventBus().post(ArmedEvent.Cancel())
    }

    private fun postRefreshEvent() {
        ArmedViewManager.INSTANCE.getEventBus().post(ArmedEvent.Refresh())
    }

    private fun postDisarmEvent() {
        ArmedViewManager.INSTANCE.getEventBus().post(ArmedEvent.Disarm())
        // Every disarm also switches the tip line to the add-device prompt.
        showAddDeviceTips()
    }

    /**
     * The views are bound to the manager first, so the events posted below reach them.
     */
    private fun initArmedViews() {
        ArmedViewManager.INSTANCE.bindAwayView(requireContext(), view_away)
        ArmedViewManager.INSTANCE.bindDisarmedView(requireContext(), view_disarmed)
        ArmedViewManager.INSTANCE.bindStayView(requireContext(), view_stay)
        // One listener serves all three views; each view reports its own ModeType, which is stored
        // before forwarding so later bypass results and dialogs use it.
        val castListener = object : OnArmedViewClickListener {
            override fun onArmedClick(type: ModeType) {
                this@ArmedFragment.mode = type
                armedListener?.onModeSelected(type)
            }
        }
        view_away.setOnArmedClickListener(castListener)
        view_disarmed.setOnArmedClickListener(castListener)
        view_stay.setOnArmedClickListener(castListener)
        // Puts the freshly bound views into the cancelled state before the listener learns they
        // are ready.
        postCancelEvent()
        armedListener?.onArmedViewsReady()
    }

    override fun showRefresh() {
        postRefreshEvent()
    }

    override fun showArm(mode: ModeType, count: Int, maxTime: Int) {
        postArmEvent(mode, count, maxTime)
    }

    /**
     * For example, stayingNum 3 and leavingNum 0 posts both counts and then shows the mode-setting
     * prompt; if both counts are above zero, the tip line is left as it was.
     */
    override fun showModeDeviceCount(stayingNum: Int, leavingNum: Int) {
        ArmedViewManager.INSTANCE.getEventBus().post(ArmedEvent.DeviceCount(stayingNum, leavingNum))
        if (stayingNum <= 0 || leavingNum <= 0) {
            showModeSettingTips()
        }
    }

    /**
     * Zero or a negative count hides the text and icon without posting HideGateway; any positive
     * count shows the abnormal-device tip.
     */
    override fun showAbnormalDeviceCount(num: Int) {
        if (num <= 0) {
            homeArmedGatewayDescTv.visibility = View.GONE
            homeArmedGatewayDescIv.visibility = View.GONE
        } else {
            showAbnormalDevices(num)
        }
    }

    override fun hideGateway() {
        hideGatewayDesc()
    }

    /**
     * homeId is not used; the dialog gets the mode from the last tap instead.
     */
    override fun showIgnoreDialog(homeId: Long, device: List<String>) {
        IgnoreDialog(requireContext(), mode, device).show()
    }

    override fun showBypass(mode: ModeType, count: Int, maxTime: Int) {
        postBypassEvent(mode, count, maxTime)
    }

    override fun showCancel() {
        postCancelEvent()
    }

    override fun showDisarm() {
        postDisarmEvent()
        showAddDeviceTips()
    }

    /**
     * Unlike the zero-count branch of showAbnormalDeviceCount, this also posts HideGateway so the
     * mode views can react.
     */
    private fun hideGatewayDesc() {
        ArmedViewManager.INSTANCE.getEventBus().post(ArmedEvent.HideGateway())
        homeArmedGatewayDescTv.visibility = View.GONE
        homeArmedGatewayDescIv.visibility = View.GONE
    }

    /**
     * For example, num 2 builds "2 " followed by the abnormal-device string; the whole text is one
     * link, the first two characters get the b2_n2 color and the rest get b2_n3.
     */
    private fun showAbnormalDevices(num: Int) {
        homeArmedGatewayDescTv.visibility = View.VISIBLE
        val spannableStringBuilder = SpannableStringBuilder()
        val countStr = "$num "
        val descStr = requireContext().resources.getString(ResString.hs_device_abnormal)

        spannableStringBuilder.append(countStr).append(descStr)

        // Tapping anywhere in the text opens the "abnormalDeviceActivity" route; the draw override
        // removes the link underline.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter.execute(UrlRouter.makeBuilder(requireContext(), "abnormalDeviceActivity"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 0, countStr.length + descStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), ResColor.ty_theme_color_b2_n2)), 0, countStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), ResColor.ty_theme_color_b2_n3)), countStr.length, countStr.length + descStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        homeArmedGatewayDescIv.visibility = View.VISIBLE

        homeArmedGatewayDescIv.setColorFilter(ContextCompat.getColor(requireContext(), ResColor.ty_theme_color_b2_n3))
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight hides the press highlight.
        homeArmedGatewayDescTv.movementMethod = LinkMovementMethod.getInstance()
        homeArmedGatewayDescTv.highlightColor = Color.TRANSPARENT
        homeArmedGatewayDescTv.text = spannableStringBuilder
    }

    /**
     * Same layout as the abnormal-device tip but a single string that is one link in one fixed
     * color, which the icon shares; a tap routes to "modeSetting".
     */
    private fun showModeSettingTips() {
        homeArmedGatewayDescTv.visibility = View.VISIBLE
        val spannableStringBuilder = SpannableStringBuilder()
        val descStr = requireContext().resources.getString(ResString.hs_arm_set_mode_device_tips)

        spannableStringBuilder.append(descStr)

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter.execute(UrlRouter.makeBuilder(requireContext(), "modeSetting"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 0, descStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#1989fa")), 0, descStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        homeArmedGatewayDescIv.setColorFilter(Color.parseColor("#1989fa"))
        homeArmedGatewayDescIv.visibility = View.VISIBLE
        homeArmedGatewayDescTv.movementMethod = LinkMovementMethod.getInstance()
        homeArmedGatewayDescTv.highlightColor = Color.TRANSPARENT
        homeArmedGatewayDescTv.text = spannableStringBuilder
    }

    /**
     * Shows text and icon together, then builds a single-link string; the tap goes through
     * openDeviceConfig so the admin check runs at tap time, not when the tip is built.
     */
    private fun showAddDeviceTips() {
        homeArmedGatewayDescTv.visibility = View.VISIBLE
        homeArmedGatewayDescIv.visibility = View.VISIBLE
        homeArmedGatewayDescIv.setColorFilter(Color.parseColor("#1989fa"))

        val spannableStringBuilder = SpannableStringBuilder()
        val descStr = requireContext().resources.getString(ResString.hs_arm_add_device_tips)

        spannableStringBuilder.append(descStr)

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openDeviceConfig(requireContext())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 0, descStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#1989fa")), 0, descStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        homeArmedGatewayDescTv.movementMethod = LinkMovementMethod.getInstance()
        homeArmedGatewayDescTv.highlightColor = Color.TRANSPARENT
        homeArmedGatewayDescTv.text = spannableStringBuilder
    }

    /**
     * A non-admin only gets a toast; an admin is routed to "config_device".
     */
    private fun openDeviceConfig(ctx: Context) {
        if (!isHomeAdmin()) {
            ToastUtil.showToast(ctx, ctx.getString(ResString.ty_member_not_operate))
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(ctx, "config_device"))
        }
    }

    /**
     * Returns false when the service or its data callback is missing, when the home id is 0, or
     * when no home bean exists for that id; otherwise returns the bean's isAdmin flag.
     */
    private fun isHomeAdmin(): Boolean {
        var isAdmin = false
        val security = securityArmedDataCallback
        val dataCallback = security?.getDataCallback()
        if (dataCallback != null) {
            // A home id of 0 returns false before any home bean lookup.
            if (dataCallback.getHomeId() == 0L) return false
            val homeId = dataCallback.getHomeId()
            if (ThingHomeSdk.getDataInstance().getHomeBean(homeId) != null)
                isAdmin = ThingHomeSdk.getDataInstance().getHomeBean(homeId)?.isAdmin ?: false
        }
        return isAdmin
    }

    companion object {
        /** The armed home page's name for [createInstance]. */
        @JvmStatic
        fun newInstance(): ArmedFragment = createInstance()

        /**
         * Attaches an empty argument Bundle; newInstance simply delegates here.
         */
        @JvmStatic
        fun createInstance(): ArmedFragment {
            val fragment = ArmedFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
