package com.calverex.smart.activator.ui.kit.route

import android.app.Activity
import android.content.Context
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.utils.ActivityUtils
import com.tuya.smart.activator.result.api.TyActivatorSuccessService

/**
 * Where the pairing flows go next (missing in the first commit, written from its callers): each
 * step is handed to the activator's plug-in of that flow through the plug switchboard
 * ([ActivatorMesophereKit]), with what the step knows in a [MesosphereBean]; a bound device's
 * result goes to the bind-success page. Java callers reach it
 * under its short names: `a` is the object.
 */
object RouterOperator {

    @JvmField
    val a: RouterOperator = this

    /** Back to the add-device entrance (the device's pairing guide could not be found). */
    fun routeToHomeEntrance(context: Context) {
        ActivatorMesophereKit.dispatchAction(context, MesosphereBean(ActivatorPlugRouterName.HOME_ENTRANCE))
    }

    /** Pairs a scanned device (its uuid and mac) in the given mode: the search-and-result flow. */
    fun routeToSearchResult(context: Context, mode: Int, ssid: String?, password: String?, uuid: String?, mac: String?) {
        ActivatorMesophereKit.dispatchAction(context, MesosphereBean(ActivatorPlugRouterName.SEARCH_RESULT).apply {
            this.mode = mode
            this.ssid = ssid
            this.pass = password
            this.uuid = uuid
            this.mac = mac
        })
    }

    /** The pairing guide of a product (its category's link modes); the jump type says where from. */
    fun routeToDeviceGuide(context: Context, category: CategoryLevelThirdBean, jumpType: String?) {
        ActivatorMesophereKit.dispatchAction(context, MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE).apply {
            levelThirdBean = category
            sourceFrom = jumpType
        })
    }

    /** The same guide under the name the discovery pop-up calls it by (its gateway categories). */
    fun gotoCategoryConfig(context: Context, category: CategoryLevelThirdBean, jumpType: String?) = routeToDeviceGuide(context, category, jumpType)

    /** A gateway product's pairing guide, from the auto scan's gateway prompt. */
    fun routeToCategory(context: Context, category: CategoryLevelThirdBean) = routeToDeviceGuide(context, category, null)

    /**
     * Pairs the auto scan's found devices: the search-and-result flow with the devices, the one the user picked,
     * the gateway that sub-devices join, the Wi-Fi network and password, the scan's token and the devices' limits;
     * the picked device (else the first) goes as the device to pair, in its first pairing way.
     */
    fun routeToActivator(
        context: Context,
        gwId: String?,
        ssid: String,
        password: String,
        token: String,
        deviceList: List<ThingActivatorScanDeviceBean>,
        limitBeans: ArrayList<ThingDeviceActiveLimitBean>,
        selectedDevUniqueId: String,
        supportBleScan: Boolean,
        scanTypeSupported: Boolean,
        autoStartFirst: Boolean
    ) {
        ActivatorMesophereKit.dispatchAction(context, MesosphereBean(ActivatorPlugRouterName.SEARCH_RESULT).apply {
            this.gwId = gwId
            this.ssid = ssid
            this.pass = password
            this.token = token
            scanDeviceBeans = deviceList.toMutableList()
            this.selectedDevUniqueId = selectedDevUniqueId
            // the device to pair: the one picked, else the first, in its first way (the plug-in pairs one device)
            val picked = deviceList.firstOrNull { it.uniqueId == selectedDevUniqueId } ?: deviceList.firstOrNull()
            picked?.let { device ->
                scanBean = device
                uuid = device.uniqueId
                mac = ScanRealDeviceDataDisposeOperator.convertToDiscoverDeviceData(device)?.scanDeviceBean?.mac
                mode = device.supprotActivatorTypeList.firstOrNull()?.let { configMode(it) }?.type ?: -1
            }
            extraData["limitBeans"] = limitBeans
            extraData["supportBleScan"] = supportBleScan
            extraData["scanTypeSupported"] = scanTypeSupported
            extraData["autoStartFirst"] = autoStartFirst
        })
    }

    /**
     * The devices that a gateway's search bound (their ids): the search-and-result flow shows them,
     * closing the page before it when asked, under the gateway given.
     */
    fun openDeviceList(context: Context, devIds: ArrayList<String>, closePage: Boolean, gwId: String?) {
        ActivatorMesophereKit.dispatchAction(context, MesosphereBean(ActivatorPlugRouterName.SEARCH_RESULT).apply {
            this.gwId = gwId
            isClosePage = closePage
            deviceBeans = devIds.mapNotNull { ThingActivatorDeviceCoreKit.dataInstance.getDev(it) }
        })
    }

    /**
     * Devices bound from the found-device list (their ids): the bind-success page (the success service's)
     * shows them, closing the page before it when asked.
     */
    fun navigateToBindPage(context: Context, devIds: ArrayList<String>, closePage: Boolean, gwId: String?) {
        val service = MicroContext.findServiceByInterface<TyActivatorSuccessService>(
            TyActivatorSuccessService::class.java.name
        ) ?: return
        service.showSuccessDevices(devIds.mapNotNull { ThingActivatorDeviceCoreKit.dataInstance.getDev(it) }, emptyList())
        (context as? Activity)?.let { service.openBindSuccess(it, ActivityUtils.ANIMATE_SLIDE_LEFT, closePage) }
    }

    /** The step's mode of a pairing way: the one of the same name, or its equivalent. */
    private fun configMode(mode: ThingDeviceActiveModeEnum): ConfigModeEnum? = when (mode) {
        ThingDeviceActiveModeEnum.SINGLE_BLE -> ConfigModeEnum.BLE
        ThingDeviceActiveModeEnum.SUB, ThingDeviceActiveModeEnum.ZIGBEE_SUB -> ConfigModeEnum.ZIGSUB
        ThingDeviceActiveModeEnum.QR -> ConfigModeEnum.QRCODE
        else -> ConfigModeEnum.values().firstOrNull { it.name == mode.name }
    }

    /**
     * A paired device's result: the bind-success page (the success service's) shows the bound
     * device, closing the page before it when asked.
     */
    fun routeToBindSuccess(context: Context, deviceBean: DeviceBean, closePage: Boolean) {
        val service = MicroContext.findServiceByInterface<TyActivatorSuccessService>(
            TyActivatorSuccessService::class.java.name
        ) ?: return
        service.showSuccessDevices(listOf(deviceBean), emptyList())
        (context as? Activity)?.let { service.openBindSuccess(it, ActivityUtils.ANIMATE_SLIDE_LEFT, closePage) }
    }
}
