/*
 * Fills a home-screen device card's UI bean from a HomeItemUIBean and wires its clicks to an
 * IDeviceListController. A call with no payloads runs a full bind that calls each section binder
 * in a fixed order. A call with Bundle payloads runs only the binders tied to the attribute keys
 * that changed. Binders keep no state of their own: they read the item and write visibility, text,
 * colours and listeners onto the UI bean, and most click handlers only forward to the controller,
 * which may be null. Write-only switches also start a cross-fade animation on the card, and
 * shortcut clicks are throttled.
 */
package com.calverex.smart.device.list.impl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.SimpleColorFilter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.CrossFadeDrawable
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.util.canExpandSubItems
import com.calverex.smart.device.list.util.getIconFontTypeface
import com.calverex.smart.device.list.util.getSensorStatusType
import com.calverex.smart.device.list.util.getStatusIconTypeface
import com.calverex.smart.device.list.util.getStatusText
import com.calverex.smart.device.list.util.isBleXActivated
import com.calverex.smart.device.list.util.isOnlineForCard
import com.calverex.smart.device.list.util.vibrate
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.uispecs.component.imagetext.CenteredImageSpan
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.ThingColorUtils
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * Holds no instance state, so one instance can serve every card. Both the full and the payload
 * paths call the open binders through this, so an override in a subclass applies to both paths.
 */
open class DataToDeviceCardConvertImpl : IDataToDeviceCardConvert {

    /**
     * Picks the bind path. A null or empty payload list rebuilds every section through updateCard.
     * Any payload, even one holding no usable Bundle, goes to updatePayloads, which may then
     * change nothing.
     */
    override fun setDataToDeviceCardUIBean(
        context: Context,
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any?>?,
        controller: IDeviceListController?
    ) {
        if (!payloads.isNullOrEmpty()) {
            updatePayloads(context, homeItemUIBean, deviceCardUIBean, payloads, controller)
        } else {
            updateCard(context, homeItemUIBean, deviceCardUIBean, controller)
        }
    }

    @Deprecated(
        "use the one with context ",
        ReplaceWith("update(context, bean, uiBean, controller)")
    )
    /**
     * Forwards to the context overload with the application context, so drawables and colours read
     * through that context are resolved against the application rather than an activity.
     */
    override fun setDataToDeviceCardUIBean(
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any?>?,
        controller: IDeviceListController?
    ) {
        setDataToDeviceCardUIBean(
            MicroContext.getApplication(),
            homeItemUIBean,
            deviceCardUIBean,
            payloads,
            controller
        )
    }

    /**
     * Order matters here. updateSwitchButtonStatus and bindFunctions set up the switch and
     * shortcuts first, then updateCardState overrides them, forcing the switch off and hiding
     * shortcuts when a single device is offline or upgrading. Calling updateCardState earlier
     * would let those binders overwrite the forced-off state. updateHideTag runs last and only
     * touches the hidden tag.
     */
    open fun updateCard(
        context: Context,
        bean: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        bindDeviceImage(bean, uiBean)
        bindDeviceName(context, bean, uiBean)
        bindRoom(bean, uiBean)
        updateSwitchButtonStatus(bean, uiBean, controller)
        setRecommendScene(bean, uiBean, controller)
        bindStatus(bean, uiBean)
        bindFunctions(context, bean, uiBean, controller)
        updateCardState(context, bean, uiBean, controller)
        updateHideTag(bean, uiBean)
    }

    /**
     * The text is set even when the room name is null or empty; only the visibility decides
     * whether it shows. bindStatus reads the same room name to choose its dividers, so both must
     * be refreshed together, as the roomBelong payload does.
     */
    open fun bindRoom(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ) {
        uiBean.setRoomViewText(data.roomName)
        if (data.roomName.isNullOrEmpty()) {    //没房间
            uiBean.setRoomViewVisible(View.GONE)
        } else {
            uiBean.setRoomViewVisible(View.VISIBLE)
        }
    }

