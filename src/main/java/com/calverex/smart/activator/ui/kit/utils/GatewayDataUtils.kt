/*
 * Builds gateway lists for the activator UI from the SDK's current device list. Each public getter
 * filters devices with a predicate, either hasConfigSubpieces or hasConfigZigbee, and passes the
 * matches to toGatewayBeans. That method copies id, name and online state into DeviceGatewayBean
 * and puts online gateways first. The device list is read again on every call.
 * getZigbeeConfigGateways and getZigbeeGateways apply the same predicate, so they return equal
 * content.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.sdk.bean.DeviceBean

//过滤网关
object GatewayDataUtils {
    //获取存在子设备的网关列表
    fun getSubpieceGateways(): List<DeviceGatewayBean>? {
        val subpieceList = getSubpieceDevices()
        // Never actually null despite the nullable return type, since toGatewayBeans always
        // returns a list.
        return toGatewayBeans(subpieceList)
    }

    //存在子设备的网关列表
    private fun getSubpieceDevices(): MutableList<DeviceBean> {
        val result: MutableList<DeviceBean> = mutableListOf()
        val deviceBeans = SDKOperateManager.getDeviceList()
        deviceBeans.forEach {
            if (it.hasConfigSubpieces()) {
                result.add(it)
            }
        }
        return result
    }

    //组装成网关列表，在线的排在前面
    private fun toGatewayBeans(gatewayDeviceList: MutableList<DeviceBean>?): MutableList<DeviceGatewayBean> {
        val result = mutableListOf<DeviceGatewayBean>()
        // Null or empty input leaves result empty rather than null.
        gatewayDeviceList?.takeIf { it.isNotEmpty() }?.let { devices ->
            val offlineList = mutableListOf<DeviceGatewayBean>()
            devices.forEach {
                val gatewayBean = DeviceGatewayBean().apply {
                    devId = it.devId
                    isOnline = it.isOnline
                    devName = it.name
                }
                // Works as a stable partition that keeps input order within each group, e.g. [A
                // offline, B online, C offline] becomes [B, A, C].
                if (it.isOnline) {
                    result.add(gatewayBean)
                } else {
                    offlineList.add(gatewayBean)
                }
            }
            if (offlineList.size > 0) {
                result.addAll(offlineList)
            }
        }
        return result;
    }


    //获取存在zigbee配置的网关列表
    fun getZigbeeConfigGateways(): MutableList<DeviceGatewayBean> {
        val zigbeeList = getZigbeeConfigDevices()
        return toGatewayBeans(zigbeeList)
    }

    //存在zigbee配置的设备
    private fun getZigbeeConfigDevices(): MutableList<DeviceBean> {
        val deviceBeans = SDKOperateManager.getDeviceList()
        val result = mutableListOf<DeviceBean>()
        deviceBeans.forEach {
            val uuid = it.hasConfigZigbee()
            if (uuid) {
                result.add(it)
            }
        }
        return result
    }

    //获取存在zigbee配置的网关列表
    fun getZigbeeGateways(): MutableList<DeviceGatewayBean>? {
        val zigbeeList = getZigbeeDevices()
        return toGatewayBeans(zigbeeList)
    }

    //存在zigbee配置的设备
    private fun getZigbeeDevices(): MutableList<DeviceBean> {
        val allDevices = SDKOperateManager.getDeviceList()
        val result = mutableListOf<DeviceBean>()
        allDevices.forEach {
            if (it.hasConfigZigbee()) {
                result.add(it)
            }
        }
        return result
    }
}
