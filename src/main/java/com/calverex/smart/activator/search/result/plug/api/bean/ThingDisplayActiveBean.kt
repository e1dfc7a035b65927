/*
 * Holds one row of a device activation list: a scanned device with its activation state, progress,
 * error details and row type. Three constructors build it from a scan result, from an already
 * bound DeviceBean (marked complete, with full progress and a SUB-only mode list), or as a title
 * row. The query methods sort the device by its supported activator modes, and several of them
 * return false for title rows. The deviceState setter zeroes process for most states and ignores
 * every assignment once the state is complete, so process must be written after the state.
 */
package com.calverex.smart.activator.search.result.plug.api.bean

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.*
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum.*
import com.calverex.smart.sdk.bean.DeviceBean
import java.io.Serializable

/**
 *  设备的状态和其他信息
 */
class ThingDisplayActiveBean: Serializable {

    /**
     * 设备状态，已完成的状态不再改变
     */
    var deviceState = ThingDeviceStateEnum.DEVICE_ADD_STATE
        set(value) {
            // Every state except DEVICE_PROCESSING_STATE resets progress, so setting it to
            // processing keeps the current value. The reset runs before the completion check
            // below, so it happens even when the new state is then ignored.
            if (value == DEVICE_FAIL_STATE ||
                value == DEVICE_RETRY_STATE ||
                value == DEVICE_COMPLETE_STATE ||
                value == DEVICE_ADD_STATE||
                value == DEVICE_PROCESS_STATE) {
                process = 0.0f
            }
            // Completion is terminal: once DEVICE_COMPLETE_STATE is stored, later assignments
            // leave the state unchanged.
            if (field == DEVICE_COMPLETE_STATE) return
            field = value
        }

    /**
     * 进度
     */
    var process = 0.0f

    /**
     * 设备名字
     */
    var deviceName: String? = null

    /**
     * 设备icon
     */
    var deviceIcon: String? = null

    /**
     * 在列表中的位置
     */
    var positionInList:Int = -1

    /**
     * 设备唯一id
     */
    var uniqueId: String

    /**
     * 是否先闪联搜后扫蓝牙
     */
    var isLightningBefore: Boolean = false

    /**
     * 配网对象
     */
    var scanDeviceBean: ThingActivatorScanDeviceBean = ThingActivatorScanDeviceBean()

    /**
     * 设备Title,显示的具体类型
     */
    var deviceItemType = DeviceItemType.NORMAL_ITEM_TYPE

    /**
     * 每个设备的最大活跃时间
     */
    var timeOut = 120

    /**
     * 激活成功后的设备id
     */
    var successDevId: String? = null

    /**
     * 激活设备失败后的提示
     */
    var errorMsg: String? = null

    /**
     * 激活设备失败后的错误码
     */
    var errorCode: String? = null

    /**
     * 是否启动双重校验
     */
    var isStartDoubleCheck = false

    /**
     * 上一次搜到的时间
     */
    var lastFindTime: Long = System.currentTimeMillis()

