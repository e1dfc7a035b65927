package com.calverex.smart.activator.ui.kit.data.dataFetch

import com.calverex.smart.activator.common.info.manager.DeviceLevelDataManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.sdk.api.IThingActivatorGetToken

/**
 * The current home's data that the auto scan asks for (missing in the first commit, written from its callers):
 * its gateways, the devices that can lead others onto the network, the pairing token, and the gateway products
 * that the cloud offers.
 */
object DataFetchManager {

    private val levelData by lazy { DeviceLevelDataManager() }

    /** The current home's Zigbee gateways, each with its name, icon, room and whether it is online. */
    fun getCurrentGatewayList(): List<DeviceGatewayBean> =
        SDKOperateManager.getDeviceList().filter { it.isZigBeeWifi }.map { device ->
            DeviceGatewayBean().apply {
                devId = device.devId
                devName = device.name
                devIcon = device.iconUrl
                isOnline = device.isCloudOnline
            }
        }

    fun getGatewayList(): List<DeviceGatewayBean> = getCurrentGatewayList()

    /** Whether the gateway [gwId] is among [gateways] and online. */
    fun isGatewayOnline(gateways: List<DeviceGatewayBean>, gwId: String?): Boolean =
        gateways.any { it.devId == gwId && it.isOnline }

    /** The name of the gateway [gwId] among [gateways]; "" when it isn't there. */
    fun getGatewayName(gateways: List<DeviceGatewayBean>, gwId: String?): String =
        gateways.firstOrNull { it.devId == gwId }?.devName ?: ""

    /** The online gateways, which find new devices through the home's router (the GW_ROUTER scan). */
    fun getGatewayRouterDeviceIds(): List<String> = getCurrentGatewayList().filter { it.isOnline }.map { it.devId }

    fun hasGatewayRouter(): Boolean = getGatewayRouterDeviceIds().isNotEmpty()

    /** The online Wi-Fi devices (not sub-devices), which can hand their network on to a new device (FREE_PWD). */
    fun getFreePsDeviceIds(): List<String> =
        SDKOperateManager.getDeviceList().filter { it.isCloudOnline && !it.isZigBeeSubDev && !it.isZigBeeWifi }
            .mapNotNull { it.devId }

    fun hasFreePwd(): Boolean = getFreePsDeviceIds().isNotEmpty()

    /** The current home's pairing token from the cloud. */
    fun createToken(callback: IResultResponse<String?>) {
        ThingActivatorDeviceCoreKit.activatorInstance.getActivatorToken(SDKOperateManager.getCurrentHomeId(),
            object : IThingActivatorGetToken {
                override fun onSuccess(token: String) = callback.onSuccess(token)

                override fun onFailure(errorCode: String?, errorMsg: String?) = callback.onError(errorCode, errorMsg)
            })
    }

    private fun isZigbeeSub(bean: ThingActivatorScanDeviceBean) =
        bean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)

    /** 0: no Zigbee sub-device among the found ones, 1: some, 2: all. */
    fun getZigbeeSubCategory(list: List<ThingActivatorScanDeviceBean>): Int {
        val count = list.count { isZigbeeSub(it) }
        return when {
            count == 0 -> 0
            count == list.size -> 2
            else -> 1
        }
    }

    fun getNoZigbeeBeans(list: List<ThingActivatorScanDeviceBean>): List<ThingActivatorScanDeviceBean> =
        list.filterNot { isZigbeeSub(it) }

    /** The gateway products that the cloud offers for pairing: the first two, either null when missing. */
    fun fetchGatewayConfigs(callback: IResultResponse<Pair<CategoryLevelThirdBean?, CategoryLevelThirdBean?>>) {
        levelData.queryLevelThirdList(object : IResultResponse<ArrayList<CategoryLevelThirdBean>?> {
            override fun onSuccess(result: ArrayList<CategoryLevelThirdBean>?) {
                callback.onSuccess(Pair(result?.getOrNull(0), result?.getOrNull(1)))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }
}
