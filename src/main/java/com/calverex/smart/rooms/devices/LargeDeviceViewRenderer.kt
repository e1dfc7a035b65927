/*
 * Renders a large home-page device card from a HomeItemUIBean. The constructor looks up every
 * child view and sizes it for pad or phone, then runs bind. bind fills the title, icon, hint/group
 * icon, switch, room name, status line, paged function grid, online/offline overlay, recommended
 * scene and hidden-state marker. Function entries come from device dp beans or, failing those,
 * from sensor beans; they are split four per page and handed to DpFunctionPagerAdapter, whose page
 * changes move the IndicatorView. The online state then decides whether the function grid stays
 * visible or is covered by offline views.
 */
package com.calverex.smart.rooms.devices

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.SimpleColorFilter
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.CrossFadeDrawable
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.SensorUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.getResString
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.ext.removeIdPrefix
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.vibrate
import com.calverex.smart.home.adv.api.InteractionType
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.bean.ClientDpUiBeanPageBean
import com.calverex.smart.home.adv.isBleAndXActivation
import com.calverex.smart.home.adv.isDeviceOnline
import com.calverex.smart.home.adv.widget.IndicatorView
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.rooms.RoomExposure
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.FrescoUtils
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicelinearcard.feature.HomeDeviceLinearCardFeatureBean
import com.calverex.smart.uibizcomponents.iconfonts.setIconFont
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.widget.ThingTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 首页 设备大卡 混用dpui 布局
 */
