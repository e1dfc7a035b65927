/*
 * Describes one device found by a scan: its unique id, its display data, how it was found, which
 * activation modes it supports, its product ids and its Matter discovery details. Because it is
 * Serializable, it can be written with Java serialization, which also writes matterInfoExtra, so
 * that object must be serializable whenever it is set. @JvmOverloads gives Java callers one
 * constructor for each count of leading arguments.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum
import java.io.Serializable

/**
 * @desc 扫描设备的bean
 */
class ThingActivatorScanDeviceBean @JvmOverloads constructor(
    /**
     * 设备的蓝牙唯一id
     */
    val uniqueId : String = "",

    /**
     * 设备名字
     */
    var name : String? = "",
    /**
     * 设备图标
     */
    var icon : String? = "",


    /**
     * 设备扫描种类 BLE / WiFi
     */
    var scanDeviceTypeList : List<ThingActivatorScanType> = arrayListOf(),

    /**
     * 设备支持的配网种类
     */
    var supprotActivatorTypeList : List<ThingDeviceActiveModeEnum> = arrayListOf(),

    /**
     * 设备的pid  此处应为产品 id
     */
    var pid:String? = "",

    /**
     * 设备是否支持 5G 频道
     */
    var isSupport5G: Boolean = false,

    var isIpcDevice: Boolean = false,

    var matterInfoExtra: ThingMatterDiscovery? = null,

    var bindLevel: Int = 0,

    var supportProductReplace:Boolean = false,

    var priorProductId:String? = null,

    var categroyPid: String? = null,
): Serializable {

    /**
     * Both Matter getters read matterInfoExtra and return null when it is unset, so a null
     * isThingMatter means there are no Matter details, not false.
     */
    val matterDeviceType: MatterDeviceTypeEnum?
        get() = matterInfoExtra?.deviceType
    val isThingMatter: Boolean?
        get() = matterInfoExtra?.isThingMatter

    override fun toString(): String {
        return "ThingActivatorScanDeviceBean(uniqueId='$uniqueId', name=$name, icon=$icon, scanDeviceTypeList=$scanDeviceTypeList, supprotActivatorTypeList=$supprotActivatorTypeList, pid=$pid, isSupport5G=$isSupport5G, isIpcDevice = $isIpcDevice, matterInfoExtra=$matterInfoExtra, bindLevel=$bindLevel, +supportProductReplace=$supportProductReplace,  +priorProductId=$priorProductId)"
    }

}
