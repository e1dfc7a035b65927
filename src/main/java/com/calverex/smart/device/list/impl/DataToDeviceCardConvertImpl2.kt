/*
 * Fills a device-card UI bean from a home-list item, either completely or only for the attributes
 * that change payloads name. setDataToDeviceCardUIBean chooses between bindAll and updatePayloads,
 * and both go through small groups (image, room, scene, status, switch, function area) that each
 * assign a fixed set of bean fields from open getters, so a subclass can override single values.
 * Many getters fall back to the value already on the bean, so a result can depend on what an
 * earlier bind left there. The byOnlineStatus flag lets the switch and function-area getters hide
 * controls or keep earlier values for offline or upgrading non-group devices. Clicks on boolean
 * function items pass through an RxJava throttle before they reach the controller.
 */
package com.calverex.smart.device.list.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.util.canExpandSubItems
import com.calverex.smart.device.list.util.getIconFontTypeface
import com.calverex.smart.device.list.util.getSensorStatusType
import com.calverex.smart.device.list.util.getStatusIconTypeface
import com.calverex.smart.device.list.util.getStatusText
import com.calverex.smart.device.list.util.isBleXActivated
import com.calverex.smart.device.list.util.isOnlineForCard
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.utils.ThingColorUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.concurrent.TimeUnit

@Deprecated("use [DataToDeviceCardConvertImpl] instead")
open class DataToDeviceCardConvertImpl2 : IDataToDeviceCardConvert ,IHomeDeviceCardProvider {

    companion object

    /**
     * A null or empty payload list means a full rebind. Any non-empty list goes to the partial
     * path, even if none of its Bundles names a handled attribute, in which case nothing on the
     * bean changes.
     */
    override fun setDataToDeviceCardUIBean(
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    ) {
        if (payloads.isNullOrEmpty()) {
            bindAll(homeItemUIBean, deviceCardUIBean, controller)
        } else {
            updatePayloads(homeItemUIBean, deviceCardUIBean, payloads, controller)
        }
    }

    /**
     * The Context is not read; the call only forwards to the four-argument overload.
     */
    override fun setDataToDeviceCardUIBean(
        context: Context,
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    ) {
        setDataToDeviceCardUIBean(homeItemUIBean, deviceCardUIBean, payloads, controller)
    }


    /**
     * Each group writes its own fields, and the getters that read the bean see the values left by
     * the previous binding. Passing true for byOnlineStatus on the switch and function area means
     * a full bind hides or keeps those controls for an offline or updating non-group device.
     */
    open fun bindAll(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        uiBean.deviceNameViewText = getDeviceName(data, uiBean)
        uiBean.groupIconViewVisible = getGroupIconVisibility(data, uiBean)
        bindImage(data, uiBean)
        bindRoom(data, uiBean)
        bindRecommendScene(data, uiBean, controller)
        bindStatus(data, uiBean)
        updateSwitchButtonStatus(data, uiBean, controller, true)
        updateFunctionArrowStatus(data, uiBean, controller, true)
    }

