/*
 * Turns a raw BLE scan result into a discovery record for the UI by choosing an activation type
 * and a unique id. The init block reads the scan bean's provider name and config type to pick
 * deviceType. It then takes uniqueId from the MAC for mesh types and from the UUID otherwise.
 * Last, it may upgrade MULT_MODE or BLE_WIFI to the replace-PID mode, while the display name, icon
 * and flag fields are kept as given.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.sdk.ble.core.protocol.entity.SupportType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.ScanDeviceBean
import java.io.Serializable

/**
 * @param bean SDK原始配网设备数据
 * @param deviceName 用于UI显示设备名
 * @param deviceIcon 设备icon，url
 * @param whetherHasAuth 是否授权
 * @param isSupportPlugPlay 是否支持插件式多模配网
 * @param isSupport5G 是否支持5G
 * @param isIpcDevice 是否是Ipc设备
 * @param bindLevel 配网提示
 * @param priorProductId 指定的 metaId
 * @param supportProductReplace 是否支持仅配网
 */
class ThingDiscoverDeviceData(
    bean: ScanDeviceBean?,
    deviceName: String?,
    deviceIcon: String?,
    var whetherHasAuth: Boolean = true,
    isSupportPlugPlay: Boolean = false,
    var isSupport5G: Boolean = false,
    var isIpcDevice: Boolean = false,
    var isAppExcludedDevice: Boolean = false,
    var bindLevel: Int = 0,
    var priorProductId: String?,
    var supportProductReplace: Boolean = false
) : Serializable {

    /**
     * SDK原始配网设备数据
     */
    var scanDeviceBean: ScanDeviceBean? = null

    /**
     * 用于UI显示设备名
     */
    var deviceName: String?

    /**
     * 设备icon，url
     */
    var deviceIcon: String?

    /**
     * 唯一序列号
     */
    var uniqueId: String? = null

    /**
     * 配网类型
     */
    var deviceType: ThingDeviceBlueActiveTypeEnum = ThingDeviceBlueActiveTypeEnum.SINGLE_BLE

    /**
     * With a null bean the whole if is skipped: deviceType stays SINGLE_BLE, uniqueId and
     * scanDeviceBean stay null, and the replace-PID upgrade below cannot fire, since SINGLE_BLE is
     * neither of its source types.
     */
    init {
        if (bean != null) {
            scanDeviceBean = bean
            val configType = bean.configType
            // For the single-BLE provider, each config type maps to one type, and a config type
            // not listed here leaves deviceType at the SINGLE_BLE default.
            when (bean.providerName) {
                BleConfigType.PROVIDER_SINGLE_BLE.type -> {
                    when (configType) {
                        BleConfigType.CONFIG_TYPE_SINGLE.type -> {
                            // 单点设备（开关）
                            deviceType = ThingDeviceBlueActiveTypeEnum.SINGLE_BLE
                        }

                        BleConfigType.CONFIG_TYPE_WIFI.type -> {
                            // scanDeviceBean was set to bean just above, so the !! cannot throw;
                            // Ethernet support is checked first, so such a bean becomes BLE_WIRED
                            // whatever its other flag bits are.
                            deviceType = if (SupportType.isSupportEthernet(scanDeviceBean!!.flag)) {
                                // 有线双模
                                ThingDeviceBlueActiveTypeEnum.BLE_WIRED
                            } else {
                                // Checks if it is support 2.4G.
                                // 检查是否支持2.4G
                                val isSupport2Point4 = (bean.flag ushr 3 and 0x01) == 1
                                // The test above reads bit 3 of flag: for flag 8, 8 ushr 3 is 1
                                // and 1 and 1 is 1, so it passes; MULT_MODE also needs
                                // isSupportPlugPlay, which is only a constructor parameter.
                                if (isSupport2Point4 && isSupportPlugPlay) {
                                    // 支持2.4G的多模设备，目前使用的是插件式
                                    ThingDeviceBlueActiveTypeEnum.MULT_MODE
                                } else {
                                    // 混合配网
                                    ThingDeviceBlueActiveTypeEnum.BLE_WIFI
                                }
                            }
                        }

                        BleConfigType.CONFIG_TYPE_ZIG_BEE.type -> {
                            // zigbee子设备
                            deviceType = ThingDeviceBlueActiveTypeEnum.ZIGBEE_SUB
                        }

                        BleConfigType.CONFIG_TYPE_BEACON.type -> {
                            // beacon子设备
                            deviceType = ThingDeviceBlueActiveTypeEnum.BEACON
                        }

                        BleConfigType.CONFIG_TYPE_CAT1.type -> {
                            // Cat1设备
                            deviceType = ThingDeviceBlueActiveTypeEnum.BLE_CAT1
                        }

                        // The P3 and P4 BLE-first config types both resolve to BLE_WIFI_BLE_FIRST.
                        BleConfigType.CONFIG_TYPE_WIFI_P3_PLUS_BLE_FIRST.type -> {
                            // 先蓝牙后配网
                            deviceType = ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST
                        }

                        BleConfigType.CONFIG_TYPE_WIFI_P4_PLUS_BLE_FIRST.type -> {
                            // 有线设备+热点先蓝牙后配网模式
                            deviceType = ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST
                        }
                    }
                }

                else -> {
                    // Any other provider is treated as mesh: SINGLE becomes MESH_GW, TOGETHER
                    // becomes MESH_SUB, and every remaining config type falls through to
                    // SIGMESH_SUB.
                    deviceType = when (configType) {
                        BleConfigType.CONFIG_TYPE_SINGLE.type -> {
                            // sigmesh网关设备
                            ThingDeviceBlueActiveTypeEnum.MESH_GW
                        }

                        BleConfigType.CONFIG_TYPE_TOGETHER.type -> {
                            // mesh子设备
                            ThingDeviceBlueActiveTypeEnum.MESH_SUB
                        }

                        else -> {
                            // sigmesh子设备
                            ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB
                        }
                    }
                }
            }

            // Identity comparison is enough here because each enum constant is a single instance.
            uniqueId = if (ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB === deviceType
                || ThingDeviceBlueActiveTypeEnum.MESH_SUB === deviceType
                || ThingDeviceBlueActiveTypeEnum.MESH_GW === deviceType
            ) {
                // 当配网模式为mesh模式的时候，使用mac值为uniqueId
                // mesh没有uuid，不能使用uuid
                scanDeviceBean?.mac
            } else {
                // Every non-mesh type, including a config type left at the default, takes the scan
                // bean's uuid.
                scanDeviceBean?.uuid
            }
        }

        // 支持仅配网的多模/混合配网设备改用替换PID模式
        if ((this.deviceType == ThingDeviceBlueActiveTypeEnum.MULT_MODE
                    || deviceType == ThingDeviceBlueActiveTypeEnum.BLE_WIFI)
            && supportProductReplace
        ) {
            // This runs after uniqueId is chosen, so a replaced device keeps the uuid it got as
            // MULT_MODE or BLE_WIFI; BLE_WIRED and the other types are never replaced.
            this.deviceType = ThingDeviceBlueActiveTypeEnum.REPLACE_PID_MULT_MODE
        }

        // Name and icon are copied whether or not bean was null.
        this.deviceName = deviceName
        this.deviceIcon = deviceIcon
    }

    /**
     * Lists the stored properties but not isSupportPlugPlay, which exists only as a constructor
     * parameter.
     */
    override fun toString(): String {
        return "ThingDiscoverDeviceData(deviceName=$deviceName, " +
                "deviceIcon=$deviceIcon, " +
                "whetherHasAuth=$whetherHasAuth, " +
                "isSupport5G=$isSupport5G, " +
                "isIpcDevice=$isIpcDevice, " +
                "isAppExcludedDevice=$isAppExcludedDevice, " +
                "uniqueId=$uniqueId, " +
                "scanDeviceBean=$scanDeviceBean, " +
                "deviceType=$deviceType, " +
                "bindLevel=$bindLevel, " +
                "priorProductId=$priorProductId, " +
                "supportProductReplace=$supportProductReplace)"
    }
}