    /**
     * A defaultIconRes of 0 means there is no item-specific icon, so the module's generic device
     * icon is used. The placeholder is set on every bind. A non-empty iconUrl is then loaded as a
     * URI; otherwise the placeholder resource itself becomes the icon. For example, defaultIconRes
     * 0 and iconUrl null give ic_device_default for both.
     */
    open fun bindDeviceImage(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ) {
        val deviceDefaultIconRes =
            if (data.defaultIconRes != 0) data.defaultIconRes
            else com.calverex.smart.device.list.R.drawable.ic_device_default

        uiBean.setDeviceImageViewPlaceHolder(deviceDefaultIconRes)

        //设置图标
        if (!data.iconUrl.isNullOrEmpty()) {
            uiBean.deviceImageViewIconUri = data.iconUrl
        } else {
            uiBean.deviceImageViewIconRes = deviceDefaultIconRes
        }
    }

    @Suppress("DEPRECATION")
    open fun bindDeviceName(
        context: Context, bean: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean
    ) {
        val isDarkMode = isDarkMode()

        if (bean.isGroup) {
            // The two leading spaces give setSpan room: index 0 carries the image, and index 1 is
            // where setSpan inserts the extra space. For the title Lamp, the text becomes three
            // spaces then Lamp, with the image on the first space and SpaceSpan on the second.
            val nameWithIcon = SpannableStringBuilder("  ${bean.title}")
            val iconRes =
                ContextCompat.getDrawable(
                    context,
                    if (isDarkMode) com.calverex.smart.device.list.R.drawable.ic_group_dark
                    else com.calverex.smart.device.list.R.drawable.ic_group_light
                )

            // If the drawable cannot be loaded, the name text is not written on this bind, so the
            // view keeps whatever text it held before.
            iconRes?.let { drawable ->
                setSpan(context, drawable, nameWithIcon, isDarkMode)
                uiBean.setDeviceNameViewText(nameWithIcon)
            }
            // Each branch sets the name listener explicitly, so a listener from an earlier hint
            // binding never stays on a group card.
            uiBean.setDeviceNameClickListener(null)
        } else if (bean.deviceCardHint != null && bean.deviceCardHint?.hint?.isNotEmpty() == true) {
            val nameWithIcon =
                SpannableStringBuilder("  ${bean.title}")
            val iconRes =
                ContextCompat.getDrawable(
                    context,
                    if (isDarkMode) com.calverex.smart.device.list.R.drawable.ic_hint_dark
                    else com.calverex.smart.device.list.R.drawable.ic_hint_light
                )
            iconRes?.let { drawable ->
                setSpan(context, drawable, nameWithIcon, isDarkMode)
                uiBean.setDeviceNameViewText(nameWithIcon)
            }
            // The event is sent only when AbsHomeCommonLogicService is available; see ViewClick.
            uiBean.setDeviceNameClickListener(
                ViewClick(
                    bean,
                    "device_card_group_icon_click"
                )
            )
        } else {
            uiBean.setDeviceNameClickListener(null)
            uiBean.setDeviceNameViewText(bean.title)
        }

        // Runs on all three branches, so this converter never shows the separate group icon view;
        // groups use the inline icon span instead.
        uiBean.setGroupIconViewVisible(View.GONE)
        uiBean.setGroupIconViewIconFontKey("")
        uiBean.setGroupIconClickListener(null)
    }