class LargeDeviceViewRenderer(
    private val itemView: View,
    private val itemBean: HomeItemUIBean,
    private var parentPosition: Int,
    private val roomDeviceBean: RoomDeviceItemBean,
    private val viewModel: IRoomDevicesViewModel?
) {
    /**
     * Set from itemView in bindViews. Because init calls bindViews before bind, every updater that
     * reads context (updateSwitch, toDeviceFunctions, sensorsToFunctions) runs after it is
     * assigned.
     */
    private lateinit var context: Context
    /**
     * Gates item clicks and switch taps. It is handed to the pager adapter when the adapter is
     * built and again on every page update.
     */
    private var disabled: Boolean = false
    /**
     * Built once in bindViews; updateFunctionPages pushes each new page list into it.
     */
    private var pagerAdapter: DpFunctionPagerAdapter? = null
    /**
     * Hidden whenever functions are bound or the card is in the online state.
     */
    private var space: Space? = null
    private var indicatorView: IndicatorView? = null
    private var functionPager: ViewPager2? = null
    private var functionLayout: LinearLayout? = null
    private var normalLayout: ConstraintLayout? = null
    /**
     * Shown only by hideFunctions, so it fills the space the function grid would take. It is
     * hidden again when device, sensor or offline-overlay content is bound.
     */
    private var spaceGroup: Group? = null
    /**
     * Its height is the only thing changed here, chosen per pad/phone in bindViews.
     */
    private var anchorView: View? = null
    private var offlineText: TextView? = null
    private var offlineIcon: ImageView? = null
    /**
     * Full offline overlay used when the device has dp functions. offlineTextView and
     * bleOfflineView form the compact row used when it has none.
     */
    private var offlineLayout: LinearLayout? = null
    private var switchButton: TextView? = null
    private var switchCompat: ImageView? = null
    private var statusView: TextView? = null
    /**
     * Compact offline/upgrading text shown next to dividerViewOffline when the card has no dp
     * functions.
     */
    private var offlineTextView: TextView? = null
    private var dividerViewOffline: TextView? = null
    /**
     * Divider between room name and status text. updateStatusText shows it only when both texts
     * are non-empty.
     */
    private var dividerView: TextView? = null
    /**
     * Shows a bluetooth icon glyph instead of offline text in the compact offline row.
     */
    private var bleOfflineView: ThingTextView? = null
    private var roomNameView: TextView? = null
    private var iconView: SimpleDraweeView? = null
    private var deviceNameView: TextView? = null
    private var groupIconView: TextView? = null

    private var recommendView: ConstraintLayout? = null

    private var sceneIconView: TextView? = null
    private var sceneTitleView: TextView? = null
    /**
     * Shown when the bean reports isHide().
     */
    private var hideStateGroup: Group? = null
    /**
     * Visible while any of statusView, dividerView or roomNameView is not GONE; see
     * updateSecondGuide.
     */
    private var secondGuide: View? = null

    /**
     * Resolved on first use, and the !! throws if no AbsDeviceListService is registered. bindViews
     * touches it while building the pager adapter, so the service must exist before the renderer
     * is constructed.
     */
    private val deviceController by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig.deviceListController
    }

    /**
     * Switch and offline colours are resolved from theme tokens once per renderer and stored as
     * hex strings. Call sites turn them back into ints with ThingColorUtils.parseColor.
     */
    private val feature by lazy {
        val colorUtil = ColorUtil
        HomeDeviceLinearCardFeatureBean().apply {
            bleOfflineColor = colorUtil.colorToHex(ThingColorUtils.parseColor("@Color(B3.N3)"))
            switchOpenColor = colorUtil.colorToHex(ThingColorUtils.parseColor("@Color(M3)"))
            switchCloseColor = colorUtil.colorToHex(ThingColorUtils.parseColor("@Color(B3.N6)"))
            iconfontStyle = "default_iconfont"
        }
    }

    /**
     * Created lazily because only switch taps report through it.
     */
    private val roomExposure by lazy { RoomExposure() }

    /**
     * Order matters: bindViews assigns context and all view fields, and only then can bind write
     * into them.
     */
    init {
        bindViews(itemView = itemView)
        bind(itemBean)
    }

    /**
     * Also read by the pager adapter's click callback, so item clicks always refer to the bean
     * this renderer was built with.
     */
    fun getItemBean(): HomeItemUIBean {
        return itemBean
    }

    /**
     * Changes only this renderer's field, which switch-tap exposure reports read. The adapter was
     * given an Int copy of the position when it was built in bindViews.
     */
    fun setParentPosition(position: Int) {
        this.parentPosition = position
    }

    /**
     * Always returns true, so the click counts as handled even when disabled or when the bean is
     * null. It forwards to the controller only when enabled and the bean is non-null.
     */
    fun onItemClick2(itemView: View, bean: HomeItemUIBean?): Boolean {
        if (!this.disabled && bean != null) {
            deviceController.onItemClick(bean)
        }
        return true
    }

    /**
     * Re-dispatches as a real long click on the given view, so the view's own long-click listener
     * does the work.
     */
    fun onItemLongClick(itemView: View): Boolean {
        itemView.performLongClick()
        return true
    }

    /**
     * Called once from init. It caches view references, applies pad/phone dimensions and builds
     * the function pager with callbacks that route back into this renderer.
     */
    fun bindViews(itemView: View) {
        context = itemView.context
        anchorView = itemView.findViewById(R.id.anchorY)
        space = itemView.findViewById(R.id.space)
        deviceNameView = itemView.findViewById(R.id.deviceName)
        groupIconView = itemView.findViewById(R.id.groupIcon)
        iconView = itemView.findViewById(R.id.iconView)
        roomNameView = itemView.findViewById(R.id.roomName)
        dividerView = itemView.findViewById(R.id.dividerView)
        statusView = itemView.findViewById(R.id.statusView)
        offlineTextView = itemView.findViewById(R.id.offlineTextView)
        dividerViewOffline = itemView.findViewById(R.id.dividerViewOffline)
        switchButton = itemView.findViewById(R.id.switchButton)
        switchCompat = itemView.findViewById(R.id.switchCompat)
        offlineLayout = itemView.findViewById(R.id.layout_offline)
        offlineIcon = itemView.findViewById(R.id.icon_offline)
        offlineText = itemView.findViewById(R.id.tv_offline)
        bleOfflineView = itemView.findViewById(R.id.bleOfflineView)
        normalLayout = itemView.findViewById(R.id.normal_layout)
        functionLayout = itemView.findViewById(R.id.layout_function)
        spaceGroup = itemView.findViewById(R.id.group_space)
        functionPager = itemView.findViewById(R.id.func_pager)
        indicatorView = itemView.findViewById(R.id.func_indicator)
        secondGuide = itemView.findViewById(R.id.secondGuide)

        recommendView = itemView.findViewById(R.id.recommendView)
        sceneIconView = itemView.findViewById(R.id.sceneIconView)
        sceneTitleView = itemView.findViewById(R.id.scenetitleView)
        hideStateGroup = itemView.findViewById(R.id.group_hide_state)
        // This local shadows the dividerView field and refers to the hide-state divider
        // (dividerViewHide). The field keeps pointing at the status divider.
        val dividerView = itemView.findViewById<ThingTextView>(R.id.dividerViewHide)
        dividerView?.setIconFont(feature.iconfontStyle, "home_card_line_IC1_N6")

        // Looks up the same id already cached in the dividerViewOffline field, only to set its
        // divider glyph.
        val dividerViewOffline = itemView.findViewById<ThingTextView>(R.id.dividerViewOffline)
        dividerViewOffline?.setIconFont(feature.iconfontStyle, "home_card_line_IC1_N6")
        // The top padding is applied through post, so it runs after the current pass, and
        // requestLayout then re-measures with the new value.
        normalLayout?.post {
            normalLayout?.setPadding(0, getResourceDimen(
                if (ThingPadUtil.isPad()) {
                    com.calverex.smart.base.R.dimen.h
                } else com.calverex.smart.base.R.dimen.Z
            ), 0, 0)
            normalLayout?.requestLayout()
        }
        anchorView?.apply {
            layoutParams?.height = getResourceDimen(
                if (ThingPadUtil.isPad()) {
                    com.calverex.smart.base.R.dimen.Q
                } else com.calverex.smart.base.R.dimen.J
            )
            requestLayout()
        }
        // The start padding applies on both form factors; the top and bottom padding is non-zero
        // only on pad.
        functionLayout?.apply {
            val flVPadding =
                if (ThingPadUtil.isPad()) {
                    getResourceDimen(com.calverex.smart.base.R.dimen.h)
                } else 0
            setPadding(getResourceDimen(com.calverex.smart.base.R.dimen.o), flVPadding, 0, flVPadding)
            requestLayout()
        }
        // The pager height is fixed per form factor. The adapter's click callbacks call back into
        // onItemClick2 and onItemLongClick with the card's itemView.
        functionPager?.apply {
            layoutParams?.height = getResourceDimen(
                if (ThingPadUtil.isPad()) {
                    com.calverex.smart.base.R.dimen.a0
                } else com.calverex.smart.base.R.dimen.U
            )
            val inflater = LayoutInflater.from(itemView.context)
            pagerAdapter = DpFunctionPagerAdapter(
                inflater = inflater,
                disabled = disabled,
                deviceController = deviceController,
                onItemClick = {
                    onItemClick2(itemView, getItemBean())
                },
                onItemLongClick = {
                    onItemLongClick(itemView)
                },
                parentPosition = parentPosition,
                roomDeviceItemBean = roomDeviceBean,
                viewModel = viewModel
            )
            adapter = pagerAdapter
            // Keeps the indicator dot in step with swipes; updateFunctionPages sets the starting
            // index.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    indicatorView?.setIndex(position)
                }
            })
        }
    }

    /**
     * Clears every offline view and restores the function layout, then re-runs updateSwitch and
     * bindFunctions. This undoes what an earlier offline bind changed. bindFunctions may still
     * hide functionLayout again through hideFunctions.
     */
    open fun bindOnlineState(data: HomeItemUIBean, visible: Boolean) {
        functionLayout?.visibility = View.VISIBLE
        space?.visibility = View.GONE
        offlineLayout?.visibility = View.GONE
        dividerViewOffline?.visibility = View.GONE
        offlineTextView?.visibility = View.GONE
        bleOfflineView?.visibility = View.GONE
        updateSwitch(data)
        bindFunctions(data, visible)
    }

    /**
     * The steps must run in this order. updateRoomName runs before updateStatusText because the
     * divider decision reads roomNameView's text. bindFunctions runs before updateByOnlineState so
     * the offline layout can override the function visibility it set.
     */
    fun bind(bean: HomeItemUIBean, visible: Boolean = true) {
        updateTitle(bean)
        updateIcon(bean)
        updateGroupIcon(bean)
        updateSwitch(bean)
        updateRoomName(bean)
        updateStatusText(bean)
        bindFunctions(bean, visible)
        updateByOnlineState(bean, visible)
        updateRecommendScene(bean)
        updateHideState(bean)
    }

    /**
     * Device dps take priority. Sensors are used only when the dp list is null or empty. Example:
     * 2 dps and 3 sensors bind the dps; 0 dps and 3 sensors bind the sensors; neither hides the
     * grid.
     */
    open fun bindFunctions(data: HomeItemUIBean, visible: Boolean) {
        when {
            hasDevices(data) -> {
                bindDeviceData(data, visible)
                updateStatusText(data)
            }

            hasSensorsOnly(data) -> {
                bindSensorData(data, visible)
                updateStatusText(data)
            }

            else -> hideFunctions()
        }
    }

    /**
     * Handles three cases: groups get a non-clickable group glyph; non-groups with a non-empty
     * hint get a clickable exclamation glyph; all others hide the icon and clear its listeners and
     * text.
     */
    open fun updateGroupIcon(bean: HomeItemUIBean) {
        if (bean.isGroup) {
            groupIconView?.visibility = View.VISIBLE
            groupIconView?.setIconFont(feature.iconfontStyle, "home_card_group_IC1_N6")
            deviceNameView?.setOnClickListener(null)
            groupIconView?.setOnClickListener(null)
        } else {
            // Tapping the device name forwards to the icon's click. That click sends a block event
            // carrying the icon's parent view, the bean and the icon.
            if (bean.deviceCardHint?.hint != null && bean.deviceCardHint?.hint!!.isNotEmpty()) {
                groupIconView?.visibility = View.VISIBLE
                groupIconView?.setIconFont(feature.iconfontStyle, "home_card_exclamation")
                deviceNameView?.setOnClickListener { groupIconView?.performClick() }
                groupIconView?.setOnClickListener {
                    serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
                        "device_card_group_icon_click",
                        DeviceCardClickInfo(
                            it.parent as View,
                            bean,
                            it
                        )
                    )
                }
            } else {
                groupIconView?.visibility = View.GONE
                deviceNameView?.setOnClickListener(null)
                groupIconView?.setOnClickListener(null)
                groupIconView?.text = ""
            }
        }
    }

    /**
     * A defaultIconRes of 0 means unset and falls back to the generic device icon. That resource
     * also serves as the placeholder and failure image.
     */
    open fun updateIcon(data: HomeItemUIBean) {
        val defaultRes = if (data.defaultIconRes != 0) {
            data.defaultIconRes
        } else {
            R.drawable.homepage_dev_default_icon
        }
        (iconView?.hierarchy as? GenericDraweeHierarchy)?.setPlaceholderImage(defaultRes)
        (iconView?.hierarchy as? GenericDraweeHierarchy)?.setFailureImage(defaultRes)
        // With no URL, the default resource is set as the actual image, so the placeholder is not
        // left showing.
        if (!data.iconUrl.isNullOrEmpty()) {
            iconView?.setImageURI(data.iconUrl)
        } else {
            iconView?.setActualImageResource(defaultRes)
        }
    }

    open fun updateTitle(bean: HomeItemUIBean) {
        deviceNameView?.text = bean.title
    }

    /**
     * Shared beats local, which beats the real room name. Visibility follows the final text, so a
     * shared device always shows its hint even when roomName is empty.
     */
    open fun updateRoomName(data: HomeItemUIBean) {
        if (data.isShared) {
            roomNameView?.text = getResourceString(R.string.home_adv_device_share_hint)
        } else if (data.isLocalDev) {
            roomNameView?.text = getResourceString(R.string.home_adv_device_local_hint)
        } else {
            roomNameView?.text = data.roomName
        }
        if (!TextUtils.isEmpty(roomNameView?.text)) {
            roomNameView?.visibility = View.VISIBLE
        } else roomNameView?.visibility = View.GONE
        updateSecondGuide()
    }

    /**
     * The status line is hidden while upgrading, while offline, or while BLE-offline unless
     * isBleAndXActivation holds. Otherwise it shows getStatusText, coloured by getSensorStatusType
     * and set in the icon-font typeface so glyphs render.
     */
    open fun updateStatusText(data: HomeItemUIBean) {
        if (data.isUpdating || !isDeviceOnline(data) ||
            (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !isBleAndXActivation(data))
        ) {
            statusView?.text = ""
            statusView?.visibility = View.GONE
            dividerView?.visibility = View.GONE
        } else {
            val text = getStatusText(data)
            if (text.isNullOrEmpty()) {
                statusView?.text = ""
                statusView?.visibility = View.GONE
                dividerView?.visibility = View.GONE
            } else {
                // This visibility is provisional; the check below overrides it using the actual
                // view texts.
                if (!data.roomName.isNullOrEmpty()) {
                    dividerView?.visibility = View.VISIBLE
                } else dividerView?.visibility = View.GONE
                val statusType = getSensorStatusType(data)
                // Example: monitor level 3 gives ALERT and ThingTheme.m2; level 2 gives WARNING
                // and a fixed amber; every other case gives the B3 n3 colour.
                val color = when (statusType) {
                    ThingHomeDeviceCardSensorStatusType.ALERT -> ThingTheme.m2
                    ThingHomeDeviceCardSensorStatusType.WARNING -> Color.parseColor("#FFA000")
                    else -> ThingTheme.B3().n3
                }
                statusView?.setTextColor(color)
                statusView?.text = text
                statusView?.visibility = View.VISIBLE
                // A null typeface means there is no glyph content, so the plain default font is
                // used.
                val typeFace: Typeface = getStatusTypeface(data) ?: Typeface.DEFAULT
                statusView?.typeface = typeFace
            }
            dividerView?.setIconFont(feature.iconfontStyle, "home_card_line_IC1_N6")
            // 这里当状态显示, 室内名称显示等等, 显示到多个view 的时候 需要如此处理
            if ((!TextUtils.isEmpty(roomNameView?.text) && !TextUtils.isEmpty(statusView?.text)).not()) {
                dividerView?.visibility = View.GONE
            } else {
                dividerView?.visibility = View.VISIBLE
            }
            updateSecondGuide()
        }
    }

    /**
     * isOnlineSwitchButtonState, when given, overrides isSwitchVisible; bindOfflineState passes
     * false to force the switch hidden. In the BLE-offline case the method returns early, leaving
     * switchCompat and offlineLayout as they were.
     */
    open fun updateSwitch(
        data: HomeItemUIBean,
        isOnlineSwitchButtonState: Boolean? = null
    ) {
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            switchButton?.setOnClickListener(null)
            switchButton?.visibility = View.GONE
            return
        }
        switchCompat?.visibility = View.GONE
        offlineLayout?.visibility = View.GONE
        switchButton?.visibility = View.GONE
        val hasSwitch = isOnlineSwitchButtonState ?: isSwitchVisible(data)
        if (hasSwitch && isDeviceOnline(data)) {
            // switchType -2 always shows the switch_new glyph in theme colour h, whatever
            // switchStatus is. Other types show the on glyph only when switchStatus is exactly 1.
            if (data.switchType == -2) {
                switchButton?.setIconFont(feature.iconfontStyle, "switch_new")
                switchButton?.setTextColor(
                    ContextCompat.getColor(context, com.calverex.smart.theme.R.color.h)
                )
            } else {
                if (data.switchStatus == 1) {
                    switchButton?.setIconFont(feature.iconfontStyle, "home_card_switch_on_IC5_M3")
                    switchButton?.setTextColor(ThingColorUtils.parseColor(feature?.switchOpenColor))
                } else {
                    switchButton?.setIconFont(feature.iconfontStyle, "home_card_switch_off_IC5_N6")
                    switchButton?.setTextColor(ThingColorUtils.parseColor(feature?.switchCloseColor))
                }
            }
            // The listener captures this bind's data. On a tap it vibrates, plays the loading
            // animation for type -2, notifies the controller, and reports an interaction only when
            // the device's dp parser has a switch dp and a view model exists.
            switchButton?.setOnClickListener {
                if (!disabled) {
                    vibrate(it.context)
                    if (data.switchType == -2) {
                        if (switchCompat != null) {
                            animateWriteOnly(switchCompat!!, it)
                        }
                    }
                    deviceController?.onSwitchClick(data)

                    val deviceService = serviceOf<AbsDeviceService>()
                    val parser = deviceService?.getDpParserByDevId(removeIdPrefix(data.id))
                    val switchDp = parser?.switchDp
                    if (switchDp != null) {
                        viewModel?.let {
                            roomExposure.reportInteraction(
                                parentPosition,
                                roomDeviceBean,
                                it.getRoomId(),
                                it,
                                InteractionType.CLICK_SWITCH,
                                switchDp.getSwitchDps().size,
                                null
                            )
                        }
                    }
                }
            }
            switchButton?.visibility = View.VISIBLE
        } else switchCompat?.visibility = View.GONE
    }

    /**
     * Over 200 ms it fades imageView out while fading view in. imageView.tag holds the running
     * animator until it ends. Android calls onAnimationEnd after onAnimationCancel too, so the
     * reset below can run twice; it only sets fixed values, so both runs give the same state.
     */
    private fun animateCrossFade(
        view: View,
        imageView: View
    ) {
        val animatorSet = AnimatorSet().apply {
            duration = 200L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    logInfo("animation fade => onAnimationEnd")
                    imageView.tag = null
                    imageView.visibility = View.GONE
                    imageView.alpha = 1f
                    view.alpha = 1f
                }

                override fun onAnimationCancel(animation: Animator) {
                    logInfo("animation fade => onAnimationCancel")
                    onAnimationEnd(animation)
                }

                // Start values are forced so the fade begins from a hidden view and a fully opaque
                // imageView, whatever state a previous run left.
                override fun onAnimationStart(animation: Animator) {
                    imageView.tag = animation
                    logInfo("animation fade => onAnimationStart")
                    view.alpha = 0f
                    view.visibility = View.VISIBLE
                    imageView.alpha = 1f
                    imageView.visibility = View.VISIBLE
                }
            })
        }
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        )
        animatorSet.start()
    }

    /**
     * Shows a tinted CrossFadeDrawable on imageView while view is INVISIBLE, which keeps its
     * layout space. When the drawable's animation ends normally, animateCrossFade swaps back; a
     * cancel instead restores view at once without fading.
     */
    private fun animateWriteOnly(
        imageView: ImageView,
        view: View
    ) {
        val crossFadeDrawable = CrossFadeDrawable(
            imageView.context,
            object : Animator.AnimatorListener {
                // Set by a cancel so the end callback that follows does not start the cross-fade.
                // It is cleared on each start.
                private var canceled = false

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    imageView.tag = null
                    logInfo("animation loading => onAnimationEnd")
                    if (!canceled) animateCrossFade(view, imageView)
                }

                override fun onAnimationCancel(animation: Animator) {
                    logInfo("animation loading => onAnimationCancel")
                    canceled = true
                    imageView.tag = null
                    view.visibility = View.VISIBLE
                    imageView.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator) {
                    canceled = false
                    imageView.tag = animation
                    logInfo("animation loading => onAnimationStart")
                    view.visibility = View.INVISIBLE
                    imageView.visibility = View.VISIBLE
                }
            }
        )
        val tintColor = ContextCompat.getColor(imageView.context, com.calverex.smart.theme.R.color.h0)
        val filter = SimpleColorFilter(tintColor)
        crossFadeDrawable.setColorFilter(filter)
        imageView.setImageDrawable(crossFadeDrawable)
        // Started through post so the drawable begins animating after setImageDrawable has been
        // processed by the view.
        imageView.post {
            crossFadeDrawable.startAnimation()
        }

    }


    // 翻译成文案层
    open fun toDeviceFunctions(
        context: Context,
        deviceUiBeanList: List<ClientDpUiBean>?
    ): List<HomeDeviceFunctionDataBean> {
        // Maps each dp one to one, keeping order. Bool dps get a fixed content-description key.
        // Color.parseColor throws IllegalArgumentException on an unparsable iconColor, which
        // aborts the whole mapping.
        val functionDataList: MutableList<HomeDeviceFunctionDataBean> = ArrayList()
        deviceUiBeanList?.forEach { dp ->
            val data = HomeDeviceFunctionDataBean().apply {
                parentId = dp.parentId
                id = dp.id
                title = dp.title
                titleColor = dp.getNameColor(context)
                status = dp.status
                statusColor = dp.getStatusColor(context)
                icon = dp.iconFontContent
                iconColor = Color.parseColor(dp.iconColor)
                isBoolDp = dp.isBoolDp
                description = if (dp.isBoolDp) "SWITCH_CONTENT_DESCRIPTION" else ""
            }
            functionDataList.add(data)
        }
        return functionDataList
    }

    // 翻译成文案层
    open fun sensorsToFunctions(
        context: Context,
        deviceUiBeanList: List<SensorUIBean>?
    ): List<HomeDeviceFunctionDataBean> {
        // Sensors with empty content are dropped, so the result can be shorter than the input.
        // Their status and icon colours come from theme colours x and y, not from the sensor bean.
        val functionDataList: MutableList<HomeDeviceFunctionDataBean> = ArrayList()
        deviceUiBeanList?.forEach { dp ->
            if (!TextUtils.isEmpty(dp.content)) {
                val data = HomeDeviceFunctionDataBean().apply {
                    id = dp.dpId
                    status = dp.content
                    statusColor = ThingTheme.getColor(context, com.calverex.smart.theme.R.color.x)
                    icon = dp.icon
                    iconColor = ThingTheme.getColor(context, com.calverex.smart.theme.R.color.y)
                }
                functionDataList.add(data)
            }
        }
        return functionDataList
    }

    /**
     * Reads the system 12/24 setting. Only the exact value "12" selects the month-day, 12-hour
     * clock with AM/PM marker; any other value, including null, uses the 24-hour clock.
     */
    private fun formatTime(monitorUIBean: MonitorUIBean): String {
        return if ("12" == Settings.System.getString(
                MicroContext.getApplication().contentResolver,
                Settings.System.TIME_12_24
            )
        ) {
            SimpleDateFormat("MM-dd hh:mma", Locale.getDefault()).format(monitorUIBean.timeStamp)
        } else {
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(monitorUIBean.timeStamp)
        }
    }

    /**
     * Levels 1 to 3 put an icon-font glyph and a space before the time, level -1 gives the bare
     * time, and any other level gives "". The result is never null despite the nullable type.
     */
    fun formatMonitorText(monitorUIBean: MonitorUIBean): String? {
        return when (monitorUIBean.level) {
            1, 2, 3 -> "\uE64F ${
                formatTime(
                    monitorUIBean
                )
            }"

            -1 -> formatTime(monitorUIBean)

            else -> ""
        }
    }

    /**
     * Returns the cached icon font only when the status line can hold glyphs. It returns null
     * while upgrading, while offline with BLE status INVISIBLE, or when there is neither a monitor
     * bean nor any sensor.
     */
    fun getStatusTypeface(data: HomeItemUIBean): Typeface? {
        if (data.isUpdating ||
            (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && !data.isOnline) ||
            (data.monitorUIBean == null && data.sensorUIBeanList.isNullOrEmpty())
        ) {
            return null
        }
        return getIconFontCache()
    }

    /**
     * A monitor bean takes precedence. Sensor text appears only when both the dp list and the
     * sensor list are non-empty. Example: 2 dps with sensors [icon A "23°C", icon B ""] give
     * iconHtml(A) + "23°C" + two spaces; the empty sensor is skipped and the trailing spaces
     * remain.
     */
    fun getStatusText(data: HomeItemUIBean): CharSequence? = when {
        data.monitorUIBean != null -> {
            data.monitorUIBean?.let {
                formatMonitorText(it)
            }
        }

        data.deviceUiBeanList.isEmpty() || data.sensorUIBeanList.isNullOrEmpty() -> ""
        else -> {
            val sb = StringBuilder()
            for (i in data.sensorUIBeanList!!) {
                if (!TextUtils.isEmpty(i.content)) {
                    sb.append(iconHtml(i.icon ?: ""))
                    sb.append(i.content)
                    sb.append("  ")
                }
            }
            sb.toString()
        }
    }

    /**
     * Only monitor levels map to severities: 2 is WARNING, 3 is ALERT, and any other level,
     * including 1 and -1, is NOTIFICATION. Without a monitor bean the type is NORMAL.
     */
    fun getSensorStatusType(data: HomeItemUIBean): ThingHomeDeviceCardSensorStatusType {
        return if (data.monitorUIBean != null) {
            when (data.monitorUIBean?.level) {
                2 -> ThingHomeDeviceCardSensorStatusType.WARNING
                3 -> ThingHomeDeviceCardSensorStatusType.ALERT
                else -> ThingHomeDeviceCardSensorStatusType.NOTIFICATION
            }
        } else ThingHomeDeviceCardSensorStatusType.NORMAL
    }

    /**
     * Swaps the function grid for the spacer group, so the card keeps its height with nothing to
     * show.
     */
    open fun hideFunctions() {
        functionLayout?.visibility = View.GONE
        spaceGroup?.visibility = View.VISIBLE
    }

    /**
     * Hides the switch and functions, then picks a layout. With no dp functions it shows the
     * compact text row; with dps it shows the full offlineLayout. Within each layout, upgrading
     * beats BLE-offline, which beats plain offline.
     */
    open fun bindOfflineState(data: HomeItemUIBean) {
        updateSwitch(data, isOnlineSwitchButtonState = false)
        hideFunctions()
        if (!hasDevices(data)) {
            offlineLayout?.visibility = View.GONE
            bleOfflineView?.visibility = View.GONE
            dividerViewOffline?.visibility = View.VISIBLE
            offlineTextView?.apply {
                visibility = View.VISIBLE
                setTextColor(ThingColorUtils.parseColor(feature?.bleOfflineColor))
                if (data.isUpdating) {
                    offlineTextView?.text =
                        getResString(R.string.sl_homepage_upgrading)
                } else if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
                    dividerViewOffline?.visibility = View.GONE
                    offlineTextView?.visibility = View.GONE
                    bleOfflineView?.apply {
                        visibility = View.VISIBLE
                        setIconFont(feature?.iconfontStyle, "home_card_bluetooth_IC5_N6")
                        setTextColor(ThingColorUtils.parseColor(feature?.switchCloseColor))
                    }

                } else if (!data.isOnline && (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE || isBleAndXActivation(data))) {
                    setTextColor(ThingTheme.B3().n3)
                    if (data.isLocalDev) {
                        offlineTextView?.text =
                            getResString(R.string.thing_local_device_disconnect)
                    } else {
                        offlineTextView?.text =
                            getResString(R.string.devicelist_offline_remind)
                    }
                }
            }
        } else {
            // functionLayout is INVISIBLE rather than GONE, so it still takes space and the
            // overlay sits in the grid's area without the card shrinking.
            dividerViewOffline?.visibility = View.GONE
            offlineTextView?.visibility = View.GONE
            bleOfflineView?.visibility = View.GONE
            functionLayout?.visibility = View.INVISIBLE
            offlineLayout?.visibility = View.VISIBLE
            spaceGroup?.visibility = View.GONE
            offlineText?.setTextColor(ThingColorUtils.parseColor(feature?.bleOfflineColor))
            if (data.isUpdating) {
                offlineText?.text = getResString(R.string.diyhome_large_card_dev_upgrading)
                offlineIcon?.setImageResource(R.drawable.ic_diyhome_large_card_dev_update)
                offlineIcon?.imageTintList = ColorStateList.valueOf(ThingTheme.B3().n3)
                offlineIcon?.imageTintMode = PorterDuff.Mode.SRC_IN
            } else if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
                offlineText?.text =
                    getResString(R.string.diyhome_large_card_ble_device_disconnect)
                offlineIcon?.setImageResource(R.drawable.ic_diyhome_large_card_dev_ble_offline)
                offlineIcon?.imageTintList = ColorStateList.valueOf(ThingTheme.B3().n3)
                offlineIcon?.imageTintMode = PorterDuff.Mode.SRC_IN

            } else if (!data.isOnline && (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE || isBleAndXActivation(data))) {
                offlineIcon?.setImageResource(R.drawable.ic_diyhome_large_card_dev_offline)
                offlineIcon?.imageTintList = ColorStateList.valueOf(ThingTheme.B3().n3)
                offlineIcon?.imageTintMode = PorterDuff.Mode.SRC_IN
                offlineText?.setTextColor(ThingTheme.B3().n3)
                if (data.isLocalDev) {
                    offlineText?.text =
                        getResString(R.string.diyhome_large_card_local_device_disconnect)
                } else {
                    offlineText?.text =
                        getResString(R.string.diyhome_large_card_dev_offline_remind)
                }
            }
        }
    }

    /**
     * Null-safe: a null dp list counts as empty, but a null sensor list means there are no
     * sensors.
     */
    private fun hasSensorsOnly(data: HomeItemUIBean): Boolean {
        return (data.deviceUiBeanList.isNullOrEmpty()) &&
            (data.sensorUIBeanList != null && data.sensorUIBeanList.isNotEmpty())
    }

    private fun hasDevices(data: HomeItemUIBean): Boolean {
        return data.deviceUiBeanList?.isNotEmpty() == true
    }

    /**
     * On this path the dp count is always 0, so the pager and indicator start GONE. If visible is
     * true, updateFunctionPages then recomputes both from the page count; if false, they stay
     * hidden.
     */
    open fun bindSensorData(data: HomeItemUIBean, visible: Boolean) {
        functionLayout?.visibility = View.VISIBLE
        spaceGroup?.visibility = View.GONE
        space?.visibility = View.GONE
        offlineLayout?.visibility = View.GONE
        val devCount = data.deviceUiBeanList?.size ?: 0
        functionPager?.visibility =
            if (devCount > 0 && visible) View.VISIBLE else View.GONE
        indicatorView?.visibility =
            if (devCount > 1 && visible) View.VISIBLE else View.GONE
        data.sensorUIBeanList?.let {
            if (visible) {
                updateFunctionPages(
                    data,
                    sensorsToFunctions(context, it),
                    visible = visible
                )
            }
        }
    }


    /**
     * When visible is false no pages are built, and the pager keeps whatever visibility and pages
     * it had before.
     */
    open fun bindDeviceData(data: HomeItemUIBean, visible: Boolean) {
        functionLayout?.visibility = View.VISIBLE
        spaceGroup?.visibility = View.GONE
        space?.visibility = View.GONE
        offlineLayout?.visibility = View.GONE
        if (visible)
            data.deviceUiBeanList?.let { updateFunctionPages(data, toDeviceFunctions(context, it), visible) }
    }

    /**
     * Splits the list into pages of four by index / 4. ArrayMap keeps keys sorted by hash and an
     * Int hashes to itself, so pages come out in order. Example: 9 entries give pages 0, 1 and 2
     * holding 4, 4 and 1 entries.
     */
    private fun updateFunctionPages(
        bean: HomeItemUIBean,
        devfunlist: List<HomeDeviceFunctionDataBean>?,
        visible: Boolean
    ) {
        val pageList = mutableListOf<ClientDpUiBeanPageBean>()
        val pageMap: ArrayMap<Int, ArrayList<HomeDeviceFunctionDataBean>> = ArrayMap()
        devfunlist?.forEachIndexed { index, list ->
            // 计算是第几页，4个一页
            val page = index / 4
            if (pageMap[page] == null) {
                pageMap[page] = ArrayList()
            }
            pageMap[page]?.add(list)
        }
        if (pageMap.isNotEmpty()) {
            val iterator = pageMap.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val key = entry.key
                val value = entry.value
                val data = ClientDpUiBeanPageBean(bean, key, value)
                pageList.add(data)
            }
        }
        pagerAdapter?.update(pageList, disabled)
        // Counts pages, not functions: one page shows the pager without the indicator, and two or
        // more pages show both.
        val devCount = pageList?.size ?: 0
        functionPager?.visibility =
            if (devCount > 0 && visible) View.VISIBLE else View.GONE
        indicatorView?.visibility =
            if (devCount > 1 && visible) View.VISIBLE else View.GONE
        indicatorView?.setItemCount(pageList.size)
        // The !! requires func_pager to exist in the layout. currentItem is re-applied so the
        // indicator matches the page the pager stays on after the update.
        indicatorView?.setIndex(functionPager!!.currentItem)
    }

    /**
     * 是否展示状态 开关
     */
    private fun isSwitchVisible(bean: HomeItemUIBean): Boolean {
        // True for switchType -2 regardless of status, otherwise for any switchStatus other than
        // 0.
        return bean?.switchType == -2 || bean?.switchStatus != 0
    }

    /**
     * The guide hides only when all three views are GONE; INVISIBLE still counts as shown.
     */
    private fun updateSecondGuide() {
        if (statusView?.visibility != View.GONE || dividerView?.visibility != View.GONE || roomNameView?.visibility != View.GONE) {
            secondGuide?.visibility = View.VISIBLE
        } else {
            secondGuide?.visibility = View.GONE
        }
    }

    /**
     * Shown only on phones and only when the recommended scene has a non-empty name. The icon
     * bitmap loads asynchronously as the start compound drawable and is cleared if loading fails.
     * The background accepts hex with or without a leading "#", so "FF8800" becomes "#FF8800".
     */
    private fun updateRecommendScene(bean: HomeItemUIBean) {
        if (!ThingPadUtil.isPad() && bean.sceneRecommendUIBean?.name.isNullOrEmpty().not()) {
            recommendView?.visibility = View.VISIBLE
            sceneTitleView?.text = bean.sceneRecommendUIBean?.name
            sceneIconView?.let {
                it.compoundDrawablePadding =
                    it.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.B)
                FrescoUtils.loadBitmap(
                    it.context,
                    bean.sceneRecommendUIBean?.iconUrl ?: "",
                    { bitmap ->
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            it,
                            BitmapDrawable(it.context.resources, bitmap),
                            null,
                            null,
                            null
                        )
                    },
                    { TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null, null) },
                )
                it.text = bean.sceneRecommendUIBean?.iconTitle
                val res = bean.sceneRecommendUIBean?.background?.let {
                    if (it.startsWith("#")) {
                        Color.parseColor(it)
                    } else {
                        Color.parseColor("#$it")
                    }
                }
                it.backgroundTintList = res?.let {
                    ColorStateList.valueOf(it)
                }
            }
            recommendView?.setOnClickListener {
                deviceController?.onDeviceSceneClick(bean)
            }
        } else {
            recommendView?.visibility = View.GONE
            sceneTitleView?.text = ""
            recommendView?.setOnClickListener(null)
        }
    }

    /**
     * Groups never take the offline path. Example: an offline device or an upgrading device goes
     * offline; an offline group stays in the online state.
     */
    private fun updateByOnlineState(bean: HomeItemUIBean, visible: Boolean) {
        val shouldOffline = (!bean.isOnline && !bean.isGroup) ||
            (bean.isUpdating && !bean.isGroup)

        if (shouldOffline) {
            bindOfflineState(bean)
        } else {
            bindOnlineState(bean, visible)
        }
    }
    private fun updateHideState(bean: HomeItemUIBean) {
        hideStateGroup?.visibility = if (bean.isHide()) View.VISIBLE else View.GONE
    }

    private class ViewClick : View.OnClickListener {

        private lateinit var eventName: String
        private lateinit var bean: HomeItemUIBean

        override fun onClick(v: View) {
            serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
                eventName,
                DeviceCardClickInfo(
                    v.parent.parent as View,
                    bean
                )
            )
        }
    }
}