    /**
     * isASyncDevice compares only the first supported mode against this list.
     */
    private val ASYNC_ACTIVE_MODE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.SINGLE_BLE,
        ThingDeviceActiveModeEnum.BLE_WIFI,
        ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
        ThingDeviceActiveModeEnum.BT_QRCODE,
        ThingDeviceActiveModeEnum.BLE_CAT1,
        ThingDeviceActiveModeEnum.MESH_GW,
        ThingDeviceActiveModeEnum.MESH_SUB,
        MULT_MODE,
        MULT_BLE,
        SIGMESH_SUB,
        ZIGBEE_SUB,
        BEACON
    )

    /**
     * isAlreadyActiveSuccess treats a device as matching if any one of its supported modes appears
     * here.
     */
    private val ALREAD_ACTIVE_SUCCESS_MODE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.EZ,
        ThingDeviceActiveModeEnum.EZ_NO_BIND,
        ThingDeviceActiveModeEnum.FREE_PASS,
        ThingDeviceActiveModeEnum.GW_ROUTER,
        ThingDeviceActiveModeEnum.SUB
    )

    /**
     * isNeedWifiDevice, like isASyncDevice, checks only the first supported mode against this
     * list.
     */
    private val NEED_WIFI_DEIVCE_TYPE_LIST = arrayListOf(MESH_GW, ThingDeviceActiveModeEnum.BLE_WIFI, MULT_MODE)


    /**
     * isNeedToken tests for any overlap with this list, so a LIGHTNING device counts here even
     * though the other checks exclude it.
     */
    private val NEED_CREATE_TOKEN_DEVICE_TYPE_LIST = arrayListOf(MULT_MODE,
    MULT_BLE,LIGHTNING
    ,BLE_CAT1,BLE_WIFI, BLE_WIFI_BLE_FIRST, ThingDeviceActiveModeEnum.WN)

    /**
     * 是否可以再次添加
     */
    fun isAddible(): Boolean {
        return deviceState == DEVICE_ADD_STATE || deviceState == DEVICE_RETRY_STATE
    }

    /**
     * 是否为异步配网的设备
     */
    fun isASyncDevice():Boolean {
        // Title rows have no real scan data, so they are never asynchronous.
        if (isTitleItem()) return false
        //子设备不允许暂时不要了
        val deviceActivatorType = scanDeviceBean.supprotActivatorTypeList
        if (deviceActivatorType.contains(LIGHTNING) || deviceActivatorType.contains(SUB)) return false
        // The order of modes matters: [BLE_WIFI, EZ] gives true but [EZ, BLE_WIFI] gives false.
        // The list must not be empty when this line runs.
        return (ASYNC_ACTIVE_MODE_LIST.contains(scanDeviceBean.supprotActivatorTypeList[0]))
    }

    /**
     * 是否可激活
     */
    fun isActivatable(): Boolean {
        return DEVICE_PROCESS_STATE ==deviceState
    }


    /**
     * 是否激活成功
     */
    fun isActiveSuccess(): Boolean {
        return deviceState == DEVICE_COMPLETE_STATE
    }

    /**
     * 是否为已经激活成功的设备
     */
    fun isAlreadyActiveSuccess(): Boolean {
        // A device qualifies if any of its modes is EZ, EZ_NO_BIND, FREE_PASS, GW_ROUTER or SUB.
        if (isTitleItem()) return false
        //已经配网成功的设备
        return ALREAD_ACTIVE_SUCCESS_MODE_LIST.intersect(scanDeviceBean.supprotActivatorTypeList).isNotEmpty()

    }

    /**
     *  设备是否为蓝牙设备
     */
    fun isBlueToothTypeDevice(): Boolean {
        val activatorTypeList = scanDeviceBean.supprotActivatorTypeList
        // Unlike isASyncDevice, this check does not exclude title rows.
        if (activatorTypeList.contains(LIGHTNING)||activatorTypeList.contains(SUB)) {
            return false
        }
        val blurToothDeviceTypes = mutableListOf(
            ThingDeviceActiveModeEnum.SINGLE_BLE,
            ThingDeviceActiveModeEnum.BLE_CAT1,
            ThingDeviceActiveModeEnum.BLE_WIFI,
            MULT_MODE,
            MULT_BLE,
            SIGMESH_SUB,MESH_SUB,MESH_GW,ZIGBEE_SUB,BEACON
        )
        // intersect returns a Set that is never null, so this is a plain emptiness test on the
        // overlap with any listed Bluetooth mode.
        return !blurToothDeviceTypes.intersect(activatorTypeList).isNullOrEmpty()
    }

    /**
     * 是否是带wifi的设备
     */
    fun isNeedWifiDevice():Boolean {
        //子设备不允许暂时不要了
        val deviceActivatorType = scanDeviceBean.supprotActivatorTypeList
        if (deviceActivatorType.contains(LIGHTNING) || deviceActivatorType.contains(SUB)) return false
        // Only the first mode decides, so [MULT_MODE] gives true while [SINGLE_BLE, MULT_MODE]
        // gives false. The list must not be empty here.
        return (NEED_WIFI_DEIVCE_TYPE_LIST.contains(scanDeviceBean.supprotActivatorTypeList[0]))
    }

    /**
     * 是否为标题项
     */
    private fun isTitleItem(): Boolean {
        // These are the two title row kinds, with itemType 0 and 1.
        return deviceItemType == DeviceItemType.SUCCESS_TITLE_ITEM_TYPE ||
                deviceItemType == DeviceItemType.NORMAL_TITLE_ITEM_TYPE
    }

    /**
     * 是否重试状态
     */
    fun isRetryState(): Boolean {
        return this.deviceState==DEVICE_RETRY_STATE
    }


    /**
     * 是否需要创建token
     */
    fun isNeedToken(): Boolean {
        return scanDeviceBean.supprotActivatorTypeList.intersect(NEED_CREATE_TOKEN_DEVICE_TYPE_LIST).isNotEmpty()
    }

    /**
     * 是否处于配网中
     */
    fun isActiving(): Boolean {
        return DEVICE_PROCESSING_STATE==deviceState
    }

    /**
     * 是否仅支持某个配网方式
     */
    fun isOnlySupport(type: ThingDeviceActiveModeEnum): Boolean {
        if (isTitleItem()) return false
        // The device must have exactly one mode: [EZ] matches EZ, but [EZ, AP] does not.
        return scanDeviceBean.supprotActivatorTypeList.size ==1 &&
                scanDeviceBean.supprotActivatorTypeList.contains(type)
    }

    /**
     * 是否支持即插即用
     */
    fun isPlugPlay(): Boolean {
        if (isTitleItem()) return false
        return scanDeviceBean.supprotActivatorTypeList.contains(MULT_MODE)
    }

    /**
     * 是否为sigmesh子设备、mesh子设备或mesh网关
     */
    fun isSigMeshSubOrMeshSubOrMeshGW(): Boolean {
        val supprotActivatorTypeList = scanDeviceBean.supprotActivatorTypeList
        return arrayListOf(SIGMESH_SUB, MESH_SUB, MESH_GW).intersect(supprotActivatorTypeList).isNotEmpty()
    }

    /**
     * 是否是强绑定设备提示
     */
    fun isStrongBindError(): Boolean {
        // TextUtils.isEmpty is true for both null and "", so a missing error code gives false.
        return !TextUtils.isEmpty(errorCode) && errorCode == "DEVICE_ALREADY_BIND"

    }

    /**
     * 是否支持某个配网方式
     */
    fun isSupport(type: ThingDeviceActiveModeEnum): Boolean {
        if (isTitleItem()) return false
        // A LIGHTNING device answers true only for LIGHTNING, whatever other modes it lists.
        return if (scanDeviceBean.supprotActivatorTypeList.contains(LIGHTNING)) {
            type == LIGHTNING
        } else {
            scanDeviceBean.supprotActivatorTypeList.contains(type)
        }
    }

    /**
     * 切换为多模蓝牙配网
     */
    fun changeToMultBle() {
        // The mode list is replaced by the single mode MULT_BLE. Afterwards isSupport(LIGHTNING)
        // is false and isBlueToothTypeDevice is true, and isLightningBefore records the switch.
        this.isLightningBefore = true
        this.scanDeviceBean.supprotActivatorTypeList=(mutableListOf(MULT_BLE))
    }

    /**
     * 更新上一次的搜索时间
     */
    fun updateFindTime() {
        lastFindTime = System.currentTimeMillis()
    }

    override fun toString(): String {
        return "ThingDisplayActiveBean(deviceState=$deviceState, process=$process, deviceName=$deviceName, deviceIcon=$deviceIcon, positionInList=$positionInList, uniqueId='$uniqueId', isLightningBefore=$isLightningBefore, scanDeviceBean=$scanDeviceBean, deviceItemType=$deviceItemType, timeOut=$timeOut, successDevId=$successDevId, errorMsg=$errorMsg, errorCode=$errorCode, isStartDoubleCheck=$isStartDoubleCheck, lastFindTime=$lastFindTime, ASYNC_ACTIVE_MODE_LIST=$ASYNC_ACTIVE_MODE_LIST, ALREAD_ACTIVE_SUCCESS_MODE_LIST=$ALREAD_ACTIVE_SUCCESS_MODE_LIST, NEED_WIFI_DEIVCE_TYPE_LIST=$NEED_WIFI_DEIVCE_TYPE_LIST)"
    }


    companion object{
        /**
         * Each DeviceBean becomes a completed row, in input order. An empty input gives an empty
         * list.
         */
        fun parseDeviceBean(deviceBeans: List<DeviceBean>): List<ThingDisplayActiveBean> {
            val result = arrayListOf<ThingDisplayActiveBean>()
            deviceBeans.forEach {
                result.add(ThingDisplayActiveBean(it))
            }
            return result
        }
    }



    /**
     * The values skip 2, so code that reads itemType must not assume consecutive numbers.
     */
    enum class DeviceItemType(val itemType: Int){
        SUCCESS_TITLE_ITEM_TYPE(0),
        NORMAL_TITLE_ITEM_TYPE(1),
        NORMAL_ITEM_TYPE(3)
    }

    /**
     * The state keeps its default DEVICE_ADD_STATE, so a scanned device starts out addable.
     */
    constructor(scanDeviceBean: ThingActivatorScanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean
        this.uniqueId = scanDeviceBean.uniqueId
        this.deviceName = scanDeviceBean.name
        this.deviceIcon = scanDeviceBean.icon
        this.errorMsg = ""
    }

    constructor(deviceBean: DeviceBean) {
        this.uniqueId = deviceBean.devId
        this.deviceName = deviceBean.name
        this.deviceIcon = deviceBean.iconUrl
        this.errorMsg = ""
        // The state must be set before process, because setting it to complete zeroes process. The
        // 100f assigned below then stays.
        this.deviceState = DEVICE_COMPLETE_STATE

        // The synthetic scan bean lists only SUB, so isASyncDevice, isNeedWifiDevice and
        // isBlueToothTypeDevice return false and isAlreadyActiveSuccess returns true.
        scanDeviceBean = ThingActivatorScanDeviceBean(
            deviceBean.devId,
            this.deviceName,
            this.deviceIcon,
            arrayListOf(ThingActivatorScanType.SUB),
            arrayListOf(ThingDeviceActiveModeEnum.SUB)
        )
        successDevId = deviceBean.devId
        process = 100f
    }

    constructor(itemType: DeviceItemType) {
        this.deviceItemType = itemType
        this.uniqueId = "title"
        // The fail state makes isAddible, isActivatable and isActiveSuccess all return false for
        // title rows. scanDeviceBean keeps its default instance.
        this.deviceState = DEVICE_FAIL_STATE
    }
}
