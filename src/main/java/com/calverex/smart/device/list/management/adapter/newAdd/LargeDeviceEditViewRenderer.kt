/*
 * Binds one HomeItemUIBean to a large device card as soon as the renderer is constructed. The init
 * block first runs onViewCreated, which caches the child views, sizes the layout for pad or phone,
 * and attaches a paging adapter whose indicator follows swipes. It then runs bindData, a fixed
 * chain of update methods for title, icon, switch, sensor line, function pages and online or
 * offline status. Several of these methods write the same views (contentLayout, switchLayout,
 * lineIcon, footerView), so the last writer in bindData decides what is shown. All update methods
 * need onViewCreated to have set the lateinit context first.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.R as BaseR
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.SensorUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.getResString
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.management.R
import com.calverex.smart.device.list.management.adapter.isBleXActivated
import com.calverex.smart.device.list.management.adapter.isCardOnline
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.FrescoUtils
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicelinearcard.feature.HomeDeviceLinearCardFeatureBean
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.widget.ThingTextView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Both constructor values are used only by the init block at the end of the class. No other method
 * reads itemView or homeItemUIBean, and each update method takes its bean as a parameter instead.
 */
class LargeDeviceEditViewRenderer(private val itemView: View, private val homeItemUIBean: HomeItemUIBean) {
    /**
     * Set in onViewCreated. It is read by updateDevicePages, updateSensorPages and updateSwitch,
     * which throw UninitializedPropertyAccessException if they run before it is set.
     */
    private lateinit var context: Context
    /**
     * Stays false within this class. It is passed to the adapter both when the adapter is built
     * and on every updatePages call.
     */
    private var simpleMode: Boolean = false

    private var pagerAdapter: DpFunctionPagerAdapter? = null
    private var indicatorView: NewIndicatorView? = null
    private var viewPager: ViewPager2? = null

    private var contentLayout: LinearLayout? = null
    private var extraView: View? = null
    /**
     * Resolved on first use, which happens when onViewCreated builds the pager adapter. The !!
     * throws a NullPointerException if the service lookup returns null.
     */
    private val deviceControllerDelegate = lazy { serviceOf(AbsDeviceListService::class)!!.deviceListConfig.deviceListController }
    /**
     * Built once on first use. The theme colour tokens are parsed and turned back into hex
     * strings, so updateSwitch and updateOfflineState can parse them again with
     * ThingColorUtils.parseColor. iconfontStyle is the style passed to every setIconfont call in
     * this class.
     */
    private val featureDelegate = lazy { HomeDeviceLinearCardFeatureBean().apply {
            bleOfflineColor =
                ColorUtil.toHexString(ThingColorUtils.parseColor("@Color(B3.N3)"))
            switchOpenColor =
                ColorUtil.toHexString(ThingColorUtils.parseColor("@Color(M3)"))
            switchCloseColor =
                ColorUtil.toHexString(ThingColorUtils.parseColor("@Color(B3.N6)"))
            iconfontStyle =
                "default_iconfont"
        }
        
    }

    private var topLayout: ConstraintLayout? = null
    private var titleText: TextView? = null
    private var groupIconText: TextView? = null
    private var iconImage: SimpleDraweeView? = null
    private var roomNameText: TextView? = null
    private var contentGroup: Group? = null
    private var offlineView: TextView? = null

    private var bleOfflineText: TextView? = null

    private var switchLayout: LinearLayout? = null

    private var switchText: TextView? = null
    private var switchIcon: ImageView? = null

    private var lineIcon: TextView? = null
    private var monitorText: TextView? = null
    private var footerView: View? = null

    private var statusIcon: ImageView? = null
    private var statusText: TextView? = null
    private var recommendLayout: ConstraintLayout? = null
    private var recommendIcon: TextView? = null
    private var recommendText: TextView? = null

    /**
     * Shown only when the bound bean has isHide set (see updateGroupVisibility).
     */
    private var hiddenGroup: Group? = null


