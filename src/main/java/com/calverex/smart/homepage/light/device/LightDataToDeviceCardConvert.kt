/*
 * Wraps an existing device-card converter in a java.lang.reflect dynamic proxy so that
 * setDataToDeviceCardUIBean calls get extra lighting-specific binding, while every other interface
 * method is forwarded unchanged to the wrapped converter. For an intercepted call, the wrapped
 * converter fills the card first, and then this handler overwrites the shortcut text visibility,
 * the status line and, for groups, the switch state. When payloads are present, only the status
 * refresh runs again, once for each changed attribute. A full bind with no payloads also binds the
 * shortcut arrow, the function text and their click listeners. lastSwitchState belongs to the
 * handler instance, so every card bound through one proxy shares it.
 */
package com.calverex.smart.homepage.light.device

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.sdk.os.ThingOSGroup
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.homepage.light.device.bean.LightDiffExtraBean
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetEntityManager
import com.calverex.smart.homepage.light.util.formatMonitorText
import com.calverex.smart.homepage.light.util.getSensorIconText
import com.calverex.smart.homepage.light.util.isBleXActivated
import com.calverex.smart.homepage.light.util.isDeviceAvailable
import com.calverex.smart.homepage.light.util.resolveCardTypeface
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

// 存在 monitor  优先展示 monitor 信息