    open fun updatePayloads(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        payloads: List<Any>,
        controller: IDeviceListController?
    ) {
        // Keys are gathered from every Bundle payload but kept only if data.attrsSet also holds
        // them. The HashSet removes duplicates, so each attribute is handled once. Example:
        // payloads [Bundle{name, iconUrl}, Bundle{name}, "x"] with attrsSet {name} give {name};
        // the String payload is dropped by the Bundle filter.
        val allModifyList = HashSet<String>()
        payloads.map {
            if (it is Bundle) {
                it
            } else {
                null
            }
        }.filterNotNull().forEach { bundle ->
            bundle.keySet().forEach {
                if (data.attrsSet.contains(it)) {
                    allModifyList.add(it)
                }
            }
        }

        // HashSet order is unspecified, so when several keys arrive, groups such as bindStatus can
        // run more than once and in any order. Keys not listed here are ignored. Only onlineStatus
        // and upgradeStatus pass byOnlineStatus = true; the other keys use the default false.
        allModifyList.forEach { attr ->
            when (attr) {
                "name" -> {
                    uiBean.deviceNameViewText = getDeviceName(data, uiBean)
                    uiBean.groupIconViewVisible = getGroupIconVisibility(data, uiBean)
                }
                "monitor" -> {
                    bindStatus(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                }
                "sensorList" -> bindStatus(data, uiBean)
                "iconUrl" -> bindImage(data, uiBean)
                "quickOpList" -> {
                    updateFunctionArrowStatus(data, uiBean, controller)
                    bindStatus(data, uiBean)
                }
                "isQuickOpsExpand", "hasQuickOps" -> updateFunctionArrowStatus(
                    data,
                    uiBean,
                    controller
                )
                "switchStatus" -> {
                    bindStatus(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(data, uiBean, controller)
                }
                "scenerecommend" -> bindRecommendScene(data, uiBean, controller)
                "bleOnlineStatus" -> {
                    bindStatus(data, uiBean)
                    updateSwitchButtonStatus(data, uiBean, controller)
                    updateFunctionArrowStatus(data, uiBean, controller)
                }
                "onlineStatus", "upgradeStatus" -> {
                    // Online and upgrade changes re-run the switch and function area with
                    // byOnlineStatus = true, so an offline or updating non-group device loses its
                    // switch, arrow, text, listeners and expanded list.
                    updateFunctionArrowStatus(data, uiBean, controller, true)
                    updateSwitchButtonStatus(data, uiBean, controller, true)
                    bindStatus(data, uiBean)
                }
                "roomBelong" -> {
                    bindRoom(data, uiBean)
                    bindStatus(data, uiBean)
                }
            }
        }
    }

    /**
     * The placeholder is always the card drawable. A non-empty iconUrl sets the URI and keeps the
     * earlier icon resource. A null or empty iconUrl keeps the earlier URI and sets the resource
     * to the placeholder.
     */
    open fun bindImage(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.deviceImageViewPlaceHolder = getImagePlaceholder(data, uiBean)
        uiBean.deviceImageViewIconUri = getImageUri(data, uiBean)
        uiBean.deviceImageViewIconRes = getImageRes(data, uiBean)
    }

    open fun bindRoom(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.roomViewText = getRoomText(data, uiBean)
        uiBean.roomViewVisible = getRoomVisibility(data, uiBean)
    }

    /**
     * Private, so subclasses can't override this group. Visibility, text and listener all depend
     * on the same check for a non-empty recommendation name.
     */
    private fun bindRecommendScene(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        uiBean.recommendSceneViewVisible = getSceneRecommendVisibility(data, uiBean)
        uiBean.recommendSceneViewText = getSceneRecommendText(data, uiBean)
        uiBean.recommendViewClickListener =
            createSceneRecommendClickListener(data, uiBean, controller)
    }

    /**
     * All five status getters share one hide rule: the status text is empty, or BLE reports
     * BLE_OFFLINE while the device is not BleX-activated. When hidden, the text is empty, the view
     * is GONE, and the color and typeface keep the bean's earlier values.
     */
    open fun bindStatus(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        uiBean.divideViewVisible = getDivideVisibility(data, uiBean)
        uiBean.statusViewText = getStatusText(data, uiBean)
        uiBean.statusViewVisible = getStatusVisibility(data, uiBean)
        uiBean.statusViewTextColor = getStatusTextColor(data, uiBean)
        uiBean.statusViewTypeface = getStatusTypeface(data, uiBean)
    }

    /**
     * byOnlineStatus defaults to false, so the switch follows switchStatus alone. With true, an
     * offline or updating non-group device is treated as off, which hides the switch and leaves
     * its icon, color and listener as they were.
     */
    open fun updateSwitchButtonStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        byOnlineStatus: Boolean = false
    ) {
        uiBean.switchViewIconFontKey = getSwitchIconFontKey(data, uiBean, byOnlineStatus)
        uiBean.switchViewTextColor = getSwitchTextColor(data, uiBean, byOnlineStatus)
        uiBean.switchViewClickListener = createSwitchClickListener(data, uiBean, controller, byOnlineStatus)
        uiBean.switchViewVisible = getSwitchVisibility(data, uiBean, byOnlineStatus)
    }

    /**
     * With byOnlineStatus set and an offline or updating non-group device, every visibility here
     * becomes GONE and every listener and the item list become null. The text, icon key and
     * typeface keep their earlier bean values.
     */
    open fun updateFunctionArrowStatus(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        byOnlineStatus: Boolean = false
    ) {
        uiBean.devFunctionTextViewText = getFunctionText(data, uiBean, byOnlineStatus)
        uiBean.devFunctionTextViewIconFontKey = getFunctionArrowIconFontKey(data, uiBean, byOnlineStatus)
        uiBean.deviceFunctionItemTypeface = getFunctionItemTypeface(data, uiBean, byOnlineStatus)
        uiBean.functionArrowViewVisible = getFunctionArrowVisibility(data, uiBean, byOnlineStatus)
        uiBean.functionArrowViewClickListener = createArrowClickListener(data, uiBean, controller, byOnlineStatus)
        uiBean.devFunctionTextViewVisible = getFunctionTextVisibility(data, uiBean, byOnlineStatus)
        uiBean.devFunctionTextViewClickListener = createFunctionTextClickListener(data, uiBean, controller, byOnlineStatus)
        uiBean.deviceFunctionItemClickListener = deviceFunctionItemClickListener(data, uiBean, controller, byOnlineStatus)
        uiBean.devFunctionRecyclerViewVisible = getFunctionRecyclerVisibility(data, uiBean, byOnlineStatus)
        uiBean.devFunctionRecyclerViewData = getFunctionItems(data, uiBean, byOnlineStatus)
    }


    /**
     * Gives a list only when sub-items can expand and are expanded. Every other case returns null,
     * not an empty list.
     */
    open fun getFunctionItems(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        byOnlineStatus: Boolean
    ): List<HomeDeviceFunctionDataBean>? {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return null
        }
        return if (data.canExpandSubItems() && data.isShowAllSubItems) {
            toFunctionDataBeans(data.deviceUiBeanList)
        } else {
            null
        }
    }