    /**
     * Caches every child view the update methods use. A missing id leaves its field null, and each
     * later access uses a safe call, so an absent view is skipped instead of crashing. The only
     * exception is viewPager in updatePages. This method also applies the divider glyph, pad or
     * phone sizing, and the pager adapter.
     */
    fun onViewCreated(view: View) {
        context = view.context
        titleText = view.findViewById(R.id.device_title)
        groupIconText = view.findViewById(R.id.device_hint_icon)
        iconImage = view.findViewById(R.id.device_icon)

        roomNameText = view.findViewById(R.id.device_room_name)
        lineIcon = view.findViewById(R.id.device_divider)

        monitorText = view.findViewById(R.id.device_monitor)
        bleOfflineText = view.findViewById(R.id.device_ble_offline)

        offlineView = view.findViewById(R.id.device_offline)

        switchText = view.findViewById(R.id.device_switch)

        switchIcon = view.findViewById(R.id.device_switch_icon)
        switchLayout = view.findViewById(R.id.device_switch_layout)
        statusIcon = view.findViewById(R.id.device_status_icon)
        statusText = view.findViewById(R.id.device_status)
        contentLayout = view.findViewById(R.id.device_content)
        extraView = view.findViewById(R.id.device_extra)
        topLayout = view.findViewById(R.id.device_top)
        contentLayout = view.findViewById(R.id.device_content)
        contentGroup = view.findViewById(R.id.device_content_group)
        viewPager = view.findViewById(R.id.device_pager)
        indicatorView = view.findViewById(R.id.device_indicator)
        footerView = view.findViewById(R.id.device_footer)

        recommendLayout = view.findViewById(R.id.recommend_layout)
        recommendIcon = view.findViewById(R.id.recommend_icon)
        recommendText = view.findViewById(R.id.recommend_name)
        hiddenGroup = view.findViewById(R.id.device_hidden_group)

        // The divider view and the offline view both get the same line glyph in the feature's
        // icon-font style.
        view.findViewById<ThingTextView>(R.id.device_line)?.let {
            setIconfont(it, getFeature().iconfontStyle, "home_card_line_IC1_N6")
        }
        view.findViewById<ThingTextView>(R.id.device_offline)?.let {
            setIconfont(it, getFeature().iconfontStyle, "home_card_line_IC1_N6")
        }
        // 更新 extraView 高度
        extraView?.let { view ->
            view.layoutParams?.let {
                // Phones and pads use different extra heights. The value is written to the
                // existing layout params only when the view already has params, and requestLayout
                // then makes the new height take effect.
                val dp = if (ThingPadUtil.isPad()) {
                    getResourceDimen(BaseR.dimen.pad_extra_height)
                } else {
                    getResourceDimen(BaseR.dimen.extra_height)
                }
                it.height = dp
            }
            view.requestLayout()
        }

        // 更新顶部布局padding
        topLayout?.post {
            val topPadding = if (ThingPadUtil.isPad()) {
                getResourceDimen(BaseR.dimen.pad_content_padding)
            } else {
                getResourceDimen(BaseR.dimen.top_padding)
            }.toInt()
            topLayout?.setPadding(0, topPadding, 0, 0)
            topLayout?.requestLayout()
        }

        // 更新内容布局padding
        contentLayout?.let {
            // On a pad the content gets equal top and bottom padding from the pad dimension. On a
            // phone both are reset to 0.
            val padding = if (ThingPadUtil.isPad()) {
                getResourceDimen(BaseR.dimen.pad_content_padding).toInt()
            } else {
                0
            }
            it.setPadding(0, padding, 0, padding)
            it.requestLayout()
        }

        viewPager?.let { viewPager ->
            if (ThingPadUtil.isPad()) {
                getResourceDimen(BaseR.dimen.pad_pager_size)
            } else {
                getResourceDimen(BaseR.dimen.pager_size)
            }
            // The adapter is created once per renderer and kept in pagerAdapter. updatePages can
            // then push new page lists into it without rebuilding the pager.
            DpFunctionPagerAdapter(
                LayoutInflater.from(view.context), simpleMode,
                getDeviceController(),
                { _: View ->

                },
                { true }
            ).let {
                pagerAdapter = it
                viewPager.adapter = it
            }

            // Keeps the indicator in step with user swipes. updatePages sets the index itself when
            // the data changes.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    indicatorView?.setIndex(position)
                }
            })
        }

    }

    /**
     * The order matters. updateSwitch and updateFunctionPages run first, and then updateStatus
     * runs either updateOfflineState, which hides the switch and swaps content for the group
     * layout, or updateOnlineState, which runs updateSwitch and updateFunctionPages again. The
     * status branch therefore has the final say over switch and content visibility.
     * updateSensorStatus can run up to three times, since updateFunctionPages calls it as well.
     */
    private fun bindData(bean: HomeItemUIBean, valid: Boolean) {
        updateTitle(bean)
        updateIcon(bean)
        updateHintIcon(bean)
        updateRoomName(bean)
        updateSwitch(bean)
        updateSensorStatus(bean)
        updateFunctionPages(bean, valid)
        updateStatus(bean, valid)
        updateRecommandScene(bean)
        updateGroupVisibility(bean)
    }

    private fun updateGroupVisibility(bean: HomeItemUIBean) {
        // hiddenGroup is visible only for hidden items and gone otherwise.
        hiddenGroup?.visibility = if (bean.isHide) View.VISIBLE else View.GONE
    }

    private fun updateRecommandScene(bean: HomeItemUIBean) {
        // The scene row appears only on phones, and only when the recommended scene has a
        // non-empty name. Otherwise the row is hidden and its name is cleared.
        if (!ThingPadUtil.isPad() && bean.sceneRecommendUIBean?.name?.isNotEmpty() == true) {
            recommendLayout?.visibility = View.VISIBLE
            bean.sceneRecommendUIBean?.let { sceneRecommend ->
                recommendText?.text = sceneRecommend.name
                recommendIcon?.let { textView ->
                    textView.compoundDrawablePadding =
                        textView.context.resources.getDimensionPixelSize(
                            BaseR.dimen.recommend_drawable_padding
                        )
                    // Loads the icon asynchronously, passing an empty string when iconUrl is null.
                    // On success the bitmap becomes the start compound drawable at its intrinsic
                    // size; on failure the start drawable is cleared.
                    FrescoUtils.loadBitmap(
                        textView.context,
                        sceneRecommend.iconUrl ?: "",
                        { bitmap: Bitmap ->
                            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                textView, BitmapDrawable(textView.context.resources, bitmap),
                                null, null, null
                            )
                        }, {
                            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                textView, null,
                                null, null, null
                            )
                        })
                    // Set straight away. The drawable arrives later through the load callbacks
                    // above.
                    textView.text = sceneRecommend.iconTitle
                    val backgroundColor = sceneRecommend.background?.let {
                            // Accepts colours with or without a leading '#'. For example, "FF0000"
                            // becomes "#FF0000". Color.parseColor throws IllegalArgumentException
                            // for text it cannot parse. A null background gives a null tint list,
                            // which clears any tint.
                            Color.parseColor(if (!it.startsWith("#")) "#$it" else it)
                        }
                    textView.backgroundTintList =
                        backgroundColor?.let { ColorStateList.valueOf(it) }
                }
            }
        } else {
            recommendLayout?.visibility = View.GONE
            recommendText?.text = ""
        }
    }

    /**
     * Reached from updateFunctionPages only when deviceUiBeanList is null or empty. So the count
     * here is 0 and the pager and indicator start out GONE. When valid is true and
     * sensorUIBeanList is non-null, updatePages recomputes both from the real number of sensor
     * pages.
     */
    fun updateSensorPages(data: HomeItemUIBean, valid: Boolean) {
        contentLayout?.visibility = View.VISIBLE
        contentGroup?.visibility = View.GONE
        switchLayout?.visibility = View.GONE
        val count = data.deviceUiBeanList?.size ?: 0
        viewPager?.visibility = if (count > 0 && valid) View.VISIBLE else View.GONE
        indicatorView?.visibility = if (count > 1 && valid) View.VISIBLE else View.GONE
        if (valid) {
            val sensorList = data.sensorUIBeanList
            if (sensorList != null) {
                // Sensors with empty content are dropped, so four sensors where one has no content
                // give three items on a single page.
                val list = buildSensorItems(context, sensorList)
                updatePages(data, list, valid)
            }
        }
    }

    /**
     * When valid is false, the pager and indicator keep whatever visibility they had before. Only
     * the content, group and switch rows are reset here.
     */
    fun updateDevicePages(data: HomeItemUIBean, valid: Boolean) {
        contentLayout?.visibility = View.VISIBLE
        contentGroup?.visibility = View.GONE
        switchLayout?.visibility = View.GONE
        if (valid) {
            val deviceList = data.deviceUiBeanList
            if (deviceList != null) {
                val list = buildFunctionItems(context, deviceList)
                updatePages(data, list, valid)
            }
        }
    }

    /**
     * Splits the items into pages of at most four, using index / 4. For example, 9 items put
     * indices 0–3 on page 0, 4–7 on page 1 and 8 on page 2. That makes three pages, so the
     * indicator is shown. A null or empty list gives zero pages, and the pager and indicator are
     * hidden.
     */
    private fun updatePages(
        data: HomeItemUIBean,
        devfunlist: List<HomeDeviceFunctionDataBean>?, valid: Boolean
    ) {
        val list = mutableListOf<ClientDpUiBeanPageBean>()
        // 每页最多 4 个功能项
        val map = ArrayMap<Int, MutableList<HomeDeviceFunctionDataBean>>()
        devfunlist?.forEachIndexed { index, bean ->
            val pager = index / 4
            var pagerList = map[pager]
            if (pagerList == null) {
                pagerList = mutableListOf()
                map[pager] = pagerList
            }
            pagerList.add(bean)
        }

        if (map.isNotEmpty()) {
            // Each page gets its own copy of the item list, so a page bean does not share the
            // mutable list held by the map.
            map.forEach { (pager, items) ->
                list.add(ClientDpUiBeanPageBean(data, pager, ArrayList(items)))
            }
        }

        // The adapter is refreshed before visibility and indicator state are set, so the indicator
        // count matches what the pager now holds.
        pagerAdapter?.update(list, simpleMode)

        viewPager?.visibility = if (list.size > 0 && valid) View.VISIBLE else View.GONE
        indicatorView?.visibility = if (list.size > 1 && valid) View.VISIBLE else View.GONE
        indicatorView?.setItemCount(list.size)
        // The indicator is re-synced to the pager's current item after the page count changes. The
        // !! means this method needs the device_pager view to exist.
        indicatorView?.setIndex(viewPager!!.currentItem)
    }

    /**
     * Groups always take the online path. A non-group device takes the offline path when it is
     * offline or updating. For example, isOnline=true with isUpdating=true and isGroup=false still
     * goes to updateOfflineState.
     */
    private fun updateStatus(bean: HomeItemUIBean, valid: Boolean) {
        if ((!bean.isOnline && !bean.isGroup) || (bean.isUpdating && !bean.isGroup)) {
            updateOfflineState(bean)
        } else {
            updateOnlineState(bean, valid)
        }
    }

    /**
     * For groups, the group glyph wins over any hint. A non-group card shows the exclamation glyph
     * only when its hint text is non-empty; otherwise the view is hidden and its text cleared.
     */
    fun updateHintIcon(bean: HomeItemUIBean) {
        if (bean.isGroup) {
            groupIconText?.visibility = View.VISIBLE
            groupIconText?.let {
                setIconfont(it, getFeature().iconfontStyle, "home_card_group_IC1_N6")
            }
        } else {
            if (bean.deviceCardHint?.hint?.isNotEmpty() == true) {
                groupIconText?.visibility = View.VISIBLE
                groupIconText?.let {
                    setIconfont(it, getFeature().iconfontStyle, "home_card_exclamation")
                }
            } else {
                groupIconText?.visibility = View.GONE
                groupIconText?.text = ""
            }
        }
    }

    /**
     * A defaultIconRes of 0 means none was given, so the module's default drawable is used. That
     * drawable also serves as placeholder and failure image, so a URL that fails to load still
     * shows it.
     */
    fun updateIcon(data: HomeItemUIBean) {
        val defaultIcon = if (data.defaultIconRes != 0) {
            data.defaultIconRes
        } else {
            R.drawable.ic_device_default
        }
        iconImage?.hierarchy?.setPlaceholderImage(defaultIcon)
        iconImage?.hierarchy?.setFailureImage(defaultIcon)

        val url = data.iconUrl
        if (!url.isNullOrEmpty()) {
            iconImage?.setImageURI(url)
        } else {
            iconImage?.setActualImageResource(defaultIcon)
        }
    }

    fun updateTitle(bean: HomeItemUIBean) {
        titleText?.text = bean.title
    }

    private fun getDeviceController(): IDeviceListController {
        return deviceControllerDelegate.value
    }

    /**
     * Priority is shared, then local, then the room name. Visibility follows the text that
     * results, so an empty or null room name hides the view. The footer is then recomputed.
     */
    fun updateRoomName(data: HomeItemUIBean) {
        when {
            data.isShared -> roomNameText?.text = getResourceString(R.string.device_shared)
            data.isLocalDev -> roomNameText?.text = getResourceString(R.string.device_local)
            else -> roomNameText?.text = data.roomName
        }

        if (!TextUtils.isEmpty(roomNameText?.text)) {
            roomNameText?.visibility = View.VISIBLE
        } else {
            roomNameText?.visibility = View.GONE
        }
        updateDividerVisibility()
    }

    private fun getFeature(): HomeDeviceLinearCardFeatureBean {
        return featureDelegate.value
    }

    /**
     * The sensor line shows only when the device is not updating, the card is online, and BLE is
     * not offline unless isBleXActivated is true. For example, BLE_OFFLINE with activation true
     * still shows the line.
     */
    fun updateSensorStatus(data: HomeItemUIBean) {
        val isActive = isBleXActivated(data)
        val isOfflineData = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE
        val shouldShow =
            !data.isUpdating && isCardOnline(data) && (!isOfflineData || isActive)
        if (!shouldShow) {
            monitorText?.text = ""
            monitorText?.visibility = View.GONE
            lineIcon?.visibility = View.GONE
            return
        }

        // For sensor-only cards, buildStatusText returns text only when a monitor is present,
        // because its sensor branch needs a non-empty device list. Without a monitor, the line is
        // hidden on those cards.
        val statusText = buildStatusText(data)
        if (statusText?.isNotEmpty() == true) {
            if (data.roomName.isNullOrEmpty()) {
                lineIcon?.visibility = View.GONE
            } else {
                lineIcon?.visibility = View.VISIBLE
            }
            val statusType = resolveSensorStatusType(data)
            // Level 3 monitors use the theme's alert colour and level 2 uses a fixed hex colour.
            // Everything else, including cards without a monitor, uses the neutral theme colour.
            val color = when (statusType) {
                ThingHomeDeviceCardSensorStatusType.ALERT -> ThingTheme.m2
                ThingHomeDeviceCardSensorStatusType.WARNING -> Color.parseColor("#FFA000")
                else -> ThingTheme.B3().n3
            }
            monitorText?.setTextColor(color)
            monitorText?.text = statusText
            monitorText?.visibility = View.VISIBLE
            // Falls back to the default typeface when resolveTypeface returns null.
            monitorText?.typeface = resolveTypeface(data) ?: Typeface.DEFAULT
        } else {
            monitorText?.text = ""
            monitorText?.visibility = View.GONE
            lineIcon?.visibility = View.GONE
        }

        lineIcon?.let {
            setIconfont(it, getFeature().iconfontStyle, "home_card_line_IC1_N6")
        }

        // This decides the divider, overriding the room-name check above. The divider shows only
        // when both the room name text and the monitor text are non-empty.
        if (roomNameText?.text.isNullOrEmpty() || monitorText?.text.isNullOrEmpty()) {
            lineIcon?.visibility = View.GONE
        } else {
            lineIcon?.visibility = View.VISIBLE
        }
        updateDividerVisibility()
    }

    /**
     * The switch is first forced off, and showGroupLayout swaps content for the group layout.
     * Without device data, the offline text views show a message. With device data, the content
     * stays INVISIBLE so it keeps its space, and switchLayout is reused as a status row with an
     * icon and text.
     */
    fun updateOfflineState(data: HomeItemUIBean) {
        updateSwitch(data, false)
        showGroupLayout()
        val hasDevice = hasDeviceData(data)
        // Message priority is updating, then BLE offline, then offline with BLE INVISIBLE or
        // activated. If no branch matches, bleOfflineText keeps its earlier text in the
        // BLE-offline colour.
        if (!hasDevice) {
                switchLayout?.visibility = View.GONE
                offlineView?.visibility = View.VISIBLE
                bleOfflineText?.visibility = View.VISIBLE
                bleOfflineText?.setTextColor(
                    ThingColorUtils.parseColor(
                        getFeature().bleOfflineColor
                    )
                )
            if (data.isUpdating) {
                bleOfflineText?.text = getResString(R.string.device_updating)
            } else if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
                offlineView?.visibility = View.VISIBLE
                bleOfflineText?.visibility = View.VISIBLE
                bleOfflineText?.text = getResString(R.string.device_offline_text)
            } else if (!data.isOnline && (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE
                        || isBleXActivated(data))
            ) {
                // This branch replaces the BLE-offline colour with the neutral colour. Local
                // devices get their own offline string.
                bleOfflineText?.setTextColor(ThingTheme.B3().n3)
                if (data.isLocalDev) {
                    bleOfflineText?.text = getResString(R.string.local_device_offline)
                } else {
                    bleOfflineText?.text = getResString(R.string.device_offline_text)
                }
            }
        } else {
            contentLayout?.visibility = View.INVISIBLE
            switchLayout?.visibility = View.VISIBLE
            contentGroup?.visibility = View.GONE
            statusText?.setTextColor(
                ThingColorUtils.parseColor(
                    getFeature().bleOfflineColor
                )
            )
            // The status row uses the same priority as the no-device branch. Every icon is tinted
            // with the neutral colour through SRC_IN, so only the icon's alpha shape keeps the
            // tint.
            if (data.isUpdating) {
                statusText?.text = getResString(R.string.status_updating)
                statusIcon?.setImageResource(R.drawable.ic_status_updating)
                statusIcon?.imageTintList =
                    ColorStateList.valueOf(ThingTheme.B3().n3)
                statusIcon?.imageTintMode = PorterDuff.Mode.SRC_IN
            } else if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
                statusText?.text = getResString(R.string.status_ble_offline)
                statusIcon?.setImageResource(R.drawable.ic_status_ble_offline)
                statusIcon?.imageTintList =
                    ColorStateList.valueOf(ThingTheme.B3().n3)
                statusIcon?.imageTintMode = PorterDuff.Mode.SRC_IN
            } else if (!data.isOnline && (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE
                        || isBleXActivated(data))
            ) {
                statusIcon?.setImageResource(R.drawable.ic_status_offline)
                statusIcon?.imageTintList =
                    ColorStateList.valueOf(ThingTheme.B3().n3)
                statusIcon?.imageTintMode = PorterDuff.Mode.SRC_IN
                statusText?.setTextColor(ThingTheme.B3().n3)
                if (data.isLocalDev) {
                    statusText?.text = getResString(R.string.status_local_offline)
                } else {
                    statusText?.text = getResString(R.string.status_offline)
                }
            }
        }
    }

    /**
     * True for switchType -2 or any non-zero switchStatus. For example, type 0 with status 0 gives
     * false, so no switch glyph is prepared.
     */
    private fun shouldShowSwitch(bean: HomeItemUIBean): Boolean =
        bean.switchType == -2 || bean.switchStatus != 0

    /**
     * When showSwitch is null the switch rule decides; passing false forces the switch off. When
     * the device is not BLE offline, the icon, layout and text are all hidden first. Then, for an
     * online card that should show a switch, the glyph and colour are chosen. When BLE is offline,
     * only switchText is hidden.
     */
    fun updateSwitch(data: HomeItemUIBean, showSwitch: Boolean? = null) {
        if (data.bleOnlineStatus != BleOnlineStatus.BLE_OFFLINE) {
            switchIcon?.visibility = View.GONE
            switchLayout?.visibility = View.GONE
            switchText?.visibility = View.GONE

            val showSwitch = showSwitch ?: shouldShowSwitch(data)
            if (showSwitch && isCardOnline(data)) {
                // Type -2 gets its own glyph and theme colour whatever the status. Otherwise
                // status 1 gives the "on" glyph in the open colour, and any other status the "off"
                // glyph in the close colour.
                if (data.switchType == -2) {
                    switchText?.let {
                        setIconfont(
                            it,
                            getFeature().iconfontStyle,
                            "switch_new"
                        )
                    }
                    switchText?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.calverex.smart.theme.R.color.switch_new
                        )
                    )
                } else {
                    if (data.switchStatus == 1) {
                        switchText?.let {
                            setIconfont(
                                it,
                                getFeature().iconfontStyle,
                                "home_card_switch_on_IC5_M3"
                            )
                        }
                        switchText?.setTextColor(
                            ThingColorUtils.parseColor(
                                getFeature().switchOpenColor
                            )
                        )
                    } else {
                        switchText?.let {
                            setIconfont(
                                it,
                                getFeature().iconfontStyle,
                                "home_card_switch_off_IC5_N6"
                            )
                        }
                        switchText?.setTextColor(
                            ThingColorUtils.parseColor(
                                getFeature().switchCloseColor
                            )
                        )
                    }
                }
                // The prepared glyph is left INVISIBLE, so the text keeps its layout space without
                // being drawn.
                switchText?.visibility = View.INVISIBLE
            } else {
                switchIcon?.visibility = View.GONE
            }
        } else {
            switchText?.visibility = View.GONE
        }
    }

    /**
     * Maps each ClientDpUiBean to exactly one page item, without filtering, so the output keeps
     * the input order and size. A null list gives an empty result.
     */
    fun buildFunctionItems(
        context: Context,
        deviceUiBeanList: List<ClientDpUiBean>?
    ): List<HomeDeviceFunctionDataBean> {
        val pageItems = mutableListOf<HomeDeviceFunctionDataBean>()

        deviceUiBeanList?.forEach { bean ->
            val functionDataBean = HomeDeviceFunctionDataBean()
            functionDataBean.parentId = bean.parentId
            functionDataBean.id = bean.id
            functionDataBean.title = bean.title
            functionDataBean.titleColor = bean.getNameColor(context)
            functionDataBean.status = bean.status
            functionDataBean.statusColor = bean.getStatusColor(context)
            functionDataBean.icon = bean.iconFontContent
            // Color.parseColor throws IllegalArgumentException when iconColor is not a colour
            // string it can parse.
            functionDataBean.iconColor = Color.parseColor(bean.iconColor)
            functionDataBean.isBoolDp = bean.isBoolDp
            // Only boolean data points carry the switch description marker; all others get an
            // empty description.
            functionDataBean.description =
                if (bean.isBoolDp) "SWITCH_CONTENT_DESCRIPTION" else ""
            pageItems.add(functionDataBean)
        }
        return pageItems
    }

    /**
     * Unlike buildFunctionItems, this skips sensors with empty content. It also takes the status
     * and icon colours from shared theme resources rather than from each sensor.
     */
    fun buildSensorItems(
        context: Context,
        deviceUiBeanList: List<SensorUIBean>?
    ): List<HomeDeviceFunctionDataBean> {
        val pageItems = mutableListOf<HomeDeviceFunctionDataBean>()

        deviceUiBeanList?.forEach { bean ->
            if (!TextUtils.isEmpty(bean.content)) {
                val functionDataBean = HomeDeviceFunctionDataBean()
                functionDataBean.id = bean.dpId
                functionDataBean.status = bean.content
                functionDataBean.statusColor =
                    ThingTheme.getColor(context, com.calverex.smart.theme.R.color.sensor_status)
                functionDataBean.icon = bean.icon
                functionDataBean.iconColor =
                    ThingTheme.getColor(context, com.calverex.smart.theme.R.color.sensor_icon)
                pageItems.add(functionDataBean)
            }
        }
        return pageItems
    }

    /**
     * Device data wins over sensor data. Sensor pages are used only when the device list is null
     * or empty and the sensor list is not. With neither, the group layout is shown instead of the
     * content.
     */
    fun updateFunctionPages(data: HomeItemUIBean, valid: Boolean) {
        if (hasDeviceData(data)) {
            updateDevicePages(data, valid)
            updateSensorStatus(data)
        } else if (hasSensorData(data)) {
            updateSensorPages(data, valid)
            updateSensorStatus(data)
        } else {
            showGroupLayout()
        }
    }

    private fun hasSensorData(data: HomeItemUIBean) = data.deviceUiBeanList.isNullOrEmpty()
            && !data.sensorUIBeanList.isNullOrEmpty()

    private fun hasDeviceData(data: HomeItemUIBean) =
        !data.deviceUiBeanList.isNullOrEmpty()

    /**
     * The content layout and content group are shown one at a time: this hides the first and shows
     * the second.
     */
    fun showGroupLayout() {
        contentLayout?.visibility = View.GONE
        contentGroup?.visibility = View.VISIBLE
    }

    /**
     * Clears every offline indicator before recomputing the switch with its default rule. It then
     * rebuilds the function pages, which also refreshes the sensor line.
     */
    fun updateOnlineState(data: HomeItemUIBean, valid: Boolean) {
        contentLayout?.visibility = View.VISIBLE
        switchLayout?.visibility = View.GONE
        offlineView?.visibility = View.GONE
        bleOfflineText?.visibility = View.GONE
        offlineView?.visibility = View.GONE
        bleOfflineText?.visibility = View.GONE
        updateSwitch(data)
        updateFunctionPages(data, valid)
    }

    /**
     * The footer is hidden only when the monitor text, the divider and the room name are all GONE.
     */
    private fun updateDividerVisibility() {
        if (monitorText?.visibility == View.GONE && lineIcon?.visibility == View.GONE && roomNameText?.visibility == View.GONE) {
            footerView?.visibility = View.GONE
        } else {
            footerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Since && binds tighter than ||, this returns null when the device is updating, or when BLE
     * is INVISIBLE and the device is offline. It also returns null when there is neither a monitor
     * nor any sensors.
     */
    fun resolveTypeface(data: HomeItemUIBean): Typeface? {
        if (data.isUpdating || data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && !data.isOnline) {
            return null
        }
        if (data.monitorUIBean == null && data.sensorUIBeanList.isNullOrEmpty()) {
            return null
        }
        return getIconFont()
    }

    /**
     * A monitor at level 3 maps to ALERT and level 2 to WARNING. Any other level maps to
     * NOTIFICATION, and no monitor at all maps to NORMAL.
     */
    fun resolveSensorStatusType(data: HomeItemUIBean): ThingHomeDeviceCardSensorStatusType {
        val monitor = data.monitorUIBean
        return if (monitor != null) {
            when (monitor.level) {
                3 -> ThingHomeDeviceCardSensorStatusType.ALERT
                2 -> ThingHomeDeviceCardSensorStatusType.WARNING
                else -> ThingHomeDeviceCardSensorStatusType.NOTIFICATION
            }
        } else {
            ThingHomeDeviceCardSensorStatusType.NORMAL
        }
    }

    /**
     * Level -1 gives the plain time. Levels 1 to 3 prefix a fixed private-use character and a
     * space. Any other level gives an empty string, which makes updateSensorStatus hide the
     * monitor line.
     */
    fun formatMonitorText(monitorUIBean: MonitorUIBean): String? {
        return when (monitorUIBean.level) {
            -1 -> formatMonitorTime(monitorUIBean)
            3, 2, 1 -> "\ue64f ${formatMonitorTime(monitorUIBean)}"
            else -> ""
        }
    }

    /**
     * Reads the system time_12_24 setting. Only the exact value "12" picks the 12-hour pattern
     * with an AM/PM marker; anything else, including null, gives the 24-hour pattern. The default
     * locale shapes the marker.
     */
    private fun formatMonitorTime(monitor: MonitorUIBean): String {
        val cResolver = MicroContext.getApplication().contentResolver
        return if ("12" == Settings.System.getString(cResolver, "time_12_24")) {
            SimpleDateFormat("MM-dd hh:mma", Locale.getDefault()).format(monitor.timeStamp)
        } else {
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(monitor.timeStamp)
        }
    }

    /**
     * A monitor always wins. Otherwise the device list and the sensor list must both be non-empty.
     * Each sensor with content then adds its icon text, its content and two spaces, so two sensors
     * give "<icon>A  <icon>B  " with the trailing spaces kept. Any other case gives "".
     */
    fun buildStatusText(data: HomeItemUIBean): CharSequence? {
        val monitor = data.monitorUIBean
        if (monitor != null) {
            return formatMonitorText(monitor)
        }
        if (data.deviceUiBeanList.isNotEmpty() && !data.sensorUIBeanList.isNullOrEmpty()) {
            val builder = StringBuilder()
            data.sensorUIBeanList?.forEach { sensor ->
                if (!TextUtils.isEmpty(sensor.content)) {
                    builder.append(toIconText(sensor.icon ?: ""))
                    builder.append(sensor.content).append("  ")
                }
            }
            return builder.toString()
        }
        return ""
    }

    /**
     * Sends a block event under serviceKey with the clicked view's grandparent and the item.
     * Nothing is sent when the service lookup returns null. The cast throws if the view is not
     * nested two levels deep inside Views.
     */
    private class ViewClick : View.OnClickListener {
        private lateinit var itemData: HomeItemUIBean
        private lateinit var serviceKey: String
        override fun onClick(v: View) {
            serviceOf(AbsHomeCommonLogicService::class)?.sendBlockEvent(
                    serviceKey, DeviceCardClickInfo(
                        v.parent.parent as View, itemData
                    )
                )
        }

    }

    /**
     * While the loading animation runs, the container is hidden and the image shown, and the
     * image's tag holds the animator. The tag is null whenever the animation is not running. A
     * normal end hands off to the renderer's cross-fade; a cancel restores the container directly
     * and skips the fade.
     */
    private class DrawableAnimatorListener : Animator.AnimatorListener {
        lateinit var imageView: ImageView
        lateinit var container: View
        lateinit var renderer: LargeDeviceEditViewRenderer
        private var canceled = false
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            imageView.tag = null
            logInfo("animation loading => onAnimationEnd")
            if (!canceled) renderer.animate(container, imageView)
        }

        override fun onAnimationCancel(animation: Animator) {
            logInfo("animation loading => onAnimationCancel")
            canceled = true
            imageView.tag = null
            container.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animator) {
            // Reset on every start, so a listener reused after a cancel will still hand off to the
            // fade at its next end.
            canceled = false
            imageView.tag = animation
            logInfo("animation loading => onAnimationStart")
            container.visibility = View.INVISIBLE
            imageView.visibility = View.VISIBLE
        }

    }

    /**
     * A 200 ms cross-fade that fades switchCompat out and switchView in. At the end switchCompat
     * is hidden, and both views get alpha 1 again so that neither stays transparent the next time
     * it is shown. While the fade runs, switchCompat's tag holds the animator.
     */
    private fun animate(switchView: View, switchCompat: View) {
        AnimatorSet().apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    switchCompat.tag = animation
                    logInfo("animation fade => onAnimationStart")
                    switchView.alpha = 0f
                    switchView.visibility = View.VISIBLE
                    switchCompat.alpha = 1f
                    switchCompat.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    logInfo("animation fade => onAnimationEnd")
                    switchCompat.tag = null
                    switchCompat.visibility = View.GONE
                    switchCompat.alpha = 1f
                    switchView.alpha = 1f
                }

                override fun onAnimationCancel(animation: Animator) {
                    logInfo("animation fade => onAnimationCancel")
                    // A cancelled fade finishes in the same end state as a completed one.
                    onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            playTogether(
                ObjectAnimator.ofFloat(switchCompat, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(switchView, "alpha", 0f, 1f)
            )
            start()
        }
    }

    /**
     * The init block sits after every property, and Kotlin runs initializers in textual order. If
     * it moved above the view fields, their "= null" initializers would run afterwards and wipe
     * out what onViewCreated found.
     */
    init {
        onViewCreated(itemView)
        bindData(homeItemUIBean, true)
    }
}