    /**
     * Requires the builder to hold at least one character at index 0, which both callers guarantee
     * with their leading spaces. In light mode the icon is tinted with the theme colour
     * color_b3_n4; in dark mode the drawable is used as loaded.
     */
    private fun setSpan(
        context: Context,
        drawable: Drawable,
        spannableString: SpannableStringBuilder,
        isDarkMode: Boolean
    ) {
        var newDrawable = drawable
        if (!isDarkMode)
            newDrawable =
                DrawableUtils.tintDrawable(
                    drawable,
                    ContextCompat.getColor(context, com.calverex.smart.theme.R.color.color_b3_n4)
                )

        // An image span draws its drawable within the drawable's bounds, and a freshly loaded
        // drawable can have empty bounds, so they are set to the intrinsic size here.
        newDrawable.setBounds(0, 0, newDrawable.intrinsicWidth, newDrawable.intrinsicHeight)

        spannableString.setSpan(
            CenteredImageSpan(newDrawable),
            0, 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // The image span ends exclusively at index 1, so the space inserted there is not absorbed
        // into it and gets its own SpaceSpan on 1..2.
        spannableString.insert(1, " ")
        spannableString.setSpan(
            SpaceSpan(),
            1, 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Decides the status text, its colour and two dividers. A device counts as BLE offline only if
     * its BLE status says so and isBleXActivated() is false. In that case the status is hidden
     * even when status text exists.
     */
    open fun bindStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ) {
        val isBleActivated = data.isBleXActivated()

        val bleOffline =
            data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !isBleActivated

        val statusText = data.getStatusText(isBleActivated)

        //设置分隔线
        if (data.isHide) {
            // Hidden items show the hide-tag divider whenever something sits beside it: a visible
            // status, or otherwise a room name. Example: hidden, no status and room Kitchen give a
            // visible divider; hidden, no status and no room give none.
            if (statusText.isNullOrEmpty() || bleOffline) {
                if (data.roomName.isNullOrEmpty()) {
                    //没有房间，没有设备状态时，不显示分割线
                    uiBean.setHideTagDivideViewVisible(View.GONE)
                } else {
                    uiBean.setHideTagDivideViewVisible(View.VISIBLE)
                }
            } else {
                uiBean.setHideTagDivideViewVisible(View.VISIBLE)
            }
        } else {
            // Items that are not hidden never show the hide-tag divider.
            uiBean.setHideTagDivideViewVisible(View.GONE)
        }

        // The status divider separates room and status, so it needs both a visible status and a
        // room name; if either is missing, it is hidden.
        if (statusText.isNullOrEmpty() || bleOffline) {
            uiBean.setDivideViewVisible(View.GONE)

            //设置状态
            uiBean.setStatusViewText("")
            uiBean.setStatusViewVisible(View.GONE)
        } else {
            if (data.roomName.isNullOrEmpty()) {    //没房间
                uiBean.setDivideViewVisible(View.GONE)
            } else {
                uiBean.setDivideViewVisible(View.VISIBLE)
            }
            val sensorStatusType = data.getSensorStatusType(isBleActivated)
            // Sensor severity picks the colour. ALERT uses theme colour m2, WARNING uses a fixed
            // hex colour, and every other type, including none, uses the theme's n3.
            uiBean.statusViewTextColor = when (sensorStatusType) {
                    ThingHomeDeviceCardSensorStatusType.ALERT -> ThingTheme.m2
                    ThingHomeDeviceCardSensorStatusType.WARNING -> Color.parseColor("#FFA000")
                    else -> ThingTheme.B3().n3
                }
            uiBean.setStatusViewText(statusText)

            //设置状态
            uiBean.setStatusViewVisible(View.VISIBLE)
            // Falls back to the default typeface when the item supplies no status icon typeface,
            // so the typeface is always set to a definite value.
            uiBean.statusViewTypeface = data.getStatusIconTypeface() ?: Typeface.DEFAULT
        }
    }

    /**
     * Used for offline or upgrading devices. Passing showSwitch false hides the switch whatever
     * hasSwitch says, and no controller is passed. A BLE-offline item still gets the offline
     * label, because that check in updateSwitchButtonStatus runs before showSwitch is read.
     */
    open fun bindSwitchOff(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        updateSwitchButtonStatus(data, uiBean, null, false)
        hideFunctionViews(data, uiBean)
    }

    /**
     * Clears the list data and every shortcut listener as well as hiding the views, so no listener
     * stays bound to this item while the area is hidden.
     */
    open fun hideFunctionViews(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
    ) {
        uiBean.setFunctionArrowViewVisible(View.GONE)
        uiBean.setFunctionArrowViewClickListener(null)
        uiBean.setDevFunctionTextViewVisible(View.GONE)
        uiBean.setDevFunctionRecyclerViewVisible(View.GONE)
        uiBean.setDevFunctionRecyclerViewData(null)
        uiBean.setDevFunctionTextViewClickListener(null)
        uiBean.setDeviceFunctionItemClickListener(null)
    }

    /**
     * Shows the shortcut area only when canExpandSubItems() is true; otherwise it hides the area
     * through hideFunctionViews. Inside the area, isShowAllSubItems chooses between expanded (an
     * up arrow and the converted shortcut list) and collapsed (a down arrow and no list data). The
     * label is read from the application's resources, not from context.
     */
    open fun bindFunctions(
        context: Context, data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?
    ) {
        val showFunctions = data.canExpandSubItems()
        uiBean.devFunctionTextViewText = MicroContext.getApplication().getString(com.calverex.smart.device.list.R.string.ty_shortcuts)
        if (showFunctions) {
            uiBean.setFunctionArrowViewVisible(View.VISIBLE)
            uiBean.setFunctionArrowViewClickListener {
                onShortcutsArrowClick(controller, data, uiBean, it)
            }
            uiBean.setDevFunctionTextViewVisible(View.VISIBLE)
            uiBean.setDevFunctionTextViewClickListener { v ->
                onUsefulToolsClick(controller, data, v)
            }
            uiBean.deviceFunctionItemTypeface = getIconFontTypeface()
            // A new throttled listener is built on every bind, so the three-second window applies
            // within one bind, not across rebinds.
            setDevFuncItemClickListener(data, uiBean, controller)
            if (data.isShowAllSubItems) {
                uiBean.devFunctionTextViewIconFontKey = "home_card_arrow_up_IC3_N4"
                uiBean.setDevFunctionRecyclerViewVisible(View.VISIBLE)
                uiBean.setDevFunctionRecyclerViewData(
                    convertFunctionList(context, data.deviceUiBeanList)
                )
            } else {
                uiBean.devFunctionTextViewIconFontKey = "home_card_arrow_down_IC3_N4"
                uiBean.setDevFunctionRecyclerViewVisible(View.GONE)
                uiBean.setDevFunctionRecyclerViewData(null)
            }
        } else {
            hideFunctionViews(data, uiBean)
        }
    }

    /**
     * Observable.create runs its lambda when subscribe is called, and with no subscribeOn in the
     * chain this happens before subscribe returns. So onDeviceFunctionClickListener is already
     * assigned when it is handed to the UI bean. The listener is built around the emitter, and
     * throttleFirst lets the first emitted click through while dropping any others within 3000 ms.
     * Errors are only printed.
     */
    private fun setDevFuncItemClickListener(
        data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?
    ) {
        var onDeviceFunctionClickListener: OnDeviceFunctionClickListener? = null
        // 快捷功能点击经由 Observable 节流，3 秒内只响应第一次
        Observable.create<HomeDeviceFunctionDataBean> { onDeviceFunctionClickListener = SetDevFuncItemClickListenerConsumer(it, this, data, controller) }
            .throttleFirst(3000, TimeUnit.MILLISECONDS)
            .subscribe(
                { onDeviceFunctionClick(data, it, controller) },
                { it.printStackTrace() }
            )
        uiBean.setDeviceFunctionItemClickListener(onDeviceFunctionClickListener)
    }

    /**
     * The controller opens the shortcuts dialog first, then the UI bean's own arrow callback runs.
     * The callback runs even when controller is null.
     */
    private fun onShortcutsArrowClick(
        controller: IDeviceListController?,
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        v: View
    ) {
        controller?.onDeviceShortcutsBottomDialog(data)
        uiBean.functionArrowViewClickCallback?.onClick(v)
    }

    private fun onUsefulToolsClick(controller: IDeviceListController?, data: HomeItemUIBean, v: View) {
        controller?.onShowUsefulTools(data)
    }

    /**
     * Only parentId and id are copied, so the controller receives the shortcut's identity, not its
     * title, status or colours.
     */
    open fun onDeviceFunctionClick(
        data: HomeItemUIBean,
        dataBean: HomeDeviceFunctionDataBean,
        controller: IDeviceListController?
    ) {
        val clientDpUiBean = ClientDpUiBean()
        clientDpUiBean.parentId = dataBean.parentId
        clientDpUiBean.id = dataBean.id
        controller?.onDeviceShortcutsClick(data, clientDpUiBean)
    }

    /**
     * Maps each ClientDpUiBean to a function item in the same order; a null list yields an empty
     * list, never null. Colours are resolved against the given context, and iconColor must be a
     * string that Color.parseColor accepts, such as #RRGGBB.
     */
    open fun convertFunctionList(
        context: Context,
        deviceUiBeanList: List<ClientDpUiBean>?
    ): List<HomeDeviceFunctionDataBean> {
        val resultList: MutableList<HomeDeviceFunctionDataBean> = ArrayList()
        deviceUiBeanList?.let { original ->
            for (bean in original) {
                val resultBean = HomeDeviceFunctionDataBean().apply {
                    parentId = bean.parentId
                    id = bean.id
                    title = bean.title
                    titleColor = bean.getNameColor(context)
                    status = bean.status
                    statusColor = bean.getStatusColor(context)
                    icon = bean.iconFontContent
                    iconColor = Color.parseColor(bean.iconColor)
                    isBoolDp = bean.isBoolDp
                    // Boolean data points are tagged with the marker homepage_fold_switch in
                    // description; every other item gets an empty description.
                    description = if (bean.isBoolDp) "homepage_fold_switch" else ""
                }
                resultList.add(resultBean)
            }
        }
        return resultList
    }

    /**
     * Example: a device with isOnline false and isGroup false goes to bindSwitchOff. A group with
     * isOnline false or isUpdating true still gets a normal switch and shortcut bind.
     */
    private fun updateCardState(
        context: Context,
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        val groupOffline = !data.isOnline && !data.isGroup
        val groupUpdateStatus = data.isUpdating && !data.isGroup
        //分组设备暂不支持APP测端，故默认认为在线
        if (groupOffline || groupUpdateStatus) {
            bindSwitchOff(data, uiBean)
        } else {
            updateSwitchAndFunctions(context, data, uiBean, controller)
        }
    }

    /**
     * Collects the changed keys from every Bundle payload and keeps only keys present in
     * data.attrsSet, so non-Bundle payloads and unlisted keys are ignored. The HashSet removes
     * duplicates, so a key sent in several bundles is handled once. Its iteration order is
     * unspecified, so handlers for different keys may run in any order, and keys with no branch
     * below do nothing.
     */
    open fun updatePayloads(
        context: Context, data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, payloads: List<Any?>,
        controller: IDeviceListController?
    ) {
        val resultPayloads: MutableSet<String> = HashSet()
        val payloadsList = payloads.filterIsInstance<Bundle>()
        for (bundle in payloadsList) {
            val keyList = bundle.keySet()
            for (key in keyList) {
                if (data.attrsSet.contains(key)) {
                    resultPayloads.add(key)
                }
            }
        }
        // Each key reruns only the binders whose output depends on that attribute. bindStatus is
        // rerun for many keys, for example roomBelong, because the room name also decides its
        // dividers.
        for (payload in resultPayloads) {
            when (payload) {
                "hideStatus" -> {
                    // The hide tag and the hide-tag divider in bindStatus both follow isHide, so
                    // both are refreshed.
                    updateHideTag(data, uiBean)
                    bindStatus(data, uiBean)
                }
                "isQuickOpsExpand" -> {
                    bindFunctions(context, data, uiBean, controller)
                }
                "hasQuickOps" -> bindFunctions(
                    context,
                    data,
                    uiBean,
                    controller
                )
                "extraInfo" -> {
                    onExtraInfo(data, uiBean, controller)
                }
                "monitor" -> {
                    bindStatus(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                }
                "iconUrl" -> bindDeviceImage(data, uiBean)
                "bleOnlineStatus" -> {
                    updateSwitchAndFunctions(context, data, uiBean, controller)
                    bindStatus(data, uiBean)
                }
                "switchStatus" ->{
                    bindStatus(data, uiBean)
                    updateSwitchAndFunctions(context, data, uiBean, controller)
                }
                "scenerecommend" -> setRecommendScene(data, uiBean, controller)
                "roomBelong" ->{
                    bindRoom(data, uiBean)
                    bindStatus(data, uiBean)
                }
                "name" -> bindDeviceName(context, data, uiBean)
                "onlineStatus" -> {
                    // updateCardState either forces the switch off or rebinds the switch and
                    // shortcuts, depending on the new online state.
                    updateCardState(context, data, uiBean, controller)
                    bindStatus(data, uiBean)
                }
                "hintInfo" -> bindDeviceName(context, data, uiBean)
                "upgradeStatus" ->{
                    // bindFunctions runs before updateCardState, so for an upgrading device the
                    // shortcuts it shows are hidden again by bindSwitchOff.
                    bindFunctions(context, data, uiBean, controller)
                    updateCardState(context, data, uiBean, controller)
                    bindStatus(data, uiBean)
                }
                "sensorList" -> bindStatus(data, uiBean)
                "quickOpList" ->{
                    bindFunctions(context, data, uiBean, controller)
                    bindStatus(data, uiBean)
                }
            }
        }
    }

    /**
     * Rebinds the switch, then the shortcut area. Apart from the online check inside
     * updateSwitchButtonStatus, neither step looks at offline or upgrade state, so callers such as
     * updateCardState decide when this runs.
     */
    open fun updateSwitchAndFunctions(
        context: Context, data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        updateSwitchButtonStatus(data, uiBean, controller)
        bindFunctions(context, data, uiBean, controller)
    }

    /**
     * Shows the recommendation only when it exists and has a non-empty name. A background without
     * a leading # gets one added before parsing, so FF8800 and #FF8800 give the same colour. A
     * null background is passed through as null.
     */
    private fun setRecommendScene(
        data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?
    ) {
        if (data.sceneRecommendUIBean != null && !data.sceneRecommendUIBean.name.isNullOrEmpty()) {
            uiBean.setRecommendSceneViewVisible(View.VISIBLE)
            uiBean.setRecommendSceneViewText(data.sceneRecommendUIBean.name)
            uiBean.setRecommendTypeLogoUrl(data.sceneRecommendUIBean.iconUrl)
            uiBean.setRecommendTypeText(data.sceneRecommendUIBean.iconTitle)
            val background = data.sceneRecommendUIBean.background
            uiBean.setRecommendTypeBgColor(
                background?.let {
                    Color.parseColor(if (it.startsWith("#")) it else "#$it")
                }
            )
            uiBean.setRecommendViewClickListener {
                onSceneClick(controller, data, it)
            }
        } else {
            uiBean.setRecommendSceneViewVisible(View.GONE)
            uiBean.setRecommendSceneViewText("")
            uiBean.setRecommendViewClickListener(null)
        }
    }

    /**
     * Empty hook called for the extraInfo payload; subclasses override it to react to that
     * attribute.
     */
    open fun onExtraInfo(
        data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, controller: IDeviceListController?
    ) {

    }

    private fun onSceneClick(
        controller: IDeviceListController?, data: HomeItemUIBean, v: View
    ) {
        controller?.onDeviceSceneClick(data)
    }

    /**
     * BLE offline is checked first and wins over everything else. This check uses bleOnlineStatus
     * alone, unlike bindStatus, which also checks isBleXActivated(). Otherwise all switch views
     * are hidden, and the switch is shown only if the item has a switch and is online for its
     * card. showSwitch overrides the switch check: null asks hasSwitch, and false always hides.
     */
    open fun updateSwitchButtonStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        showSwitch: Boolean? = null
    ) {
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            logDebug(data, "ble offline")
            //蓝牙设备不在线，设置离线文案，不需要执行动画
            uiBean.switchViewClickListener = null
            uiBean.setSwitchLeftViewClickListener(null)
            uiBean.setSwitchRightViewClickListener(null)
            uiBean.setSwitchViewVisible(View.GONE)
            uiBean.setOfflineViewTextColor(
                ThingColorUtils.parseColor(
                    uiBean.featureBean?.bleOfflineColor
                )
            )
            uiBean.setOfflineViewVisible(View.VISIBLE)
            return
        }

        // Everything starts hidden, so each path below ends up showing only the views it sets
        // visible.
        uiBean.setSwitchCompatVisibility(View.GONE)
        uiBean.setOfflineViewVisible(View.GONE)
        uiBean.setSwitchViewVisible(View.GONE)

        // 蓝牙设备存在开关，并且设备在线
        if ((showSwitch ?: hasSwitch(data)) && data.isOnlineForCard(data.isBleXActivated())) {
            // Write-only is checked before switchStatus, so a write-only item always shows the
            // switch_new icon with the activity-resolved colour, whatever its status. Otherwise
            // status 1 is on and any other value is off.
            if (data.switchType == SWITCH_TYPE_WRITE_ONLY) {
                logDebug(data, "switchType: write only")
                uiBean.switchViewIconFontKey = "switch_new"
                uiBean.switchViewTextColor = getActivityColor(com.calverex.smart.theme.R.color.color_switch_write_only)
            } else if (data.switchStatus == 1) {
                logDebug(data, "switchType: switch status on")
                uiBean.switchViewIconFontKey = "home_card_switch_on_IC5_M3"
                uiBean.switchViewTextColor = ThingColorUtils.parseColor(
                        uiBean.featureBean?.switchOpenColor
                    )
            } else {
                logDebug(data, "switchType: switch status off")
                uiBean.switchViewIconFontKey = "home_card_switch_off_IC5_N6"
                uiBean.switchViewTextColor = ThingColorUtils.parseColor(
                        uiBean.featureBean?.switchCloseColor
                    )
            }

            // 点击开关，写入型开关需要执行动画
            uiBean.switchViewClickListener = View.OnClickListener { v: View ->
                onSwitchViewClick(
                    data,
                    this@DataToDeviceCardConvertImpl,
                    controller,
                    uiBean,
                    v
                )
            }
            uiBean.setSwitchLeftViewClickListener { v: View ->
                onSwitchOpenClick(
                    controller,
                    data,
                    v
                )
            }
            uiBean.setSwitchRightViewClickListener { v: View ->
                onSwitchCloseClick(
                    controller,
                    data,
                    v
                )
            }
            uiBean.setSwitchViewVisible(View.VISIBLE)
        } else {
            logDebug(data, "switchCompat gone")
            uiBean.setSwitchCompatVisibility(View.GONE)
        }
    }

    // 写入型开关始终视为有开关
    private fun hasSwitch(data: HomeItemUIBean): Boolean {
        // Other switch types have a switch when switchStatus is non-zero. Example: status 2 counts
        // as having a switch and is drawn as off, since only 1 is drawn as on.
        return data.switchType == SWITCH_TYPE_WRITE_ONLY || data.switchStatus != 0
    }

    /**
     * Logs through L.i with the item id and title first, for example 42,Lamp ble offline.
     */
    private fun logDebug(data: HomeItemUIBean, str: String) {
        val tag = "DataToDeviceCardConvertImpl"
        L.i(tag, "${data.id},${data.title} $str")
    }

    /**
     * For write-only switches, the animation starts only if both coded views are found on the
     * enclosing card, and it runs even with no controller. Vibration, the controller call and the
     * UI bean callback all need a controller.
     */
    private fun onSwitchViewClick(
        data: HomeItemUIBean,
        adapterHelper: DataToDeviceCardConvertImpl,
        controller: IDeviceListController?,
        uiBean: IHomeDeviceCardUIBean,
        v: View
    ) {
        if (data.switchType == SWITCH_TYPE_WRITE_ONLY) {
            // The view found by code N must be an ImageView for the cast below.
            val imageView = adapterHelper.findViewByCode(v, "N")
            val switchCompat = adapterHelper.findViewByCode(v, "B")
            if (imageView != null && switchCompat != null) {
                adapterHelper.animateWriteOnly(imageView as ImageView, switchCompat)
            }
        }
        controller?.let {
            v.context.vibrate()
            controller.onSwitchClick(data)
            uiBean.switchViewClickCallback?.onClick(v)
        }
    }

    /**
     * Replaces the switch image with a CrossFadeDrawable tinted color_switch_tint, whose callback
     * receives both views and this converter. The start is posted to the view, so it happens after
     * the new drawable is set and the current click handling has finished.
     */
    private fun animateWriteOnly(imageView: ImageView, switchCompat: View) {
        val context: Context = imageView.context
        val callbackDrawable: CrossFadeDrawable = CrossFadeDrawable(
            context, WriteOnlyDrawableCallback(imageView, switchCompat, this)
        )
        callbackDrawable.colorFilter = SimpleColorFilter(
            ContextCompat.getColor(
                imageView.context,
                com.calverex.smart.theme.R.color.color_switch_tint
            )
        )
        imageView.setImageDrawable(callbackDrawable)

        imageView.post {
            callbackDrawable.startAnimation()
        }
    }

    /**
     * Cross-fades over ANIMATION_DURATION ms: switchCompat fades from 1 to 0 while switchView
     * fades from 0 to 1. Both run in one AnimatorSet so they stay in step, and AnimateListener
     * sets the final visibility.
     */
    internal fun animate(switchView: View, switchCompat: View) {
        val set = AnimatorSet()
        set.setDuration(ANIMATION_DURATION.toLong())

        val animatorListener: AnimatorListenerAdapter = AnimateListener(switchCompat, switchView)
        set.addListener(animatorListener)

        val switchAnimator = ObjectAnimator.ofFloat(
            switchCompat, "alpha", 1f, 0f
        )
        val switchBackgroundAnimator = ObjectAnimator.ofFloat(
            switchView, "alpha", 0f, 1f
        )
        set.playTogether(switchAnimator, switchBackgroundAnimator)
        set.start()
    }

    /**
     * Hides switchCompat at the end rather than leaving it merely transparent, because a view at
     * alpha 0 still takes layout space and touches, while a GONE view does neither.
     */
    protected class AnimateListener(val switchCompatView: View, private val switchView: View): AnimatorListenerAdapter() {

        /**
         * Views are reset at the end so the compat view is back at full alpha and the switch view
         * stays fully visible.
         */
        override fun onAnimationEnd(animation: Animator) {
            switchCompatView.alpha = 1f
            switchCompatView.visibility = View.GONE
            switchView.visibility = View.VISIBLE
            switchView.alpha = 1f
        }
    }

    /**
     * The left half of the switch vibrates and asks the controller to open; with no controller
     * nothing happens.
     */
    private fun onSwitchOpenClick(
        controller: IDeviceListController?, data: HomeItemUIBean, v: View
    ) {
        controller?.let {
            v.context.vibrate()
            controller.onSwitchOpen(data)
        }
    }

    /**
     * The right half of the switch vibrates and asks the controller to close; with no controller
     * nothing happens.
     */
    private fun onSwitchCloseClick(
        controller: IDeviceListController?, data: HomeItemUIBean, v: View
    ) {
        controller?.let {
            v.context.vibrate()
            controller.onSwitchClose(data)
        }
    }

    /**
     * Returns v itself if it is a card; otherwise it walks up through the parents recursively to
     * the nearest card ancestor.
     */
    private fun findDeviceCard(v: View): IHomeDeviceCard? {
        return if (v is IHomeDeviceCard) {
            v
        } else if (v.parent != null) {
            findDeviceCard(v.parent as View)
        } else null
    }

    /**
     * Looks the code up on the enclosing card, so it only finds views of the card that the tapped
     * view belongs to.
     */
    private fun findViewByCode(v: View, code: String): View? {
        val card = findDeviceCard(v)
        return card?.getViewByCode(code)
    }

    /**
     * Resolves the colour against the controller's activity so activity theming applies. With no
     * activity it returns 0, which is a transparent colour int.
     */
    private fun getActivityColor(@Suppress("SameParameterValue") res: Int): Int {
        val context = serviceOf(AbsDeviceListService::class)!!.deviceListConfig.deviceListController.activity
        return context?.run {
            ContextCompat.getColor(this, res)
        } ?: 0
    }

    /**
     * isHide alone decides the tag; the divider next to the tag is set in bindStatus.
     */
    private fun updateHideTag(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ) {
        logInfo("updateHideTagStatus:${data.isHide}")
        if(data.isHide){
            uiBean.setDevHideTagVisibility(View.VISIBLE)
        }else{
            uiBean.setDevHideTagVisibility(View.GONE)
        }
    }

    private class ViewClick(private val bean: HomeItemUIBean, private val event: String) :
        View.OnClickListener {
        /**
         * Sends the block event with the view two levels above the clicked view as the card view,
         * together with the item. Nothing is sent if AbsHomeCommonLogicService is unavailable.
         */
        override fun onClick(v: View) {
            serviceOf(AbsHomeCommonLogicService::class)?.run {
                //View parent 2
                sendBlockEvent(event, DeviceCardClickInfo(v.parent.parent as View, bean))
            }
        }
    }

    /**
     * SWITCH_TYPE_WRITE_ONLY is the switchType value that selects the write-only icon, colour and
     * animation, and ANIMATION_DURATION is in milliseconds.
     */
    companion object {
        private const val ANIMATION_DURATION: Int = 200
        private const val SWITCH_TYPE_WRITE_ONLY: Int = -2
    }
}