    /**
     * Maps each dp bean one-to-one, in order. Null or empty input gives an empty list. Bool dps
     * get the description key "homepage_fold_switch" and all others an empty string.
     */
    open fun toFunctionDataBeans(deviceUiBeanList: List<ClientDpUiBean>?): List<HomeDeviceFunctionDataBean> {
        val result = arrayListOf<HomeDeviceFunctionDataBean>()
        if (!deviceUiBeanList.isNullOrEmpty()) {
            deviceUiBeanList.forEach {
                result.add(HomeDeviceFunctionDataBean().apply {
                    parentId = it.parentId
                    id = it.id
                    title = it.title
                    titleColor = it.nameColor
                    status = it.status
                    statusColor = it.statusColor
                    icon = it.iconFontContent
                    // If Color.parseColor can't read an iconColor, it throws
                    // IllegalArgumentException and the whole conversion stops.
                    iconColor = Color.parseColor(it.iconColor)
                    isBoolDp = it.isBoolDp
                    description = if (it.isBoolDp) {
                        "homepage_fold_switch"
                    } else ""
                })
            }
        }
        return result
    }

    /**
     * Any nonzero switchStatus counts as on. The icon and color getters then tell 1 apart from
     * other nonzero values.
     */
    private fun isSwitchOn(data: HomeItemUIBean): Boolean {
        return data.switchStatus != 0
    }

    open fun getDeviceName(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): CharSequence? {
        return data.title
    }