class LightDataToDeviceCardConvert(
    private val realConvert: IDataToDeviceCardConvert
) : InvocationHandler {

    companion object {

        private val statusCache = mutableMapOf<String, Boolean>()
        private const val TAG = "LightDataToDeviceCardConvert"

        /**
         * Builds a proxy that implements only IDataToDeviceCardConvert, using that interface's
         * class loader. Callers use the returned object in place of realObject. Each call makes a
         * new handler, so each proxy has its own lastSwitchState.
         */
        fun createProxy(realObject: IDataToDeviceCardConvert): IDataToDeviceCardConvert {
            return Proxy.newProxyInstance(
                IDataToDeviceCardConvert::class.java.classLoader,
                arrayOf(IDataToDeviceCardConvert::class.java),
                LightDataToDeviceCardConvert(realObject)
            ) as IDataToDeviceCardConvert
        }

        /**
         * Opens the shortcut bottom dialog for this item through the controller. When the
         * controller is null, the click does nothing.
         */
        private fun onArrowClick(
            controller: IDeviceListController?,
            data: HomeItemUIBean,
            view: View
        ) {
            controller?.onDeviceShortcutsBottomDialog(data)
        }

        /**
         * Shows the useful-tools entry for this item through the controller. When the controller
         * is null, the click does nothing.
         */
        private fun onFunctionTextClick(
            controller: IDeviceListController?,
            data: HomeItemUIBean,
            view: View
        ) {
            controller?.onShowUsefulTools(data)
        }
    }

    /**
     * Holds the last group switch state this handler computed, or null before the first group card
     * is bound. It only decides when the member details are logged.
     */
    private var lastSwitchState: Boolean? = null

    /**
     * Called for every method on the proxy. Only the four-argument setDataToDeviceCardUIBean is
     * intercepted, and all other calls are forwarded by reflection.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        var bindHandled = false
        try {
            // The argument count and runtime types are checked so that a call of any other shape
            // is forwarded rather than intercepted. Null is accepted for the payload list and for
            // the controller.
            if (
                method.name == "setDataToDeviceCardUIBean" &&
                args?.size == 4 &&
                args[0] is HomeItemUIBean &&
                args[1] is IHomeDeviceCardUIBean &&
                (args[2] == null || args[2] is List<*>) &&
                (args[3] == null || args[3] is IDeviceListController)
            ) {
                // Set before binding starts, so an exception thrown anywhere inside bindDeviceCard
                // is logged and then swallowed instead of rethrown.
                bindHandled = true
                @Suppress("UNCHECKED_CAST")
                bindDeviceCard(
                    args[0] as HomeItemUIBean,
                    args[1] as IHomeDeviceCardUIBean,
                    args[2] as? List<Any>,
                    args[3] as? IDeviceListController
                )
                return Unit
            }
            // args is null for methods that take no parameters, so an empty array is spread in its
            // place. An exception from the target arrives wrapped by Method.invoke and is rethrown
            // in that wrapped form.
            return method.invoke(realConvert, *(args ?: emptyArray()))
        } catch (e: Throwable) {
            L.e(TAG, "${method.name}: ${e.message}")
            // The wrapped converter has already been called, so it is not called a second time.
            if (!bindHandled) throw e
            return Unit
        }
    }

    /**
     * The wrapped converter runs first so that every value set after it overrides its output for
     * the same views.
     */
    private fun bindDeviceCard(
        homeItemUIBean: HomeItemUIBean,
        deviceCardUIBean: IHomeDeviceCardUIBean,
        payloads: List<Any>?,
        controller: IDeviceListController?
    ) {
        realConvert.setDataToDeviceCardUIBean(
            homeItemUIBean,
            deviceCardUIBean,
            payloads,
            controller
        )

        // Runs on every bind, including payload-only refreshes, because bindFunctionViews runs
        // only on full binds.
        deviceCardUIBean.setDevFunctionTextViewVisible(
            if (shouldShowShortcuts(homeItemUIBean)) View.VISIBLE else View.GONE
        )

        // The status runs on every bind, so with payloads refreshChangedAttributes can run it
        // again.
        updateSwitchAndStatus(homeItemUIBean, deviceCardUIBean)

        if (!payloads.isNullOrEmpty()) {
            refreshChangedAttributes(homeItemUIBean, deviceCardUIBean, payloads)
        } else {
            bindFunctionViews(homeItemUIBean, deviceCardUIBean, controller)
        }
    }

    /**
     * True only for a group that has a member which is not cloud-online, or a member whose parent
     * device is known and not cloud-online. For example, if the second member of a group is online
     * but its parent is offline, the loop returns true there. Members with no parentDevId skip the
     * parent check, and non-groups give false.
     */
    private val HomeItemUIBean.hasOfflineGroupMember: Boolean
        get() {
            if (this.isGroup) {
                val groupIdInt =
                    ConfigUtil.getGroupId(this.id)
                val groupBean = ThingOSGroup.getGroupBean(groupIdInt)
                val deviceBeans = groupBean.deviceBeans

                for (deviceBean in deviceBeans) {
                    if (!deviceBean.isCloudOnline) {
                        return true
                    }
                    if (!deviceBean.parentDevId.isNullOrEmpty()) {
                        val parentDeviceBean = ThingOSDevice.getDeviceBean(deviceBean.parentDevId)
                        if (parentDeviceBean != null && !parentDeviceBean.isCloudOnline) {
                            return true
                        }
                    }
                }
            }
            return false
        }

    /**
     * Only Bundle payloads are read, and only keys that are also in data.attrsSet count. For
     * example, with bundles holding the keys "monitor" and "foo" and both in attrsSet, only
     * "monitor" triggers a refresh. Each matching listed key reruns updateSwitchAndStatus, so two
     * matching keys run it twice.
     */
    private fun refreshChangedAttributes(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        payloads: List<Any>
    ) {
        // The set removes keys repeated across bundles, so each attribute triggers at most once.
        val updateList = hashSetOf<String>()
        payloads.filterIsInstance<Bundle>().forEach { bundle ->
            bundle.keySet().forEach { key ->
                if (data.attrsSet.contains(key)) {
                    updateList.add(key)
                }
            }
        }
        val wrapUpdateList = updateList.toList()
        wrapUpdateList.forEach { attribute ->
            when (attribute) {
                "sensorList",
                "switchStatus",
                "monitor",
                "upgradeStatus",
                "onlineStatus",
                "roomBelong",
                "bleOnlineStatus",
                "quickOpList",
                "extraInfo" -> {
                    updateSwitchAndStatus(data, uiBean)
                }

                else -> {
                }
            }
        }
    }

    /**
     * The first matching branch wins. Upgrading comes first, then offline, monitor, BLE offline,
     * the gateway flag and the standard flag (each equal to 2), an offline group member, and last
     * the sensor text.
     */
    private fun getStatusText(
        data: HomeItemUIBean,
        isGroupOffline: Boolean,
        isBleAndXActivation: Boolean
    ): CharSequence? {
        val context = MicroContext.b()
        return when {
            data.isUpdating ->
                context.getString(R.string.sl_homepage_upgrading)

            // Needs the device to be offline and, in addition, BLE to be INVISIBLE or
            // isBleXActivated. Local devices get their own disconnect text.
            !data.isOnline && (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE || isBleAndXActivation) ->
                if (data.isLocalDev) {
                    context.getString(R.string.thing_local_device_disconnect)
                } else {
                    context.getString(com.calverex.smart.base.R.string.T)
                }

            data.monitorUIBean != null ->
                data.monitorUIBean.formatMonitorText()

            data.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE ->
                context.getString(com.calverex.smart.base.R.string.T)

            (data.extraObj as? LightDiffExtraBean)?.notGateway == 2 -> {
                context.getString(R.string.lighting_list_sig_no_gateway)
            }

            (data.extraObj as? LightDiffExtraBean)?.notStandard == 2 -> {
                context.getString(R.string.thing_light_lamp_no_light_standard)
            }

            isGroupOffline ->
                context.getString(R.string.light_device_offline)

            else -> {
                // Sensors with empty content are dropped. Each kept sensor becomes its icon text,
                // then its content, then two spaces. For example, sensors with contents "20℃" and
                // "" give "<icon>20℃  ". An empty or null list gives "", which hides the status
                // view.
                val sensorList = data.sensorUIBeanList
                if (sensorList.isNullOrEmpty()) ""
                else sensorList.mapNotNull { sensorUIBean ->
                    if (sensorUIBean.content.isNullOrEmpty()) {
                        null
                    } else {
                        "${sensorUIBean.getSensorIconText()}${sensorUIBean.content}  "
                    }
                }.joinToString("")
            }
        }
    }

    /**
     * Recomputes the status text. When the text is non-empty, the colour follows the status type:
     * ALERT has its own theme colour, WARNING and OFFLINE share a fixed colour, and other types
     * use the theme default. When the text is empty, the card's current colour is kept.
     */
    private fun getStatusTextColor(
        data: HomeItemUIBean,
        isGroupOffline: Boolean,
        uiBean: IHomeDeviceCardUIBean
    ): Int {
        val isBleAndXActivation = data.isBleXActivated
        val statusText = getStatusText(data, isGroupOffline, isBleAndXActivation)
        return if (!statusText.isNullOrEmpty()) {
            when (getSensorStatusType(data, isGroupOffline, isBleAndXActivation)) {
                ThingHomeDeviceCardSensorStatusType.ALERT -> ThingTheme.m2
                ThingHomeDeviceCardSensorStatusType.WARNING,
                ThingHomeDeviceCardSensorStatusType.OFFLINE -> Color.parseColor("#FFA000")
                else -> ThingTheme.B3().n3
            }
        } else {
            uiBean.statusViewTextColor
        }
    }

    /**
     * Uses the card typeface resolved for this item when there is status text, with DEFAULT as the
     * fallback. Otherwise it keeps the card's existing typeface.
     */
    private fun getStatusTypeface(
        data: HomeItemUIBean,
        isGroupOffline: Boolean,
        uiBean: IHomeDeviceCardUIBean
    ): Typeface {
        val statusTypeface =
            getStatusText(data, isGroupOffline, data.isBleXActivated)
        return if (!statusTypeface.isNullOrEmpty()) {
            data.resolveCardTypeface() ?: Typeface.DEFAULT
        } else {
            (uiBean.statusViewTypeface ?: Typeface.DEFAULT)
        }
    }

    /**
     * Computes BLE activation and group-offline status once and passes them on. getStatusText
     * still runs three times per update, here and in the colour and typeface helpers.
     */
    private fun updateSwitchAndStatus(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        val isBleAndXActivation = data.isBleXActivated
        val isGroupOffline = data.hasOfflineGroupMember
        val statusText = getStatusText(data, isGroupOffline, isBleAndXActivation)
        // The divider is hidden in both branches. The colour is assigned before the text and the
        // typeface after it.
        if (!statusText.isNullOrEmpty()) {
            uiBean.setDivideViewVisible(View.GONE)
            uiBean.statusViewTextColor = (
                getStatusTextColor(
                    data,
                    isGroupOffline,
                    uiBean
                )
            )
            uiBean.setStatusViewText(statusText)
            uiBean.setStatusViewVisible(View.VISIBLE)
            val statusViewTypeface = getStatusTypeface(data, isGroupOffline, uiBean)
            uiBean.statusViewTypeface = statusViewTypeface
        } else {
            uiBean.setStatusViewText("")
            uiBean.setStatusViewVisible(View.GONE)
            uiBean.setDivideViewVisible(View.GONE)
        }
        // A group with an offline member hides its switch and skips reading the switch state, so
        // switchStatus keeps its previous value.
        if (isGroupOffline) {
            uiBean.setSwitchViewVisible(View.GONE)
            return
        }
        // The group's on/off state is read from its first member only. The id of the first schema
        // entry whose code starts with switch_led or led_switch is used as the dps key. For
        // example, an entry "switch_led" with id 20 and dps {"20": true} give switchStatus 1.
        if (data.isGroup) {
            val groupId = ConfigUtil.getGroupId(data.id)
            ThingOSGroup.getGroupBean(groupId)?.deviceBeans?.firstOrNull()?.let { groupDevice ->
                val deviceBean = ThingOSDevice.getDeviceBean(groupDevice.devId)
                var switchSubId: String? = null
                deviceBean?.productBean?.schemaInfo?.dpCodeSchemaMap?.apply {
                    switchSubId = entries.find { (k, _) ->
                        k.startsWith("switch_led") || k.startsWith("led_switch")
                    }?.value?.id?.toString()
                }
                val dps = deviceBean?.dps
                val switchValue: Any? =
                    if (!switchSubId.isNullOrEmpty() && dps != null) dps[switchSubId] else null
                // Only a Boolean true counts as on. A missing key, a null value, or any other
                // value such as the string "true" gives off.
                val newStatus: Boolean = switchValue == true

                // switchStatus is always written: 1 for on, 2 for off. The member logs are written
                // only when the state differs from the last one seen by this handler instance;
                // lastSwitchState is shared by every group card bound through this proxy.
                data.switchStatus = if (newStatus) 1 else 2
                if (lastSwitchState == null || lastSwitchState != newStatus) {
                    lastSwitchState = newStatus
                    L.i(TAG,"${groupId} ${groupDevice.devId}")
                    L.i(
                        TAG,
                        "${groupId} dps:${dps}"
                    )
                }
                // Logged on every group bind, whether or not the state changed.
                L.i(TAG, "${switchValue} and  ${lastSwitchState}")
                L.i(
                    TAG,
                    "updateSensorState: ${groupId}   switch status : ${data.switchStatus}"
                )
            }
        }
    }

    /**
     * True when a preset entity exists for the item. It is also true when the item has sub-items,
     * is reachable over BLE (BLE_ONLINE, isBleXActivated, or INVISIBLE while online) and is not
     * upgrading.
     */
    private fun shouldShowShortcuts(bean: HomeItemUIBean): Boolean {
        return LightPresetEntityManager.containsEntity(bean)
                ||
                //判断当前设备是否在本地可控蓝牙范围内
                (bean.hasSubItems()
                        && (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE
                        || bean.isBleXActivated
                        || (bean.bleOnlineStatus == BleOnlineStatus.INVISIBLE && bean.isOnline))
                        && !bean.isUpdating
                        )

    }

    /**
     * Runs only on full binds. The click listeners capture this data and controller until the next
     * full bind replaces them.
     */
    private fun bindFunctionViews(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ) {
        // 蓝牙设备且连接的情况下才显示
        val showShortcuts = shouldShowShortcuts(data)
        // The function text is set to a fixed literal before visibility is decided, so it is set
        // even when the views are then hidden.
        uiBean.devFunctionTextViewText = "1111"
        if (showShortcuts) {
            //RightArrowButton,支持到RecyclerView，底部弹窗中显示的功能入口按钮点击
            uiBean.setFunctionArrowViewVisible(View.VISIBLE)
            uiBean.setFunctionArrowViewClickListener { view ->
                onArrowClick(
                    controller,
                    data,
                    view
                )
            }
            //注册 #卡片底部快捷入口功能® DevFunctionTextView 文字点击事件
            uiBean.setDevFunctionTextViewVisible(View.VISIBLE)
            uiBean.setDevFunctionTextViewClickListener { view ->
                onFunctionTextClick(
                    controller,
                    data,
                    view
                )
            }
        } else {
            hideFunctionViews(data,uiBean)
        }
    }

    /**
     * Hides both the preset arrow entry and the quick-entry list, and clears their data and
     * listeners. This stops a recycled card from reacting to clicks with an item bound earlier.
     */
    fun hideFunctionViews(data: HomeItemUIBean, uiBean: IHomeDeviceCardUIBean) {
        // 隐藏预设功能入口
        uiBean.setFunctionArrowViewVisible(View.GONE)
        uiBean.setFunctionArrowViewClickListener(null)
        uiBean.setDevFunctionTextViewVisible(View.GONE)

        // 隐藏快捷入口
        uiBean.setDevFunctionRecyclerViewVisible(View.GONE)
        uiBean.setDevFunctionRecyclerViewData(null)
        uiBean.setDevFunctionTextViewClickListener(null)
        uiBean.setDeviceFunctionItemClickListener(null)
    }

    /**
     * Follows the same priority as getStatusText but leaves out upgrading. Monitor levels 1, 2 and
     * 3 map to NOTIFICATION, WARNING and ALERT, and any other level maps to NOTIFICATION. For
     * example, level 3 gives ALERT, which getStatusTextColor turns into the alert colour.
     */
    private fun getSensorStatusType(
        data: HomeItemUIBean,
        isGroupOffline: Boolean,
        isBleAndXActivation: Boolean
    ): ThingHomeDeviceCardSensorStatusType {
        return when {
            !isDeviceAvailable(data, isBleAndXActivation) || isGroupOffline ->
                ThingHomeDeviceCardSensorStatusType.OFFLINE

            data.monitorUIBean != null -> when (data.monitorUIBean.level) {
                1 -> ThingHomeDeviceCardSensorStatusType.NOTIFICATION
                2 -> ThingHomeDeviceCardSensorStatusType.WARNING
                3 -> ThingHomeDeviceCardSensorStatusType.ALERT
                else -> ThingHomeDeviceCardSensorStatusType.NOTIFICATION
            }

            data.extraObj is LightDiffExtraBean && (data.extraObj as LightDiffExtraBean).notGateway == 2 ->
                ThingHomeDeviceCardSensorStatusType.WARNING

            data.extraObj is LightDiffExtraBean && (data.extraObj as LightDiffExtraBean).notStandard == 2 ->
                ThingHomeDeviceCardSensorStatusType.WARNING

            else -> ThingHomeDeviceCardSensorStatusType.NORMAL
        }
    }

}