    open fun getGroupIconVisibility(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Int {
        return if (data.isGroup) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    open fun getImagePlaceholder(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        return R.drawable.device_card_placeholder
    }

    /**
     * Example: iconUrl "" or null returns whatever URI the bean already holds. That keeps the
     * previous image instead of clearing it.
     */
    open fun getImageUri(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): String? {
        val iconUrl = data.iconUrl
        if (iconUrl != null && iconUrl.isNotEmpty()) {
            return data.iconUrl
        }
        return uiBean.deviceImageViewIconUri
    }

    open fun getImageRes(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        val iconUrl = data.iconUrl
        if (iconUrl != null && iconUrl.isNotEmpty()) {
            return uiBean.deviceImageViewIconRes
        }
        return R.drawable.device_card_placeholder
    }

    /**
     * The divider appears only when the status is shown under the same rule as the status getters
     * and the room name is non-empty. An empty room hides it even when the status is visible.
     */
    open fun getDivideVisibility(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        val isBleX = data.isBleXActivated
        val ignoreVisibility = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !isBleX
        val statusText = data.getStatusText(isBleX)
        if (statusText.isNullOrEmpty() || ignoreVisibility) {
            return View.GONE
        }
        val room = data.roomName
        return if (room == null || room.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    open fun getRoomText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): CharSequence? {
        return data.roomName
    }

    open fun getRoomVisibility(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        val room = data.roomName
        return if (room == null || room.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    open fun getSceneRecommendVisibility(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Int {
        val recommendBean = data.sceneRecommendUIBean
        return if (recommendBean == null || recommendBean.name.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Returns an empty string, not null, when there is no named recommendation.
     */
    open fun getSceneRecommendText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): String? {
        val recommendBean = data.sceneRecommendUIBean
        return if (recommendBean == null || recommendBean.name.isNullOrEmpty()) {
            ""
        } else {
            data.sceneRecommendUIBean.name
        }
    }

    open fun getStatusText(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): CharSequence? {
        val isBleX = data.isBleXActivated
        val ignoreVisibility = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !isBleX
        val statusText = data.getStatusText(isBleX)
        return if (statusText.isNullOrEmpty() || ignoreVisibility) {
            ""
        } else {
            statusText
        }
    }

    open fun getStatusVisibility(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        val isBleX = data.isBleXActivated
        val ignoreVisibility = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !isBleX
        val statusText = data.getStatusText(isBleX)
        return if (statusText.isNullOrEmpty() || ignoreVisibility) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * For shown text, the color follows the sensor status type. ALERT gives ThingTheme.m2, WARNING
     * gives a fixed parsed hex color, and every other type gives ThingTheme.B3().n3.
     */
    open fun getStatusTextColor(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Int {
        val isBleX = data.isBleXActivated
        val ignoreVisibility = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !isBleX
        val statusText = data.getStatusText(isBleX)
        return if (statusText.isNullOrEmpty() || ignoreVisibility) {
            uiBean.statusViewTextColor
        } else {
            val sensorHomeStatusColor =
                data.getSensorStatusType(isBleX)
            when (sensorHomeStatusColor) {
                ThingHomeDeviceCardSensorStatusType.ALERT -> {
                    ThingTheme.m2
                }
                ThingHomeDeviceCardSensorStatusType.WARNING -> {
                    Color.parseColor("#FFA000")
                }
                else -> {
                    ThingTheme.B3().n3
                }
            }
        }
    }

    /**
     * Shown status uses the item's statusIconTypeface, or Typeface.DEFAULT when that is null.
     */
    open fun getStatusTypeface(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean): Typeface? {
        val isBleX = data.isBleXActivated
        val ignoreVisibility = data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE && !isBleX
        val statusText = data.getStatusText(isBleX)
        return if (statusText.isNullOrEmpty() || ignoreVisibility) {
            uiBean.statusViewTypeface
        } else {
            data.statusIconTypeface ?: Typeface.DEFAULT
        }
    }

    /**
     * The switch getters share one pattern. visible is false only when byOnlineStatus is set and a
     * non-group device is offline or updating; otherwise it is null, so on falls back to
     * isSwitchOn. Example: byOnlineStatus false, switchStatus 2, online for the card gives on =
     * true, and since 2 is not 1 the off icon key is chosen. When off or not online for the card,
     * the earlier key stays.
     */
    open fun getSwitchIconFontKey(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        byOnlineStatus: Boolean
    ): String {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        val visible = if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            false
        } else {
            null
        }
        val on = visible ?: isSwitchOn(data)
        return if (on && data.isOnlineForCard(data.isBleXActivated)) {
            if (data.switchStatus == 1) {
                "home_card_switch_on_IC5_M3"
            } else {
                "home_card_switch_off_IC5_N6"
            }
        } else {
            uiBean.switchViewIconFontKey
        }
    }

    /**
     * Same on/online test as the icon key. Status 1 uses featureBean's open color and other
     * nonzero values its close color. featureBean being null passes null to
     * ThingColorUtils.parseColor.
     */
    open fun getSwitchTextColor(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean, byOnlineStatus: Boolean): Int {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        val visible = if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            false
        } else {
            null
        }
        val on = visible ?: isSwitchOn(data)
        return if (on && data.isOnlineForCard(data.isBleXActivated)) {
            if (data.switchStatus == 1) {
                ThingColorUtils.parseColor(uiBean.featureBean?.switchOpenColor)
            } else {
                ThingColorUtils.parseColor(uiBean.featureBean?.switchCloseColor)
            }
        } else {
            uiBean.switchViewTextColor
        }
    }

    /**
     * BLE_OFFLINE is checked first and hides the switch whatever byOnlineStatus is, including for
     * groups.
     */
    open fun getSwitchVisibility(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        byOnlineStatus: Boolean
    ): Int {
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            return View.GONE
        }
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        val visible = if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            false
        } else {
            null
        }
        val on = visible ?: isSwitchOn(data)
        return if (on && data.isOnlineForCard(data.isBleXActivated)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * An expandable card shows the up arrow key when expanded and the down key when collapsed. A
     * card that can't expand keeps whatever key the bean holds.
     */
    open fun getFunctionArrowIconFontKey(data: HomeItemUIBean,
                                            uiBean: IHomeDeviceCardUIBean,
                                            byOnlineStatus: Boolean): String {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return uiBean.devFunctionTextViewIconFontKey
        }
        return if (data.canExpandSubItems()) {
            if (data.isShowAllSubItems) {
                "home_card_arrow_up_IC3_N4"
            } else {
                "home_card_arrow_down_IC3_N4"
            }
        } else {
            uiBean.devFunctionTextViewIconFontKey
        }
    }

    /**
     * The arrow and the function text are both visible exactly when sub-items can expand. The
     * recycler also needs isShowAllSubItems.
     */
    open fun getFunctionArrowVisibility(data: HomeItemUIBean,
                                           uiBean: IHomeDeviceCardUIBean,
                                           byOnlineStatus: Boolean): Int {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return View.GONE
        }
        return if (data.canExpandSubItems()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * When not suppressed, the text is always the device_card_functions string, read from the
     * application on each call. Whether it shows is decided only by getFunctionTextVisibility.
     */
    open fun getFunctionText(data: HomeItemUIBean,
                                uiBean: IHomeDeviceCardUIBean,
                                byOnlineStatus: Boolean): CharSequence? {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return uiBean.devFunctionTextViewText
        }
        return MicroContext.getApplication().getString(R.string.device_card_functions)
    }

    open fun getFunctionTextVisibility(data: HomeItemUIBean,
                                          uiBean: IHomeDeviceCardUIBean,
                                          byOnlineStatus: Boolean): Int {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return View.GONE
        }
        return if (data.canExpandSubItems()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    open fun getFunctionRecyclerVisibility(data: HomeItemUIBean,
                                              uiBean: IHomeDeviceCardUIBean,
                                              byOnlineStatus: Boolean): Int {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return View.GONE
        }
        return if (data.canExpandSubItems() && data.isShowAllSubItems) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Cards that can't expand get a null typeface, not the earlier one.
     */
    open fun getFunctionItemTypeface(data: HomeItemUIBean,
                                        uiBean: IHomeDeviceCardUIBean,
                                        byOnlineStatus: Boolean): Typeface? {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return uiBean.deviceFunctionItemTypeface
        }
        return if (data.canExpandSubItems()) {
            getIconFontTypeface()
        } else {
            null
        }
    }

    /**
     * The controller receives a fresh ClientDpUiBean carrying only parentId and id. Its other
     * fields stay at the bean's defaults.
     */
    open fun dispatchShortcutsClick(data: HomeItemUIBean,
                                dataBean: HomeDeviceFunctionDataBean,
                                controller: IDeviceListController?) {
        val bean = ClientDpUiBean()
        bean.parentId = dataBean.parentId
        bean.id = dataBean.id
        controller?.onDeviceShortcutsClick(data, bean)
    }

    /**
     * Bool dps go into the emitter and are therefore throttled. Other dps call
     * dispatchShortcutsClick at once with no throttle.
     */
    private fun emitListener(
        data: HomeItemUIBean,
        controller: IDeviceListController?,
        emitter: ObservableEmitter<HomeDeviceFunctionDataBean>
    ): OnDeviceFunctionClickListener {
        return OnDeviceFunctionClickListener {
            if (it.isBoolDp) {
                emitter.onNext(it)
            } else {
                dispatchShortcutsClick(data, it, controller)
            }
        }
    }

    open fun createArrowClickListener(data: HomeItemUIBean,
                                         uiBean: IHomeDeviceCardUIBean,
                                         controller: IDeviceListController?,
                                         byOnlineStatus: Boolean): View.OnClickListener? {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return null
        }
        if (data.canExpandSubItems()) {
            return View.OnClickListener {
                controller?.onDeviceShortcutsBottomDialog(data)
            }
        }
        return null
    }

    open fun createFunctionTextClickListener(data: HomeItemUIBean,
                                                uiBean: IHomeDeviceCardUIBean,
                                                controller: IDeviceListController?,
                                                byOnlineStatus: Boolean): View.OnClickListener? {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return null
        }
        if (data.canExpandSubItems()) {
            return View.OnClickListener {
                controller?.onShowUsefulTools(data)
            }
        }
        return null
    }

    /**
     * Each call builds a new observable and subscription for this card. Both the throttled bool
     * path and the direct path end in dispatchShortcutsClick. Cards that can't expand, or the
     * suppressed offline or updating case, get null.
     */
    open fun deviceFunctionItemClickListener(data: HomeItemUIBean,
                                                uiBean: IHomeDeviceCardUIBean,
                                                controller: IDeviceListController?,
                                                byOnlineStatus: Boolean): OnDeviceFunctionClickListener? {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            return null
        }

        var listener: OnDeviceFunctionClickListener? = null
        if (data.canExpandSubItems()) {
            val function: (HomeDeviceFunctionDataBean) -> Unit = {
                dispatchShortcutsClick(data, it, controller)
            }
            // subscribing runs the create block right away, which assigns the listener
            Observable.create<HomeDeviceFunctionDataBean> {
                // The listener captures this emitter, so its bool-dp clicks enter the throttle
                // chain below.
                listener = emitListener(data, controller, it)
            }.throttleFirst(
                3000,
                TimeUnit.MILLISECONDS
            ).subscribe({ function(it) }, DeviceFunctionClickErrorHandler)
        }
        return listener
    }

    /**
     * Returns null when there is no named recommendation. Otherwise the listener forwards the item
     * to the controller's scene handler.
     */
    open fun createSceneRecommendClickListener(data: HomeItemUIBean,
                                                  uiBean: IHomeDeviceCardUIBean,
                                                  controller: IDeviceListController?): View.OnClickListener? {
        val recommendBean = data.sceneRecommendUIBean
        if (recommendBean == null || recommendBean.name.isNullOrEmpty()) {
            return null
        }
        return View.OnClickListener {
            onSceneClick(controller, data, it)
        }
    }

    /**
     * The BLE_OFFLINE check runs before the on/online test, so a BLE-offline device always gets
     * null. Otherwise a switch that is on and online for the card gets a new listener, and any
     * other state keeps the listener already on the bean.
     */
    open fun createSwitchClickListener(data: HomeItemUIBean,
                                          uiBean: IHomeDeviceCardUIBean,
                                          controller: IDeviceListController?,
                                          byOnlineStatus: Boolean): View.OnClickListener? {
        val ignoreVisibility = data.isOnline.not() && !data.isGroup
        val isUpdating = data.isUpdating && !data.isGroup
        val visible = if (byOnlineStatus && (ignoreVisibility || isUpdating)) {
            false
        } else {
            null
        }
        // 设备离线就不做处理
        if (data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
            return null
        }

        val on = visible ?: isSwitchOn(data)
        return if (on && data.isOnlineForCard(data.isBleXActivated)) {
            View.OnClickListener {
                onSwitchClick(controller, data, it)
            }
        } else {
            uiBean.switchViewClickListener
        }
    }

    private fun onSceneClick(controller: IDeviceListController?, data: HomeItemUIBean, view: View) {
        controller?.onDeviceSceneClick(data)
    }

    private fun onSwitchClick(
        controller: IDeviceListController?,
        data: HomeItemUIBean,
        view: View
    ) {
        controller?.onSwitchClick(data)
    }
}
