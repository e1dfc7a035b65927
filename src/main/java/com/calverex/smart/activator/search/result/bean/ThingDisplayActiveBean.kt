/*
 * Holds one row of a device-activation result list: either a title row or a device row built from
 * a scan result, a finished device, or an activation-limit record. Most query methods read
 * scanDeviceBean.supprotActivatorTypeList to decide how the device pairs: which modes it supports,
 * whether it is async, needs Wi-Fi or a token, or is a Matter device. The deviceState setter
 * couples state and progress by zeroing process for most states, and it makes
 * DEVICE_COMPLETE_STATE final. The boolean properties near the end only read deviceState, so
 * callers drive the row by assigning states and then reading those flags.
 */
package com.calverex.smart.activator.search.result.bean

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.supportsWifiSearch
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum
import java.io.Serializable

class ThingDisplayActiveBean : Serializable {

    /**
     * deviceState - 设备状态，具体看 [ThingDeviceStateEnum] 定义
     */
    var deviceState : ThingDeviceStateEnum = ThingDeviceStateEnum.DEVICE_ADD_STATE
        set(value) {
            /**
             *  设备状态被重置时，顺带重置其进度条
             */
            if (ThingDeviceStateEnum.DEVICE_FAIL_STATE == value
                || ThingDeviceStateEnum.DEVICE_RETRY_STATE == value
                || ThingDeviceStateEnum.DEVICE_COMPLETE_STATE == value
                || ThingDeviceStateEnum.DEVICE_ADD_STATE == value
                || ThingDeviceStateEnum.DEVICE_PROCESS_STATE == value
                || ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE == value
                || ThingDeviceStateEnum.DEVICE_LOADING_STATE == value
            ) {
                // process is zeroed before the completion guard below, so assigning one of these
                // states to a completed row still clears process even though the state itself
                // stays unchanged. States outside this list, such as DEVICE_PROCESSING_STATE,
                // WARNING_STATE or SCAN_STATE, leave process as it was.
                process = 0F
            }
            /**
             * 一旦配对完成
             * 就不再触发别的状态
             */
            if (ThingDeviceStateEnum.DEVICE_COMPLETE_STATE == field) {
                // Once the field holds DEVICE_COMPLETE_STATE, every later assignment is dropped,
                // so a completed row can never go back to fail, retry or add.
                return
            }

            field = value
        }

    /**
     * process - 进度条 0 ~ 100
     */
    var process: Float = 0F

    /**
     * deviceName - 设备名称
     */
    var deviceName: String? = null

    /**
     * deviceRoomName - 房间名
     */
    var deviceRoomName: String? = null

    /**
     * deviceIcon - 设备图标
     */
    var deviceIcon: String? = null

    /**
     * 该项在列表中的位置
     */
    var positionInList: Int = -1

    /**
     * uniqueId - 设备唯一标识
     */
    var uniqueId: String

    /**
     * isLightningBefore - 是否点亮之后
     */
    var isLightningBefore: Boolean = false

    /**
     * scanDeviceBean - 扫描到设备
     */
    var scanDeviceBean: ThingActivatorScanDeviceBean = ThingActivatorScanDeviceBean()

    /**
     * deviceItemType - 设备类型
     */
    var deviceItemType : DeviceItemType = DeviceItemType.NORMAL_ITEM_TYPE

    /**
     * timeOut - 超时时间
     */
    var timeOut = 120

    /**
     * 当前选择的配网方式
     */
    var selectedActiveModeEnum: ThingDeviceActiveModeEnum? = ThingDeviceActiveModeEnum.BLE_WIRED

    /**
     * successDevId - 配网成功的 id
     */
    var successDevId: String? = null

    /**
     * errorMsg - 报错信息
     */
    var errorMsg : String? = null

    /**
     * 错误码，用于判断强绑
     */
    var errorCode: String? = null

    /**
     * 错误描述
     */
    var errorDesc: String? = null

    /**
     * 配网成功设备的更多信息
     */
    var successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean? = null

    /**
     * 是否开始二次确认
     */
    var isStartDoubleCheck = false

    /**
     * 是否支持直接替换 pid
     */
    var supportProductReplace = false

    /**
     * 上一次绑定的 pid
     */
    var priorBindPid: String? = null

    /*
     * 异步配网的配网方式
     */
    private val ASYNC_ACTIVE_MODE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.SINGLE_BLE,
        ThingDeviceActiveModeEnum.BLE_WIFI,
        ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
        ThingDeviceActiveModeEnum.BT_QRCODE,
        ThingDeviceActiveModeEnum.BLE_CAT1,
        ThingDeviceActiveModeEnum.MESH_GW,
        ThingDeviceActiveModeEnum.MESH_SUB,
        ThingDeviceActiveModeEnum.MULT_MODE,
        ThingDeviceActiveModeEnum.MULT_BLE,
        ThingDeviceActiveModeEnum.SIGMESH_SUB,
        ThingDeviceActiveModeEnum.ZIGBEE_SUB,
        ThingDeviceActiveModeEnum.BEACON,
        ThingDeviceActiveModeEnum.MATTER_DISCOVERY,
        ThingDeviceActiveModeEnum.BLE_WIRED,
        ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
    )

    /**
     * Modes that count as already activated; only isAlreadyActiveSuccess reads this list, and any
     * overlap with the supported modes is enough.
     */
    private val ALREAD_ACTIVE_SUCCESS_MODE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.EZ,
        ThingDeviceActiveModeEnum.EZ_NO_BIND,
        ThingDeviceActiveModeEnum.FREE_PASS,
        ThingDeviceActiveModeEnum.GW_ROUTER,
        ThingDeviceActiveModeEnum.SUB,
    )

    /*
     * 需要wifi配网的设备
     */
    private val NEED_WIFI_DEIVCE_TYPE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.MESH_GW,
        ThingDeviceActiveModeEnum.BLE_WIFI,
        ThingDeviceActiveModeEnum.MULT_MODE,
        ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
    )

    /**
     * 需要创建 token 的配网方式
     */
    private val NEED_CREATE_TOKEN_DEVICE_TYPE_LIST = arrayListOf(
        ThingDeviceActiveModeEnum.MULT_MODE,
        ThingDeviceActiveModeEnum.MULT_BLE,
        ThingDeviceActiveModeEnum.LIGHTNING,
        ThingDeviceActiveModeEnum.BLE_CAT1,
        ThingDeviceActiveModeEnum.BLE_WIFI,
        ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
        ThingDeviceActiveModeEnum.WN,
        ThingDeviceActiveModeEnum.MATTER_DISCOVERY
    )

    /**
     * Title rows stand for list headers, not devices, so several checks below return false for
     * them before looking at scanDeviceBean.
     */
    private fun isTitleItem(): Boolean {
        return deviceItemType == DeviceItemType.SUCCESS_TITLE_ITEM_TYPE
                || deviceItemType == DeviceItemType.NORMAL_TITLE_ITEM_TYPE
    }

    /**
     * 判断是否支持某配网方式。
     * 如果支持 [ThingDeviceActiveModeEnum.LIGHTNING]，则只认为支持 LIGHTNING
     */
    fun isSupport (enum: ThingDeviceActiveModeEnum):Boolean {
        // 如果是 title 类型就返回 false
        if(isTitleItem()){
            return false
        }

        // LIGHTNING masks every other mode: with the list [LIGHTNING, BLE_WIFI],
        // isSupport(BLE_WIFI) is false and isSupport(LIGHTNING) is true.
        if (scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)){
            if (enum == ThingDeviceActiveModeEnum.LIGHTNING){
                return true
            }

            return false
        }

        return scanDeviceBean.supprotActivatorTypeList.contains(enum)
    }

    /**
     * 检查设备是否只支持某配网方式
     */
    fun isOnlySupport (enum: ThingDeviceActiveModeEnum): Boolean {
        // 如果是 title 类型就返回 false
        if(isTitleItem()){
            return false
        }

        // Only a one-element list can match: [SINGLE_BLE] gives true for SINGLE_BLE, while
        // [SINGLE_BLE, BLE_WIFI] gives false for either mode.
        if(scanDeviceBean.supprotActivatorTypeList.size == 1
            && scanDeviceBean.supprotActivatorTypeList.contains(enum)) {
            return true
        }

        return false
    }

    /**
     * 在添加设备的时候是否需要创建 token
     */
    fun isNeedToken(): Boolean {
        // Unlike most checks, this one skips the title test and ignores LIGHTNING masking; any
        // shared mode counts, so [SINGLE_BLE, WN] needs a token.
        return scanDeviceBean.supprotActivatorTypeList
            .intersect(NEED_CREATE_TOKEN_DEVICE_TYPE_LIST)
            .isNotEmpty()
    }

    /*
     * 判断是否是异步设备
     */
    fun isASyncDevice(): Boolean {
        if (isTitleItem()) {
            return false
        }

        // Only the first supported mode is tested against the async list, so the order of the list
        // decides: [SINGLE_BLE, EZ] is async, while [EZ, SINGLE_BLE] is not. LIGHTNING or SUB
        // anywhere in the list rules it out.
        if (!scanDeviceBean.supprotActivatorTypeList.isNullOrEmpty()
            && !scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)
            && !scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.SUB)
            && ASYNC_ACTIVE_MODE_LIST.contains(scanDeviceBean.supprotActivatorTypeList[0])
        ) {
            return true
        }

        return false
    }

    /**
     * 判断这里ble_wired是否用wifi
     */
    fun isBleWiredDeviceUseBleWifi(): Boolean {
        // Depends only on the mode chosen for this row, not on the supported list, so it is true
        // only after selectedActiveModeEnum has been set to BLE_WIFI.
        return selectedActiveModeEnum != null &&
                selectedActiveModeEnum == ThingDeviceActiveModeEnum.BLE_WIFI
    }

    /**
     * 设备是否是多模
     */
    fun isMultiModeDevice(): Boolean {
        // Goes through isSupport, so title rows and any list that contains LIGHTNING give false
        // even when MULT_MODE is present.
        return isSupport(ThingDeviceActiveModeEnum.MULT_MODE) ||
                isSupport(ThingDeviceActiveModeEnum.BLE_WIFI)
    }

    /**
     * 设备是否含已经配网成功的一些类型
     */
    fun isAlreadyActiveSuccess(): Boolean {
        // 如果是 title 类型就返回 false
        if(isTitleItem()){
            return false
        }

        // Any one of the already-activated modes anywhere in the supported list makes this true.
        return ALREAD_ACTIVE_SUCCESS_MODE_LIST.intersect(scanDeviceBean.supprotActivatorTypeList)
            .isNotEmpty()
    }

    /**
     * 设备是否支持蓝牙相关的配网方式（不含 LIGHTNING 和 SUB）
     */
    fun isBlueToothTypeDevice(): Boolean {
        val supprotActivatorTypeList = scanDeviceBean.supprotActivatorTypeList
        // LIGHTNING or SUB anywhere excludes the device outright; otherwise any overlap with the
        // Bluetooth set below counts, whatever its position in the list.
        if (!supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)
            && !supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.SUB)) {
            return arrayListOf(
                ThingDeviceActiveModeEnum.SINGLE_BLE,
                ThingDeviceActiveModeEnum.BLE_CAT1,
                ThingDeviceActiveModeEnum.BLE_WIFI,
                ThingDeviceActiveModeEnum.MULT_MODE,
                ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
                ThingDeviceActiveModeEnum.MULT_BLE,
                ThingDeviceActiveModeEnum.SIGMESH_SUB,
                ThingDeviceActiveModeEnum.MESH_SUB,
                ThingDeviceActiveModeEnum.MESH_GW,
                ThingDeviceActiveModeEnum.ZIGBEE_SUB,
                ThingDeviceActiveModeEnum.BEACON,
            ).intersect(supprotActivatorTypeList).isNotEmpty()
        }
        return false
    }

    /**
     * Like isASyncDevice, only the first supported mode is checked against the Wi-Fi list, but a
     * Matter device with Wi-Fi transport qualifies at any position; for example,
     * [MATTER_DISCOVERY] with matterDeviceType WIFI gives true.
     */
    fun isNeedWifiDevice(): Boolean {
        return if (scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)
            || scanDeviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.SUB)) {
            false
        } else if (!scanDeviceBean.supprotActivatorTypeList.isNullOrEmpty()
            && (NEED_WIFI_DEIVCE_TYPE_LIST.contains(scanDeviceBean.supprotActivatorTypeList[0])
                    || isMatterWifiDevice())
        ) {
            true
        } else {
            false
        }
    }

    // 是否是 sigmesh 子设备、mesh 子设备或 mesh 网关
    fun isSigMeshSubOrMeshSubOrMeshGW(): Boolean {
        // No title check and no LIGHTNING masking: any of the three mesh-related modes anywhere in
        // the list gives true.
        return !arrayListOf(
            ThingDeviceActiveModeEnum.SIGMESH_SUB,
            ThingDeviceActiveModeEnum.MESH_SUB,
            ThingDeviceActiveModeEnum.MESH_GW,
        ).intersect(scanDeviceBean.supprotActivatorTypeList).isNullOrEmpty()
    }

    /**
     * 是否是 Plug And Play 类型
     */
    fun isPlugPlay(): Boolean {
        // 如果是 title 类型就返回 false
        if(isTitleItem()){
            return false
        }

        // Tests for MULT_MODE directly rather than through isSupport, so a list that also holds
        // LIGHTNING still counts as plug-and-play here.
        return scanDeviceBean.supprotActivatorTypeList
            .contains(ThingDeviceActiveModeEnum.MULT_MODE)
    }

    /**
     * 是否是 matter 设备
     */
    fun isMatterDevice(): Boolean {
        return scanDeviceBean.supprotActivatorTypeList
            .contains(ThingDeviceActiveModeEnum.MATTER_DISCOVERY)
    }

    /**
     * Both Matter transport checks first require MATTER_DISCOVERY among the supported modes, then
     * compare scanDeviceBean.matterDeviceType.
     */
    fun isMatterWifiDevice(): Boolean {
        return isMatterDevice() && scanDeviceBean.matterDeviceType ==
                MatterDeviceTypeEnum.WIFI
    }

    fun isMatterThreadSub(): Boolean {
        return isMatterDevice() && scanDeviceBean.matterDeviceType ==
                MatterDeviceTypeEnum.THREAD
    }

    /**
     * Adds a third condition to the Thread check: flag 3 of matterInfoExtra.featureInfo must be
     * enabled. A null matterInfoExtra or featureInfo falls back to false through the elvis
     * operator.
     */
    fun isMatterThreadBleDevice(): Boolean {
        return isMatterDevice() &&
                scanDeviceBean.matterDeviceType == MatterDeviceTypeEnum.THREAD &&
                scanDeviceBean.matterInfoExtra?.featureInfo?.run {
                    this.isFlagValueEnable(3)
                } ?: false
    }

    /**
     * Replaces the whole supported list with a new list holding only MULT_BLE and records that
     * LIGHTNING had been in use. Afterwards isSupport(LIGHTNING) is false, and a non-title row
     * counts as async because MULT_BLE is in the async list.
     */
    fun changeToMultBle() {
        isLightningBefore = true
        scanDeviceBean.supprotActivatorTypeList = mutableListOf(ThingDeviceActiveModeEnum.MULT_BLE)
    }

    /**
     * deviceState - 是否处于可以支持添加的状态
     */
    val isAddible : Boolean get() {
        return deviceState === ThingDeviceStateEnum.DEVICE_ADD_STATE
                || deviceState == ThingDeviceStateEnum.DEVICE_RETRY_STATE
    }

    /**
     * deviceState - 是否处于可激活的状态
     */
    val isActivatable : Boolean get() {
        return ThingDeviceStateEnum.DEVICE_PROCESS_STATE === deviceState
    }

    /**
     * deviceState - 是否处于激活操作中
     */
    val isActiving : Boolean get() {
        // DEVICE_LOADING_STATE counts as activating, so isLoading and isActiving are both true for
        // a loading row.
        return ThingDeviceStateEnum.DEVICE_PROCESSING_STATE === deviceState
                || ThingDeviceStateEnum.DEVICE_LOADING_STATE === deviceState
                || ThingDeviceStateEnum.WARNING_STATE === deviceState
    }

    /**
     * deviceState - 是否处于激活完成的状态
     */
    val isActiveSuccess : Boolean get() {
        return deviceState == ThingDeviceStateEnum.DEVICE_COMPLETE_STATE
    }

    /**
     * deviceState - 是否处于失败状态
     */
    val isFailure : Boolean get() {
        return deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE
    }

    /**
     * deviceState - 是否处于加载状态
     */
    val isLoading : Boolean get() {
        return ThingDeviceStateEnum.DEVICE_LOADING_STATE === deviceState
    }

    /**
     * deviceState - 是否搜索 wifi 状态
     */
    val isSearchWifi : Boolean get() {
        // True only while loading and when the supportsWifiSearch helper accepts this row's
        // scanDeviceBean.
        return isLoading && supportsWifiSearch(scanDeviceBean)
    }

    /**
     * deviceState - 是否处于重试的状态
     */
    val isRetryState : Boolean get() {
        return deviceState == ThingDeviceStateEnum.DEVICE_RETRY_STATE
    }

    fun isPidBindLast(): Boolean {
        // TextUtils.isEmpty treats null and "" alike, so any non-empty prior pid counts as a
        // previous binding.
        return !TextUtils.isEmpty(priorBindPid)
    }

    /**
     * 是否是强绑错误
     */
    fun isStrongBindError(): Boolean {
        // Only this exact error-code string marks the row as a strong-bind error; other or null
        // codes give false.
        return !TextUtils.isEmpty(errorCode) && errorCode == "DEVICE_ALREADY_BIND"
    }

    /**
     * deviceItemType - 列表项类型
     */
    enum class DeviceItemType(val itemType : Int) {
        /**
         * Each list item type carries a fixed integer in itemType; no constant uses 2.
         */
        SUCCESS_TITLE_ITEM_TYPE(0),
        NORMAL_TITLE_ITEM_TYPE(1),
        NORMAL_ITEM_TYPE(3)
    }

    /**
     * Copies identity and display fields from the scan result. When product replacement is
     * supported, the state becomes SCAN_STATE if there is no prior pid and DEVICE_ADD_STATE
     * otherwise; for example, priorProductId null gives SCAN_STATE and a non-empty pid gives ADD.
     * Without replacement support, the state keeps its DEVICE_ADD_STATE default.
     */
    constructor(scanDeviceBean: ThingActivatorScanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean
        this.uniqueId = scanDeviceBean.uniqueId
        this.deviceName = scanDeviceBean.name
        this.deviceIcon = scanDeviceBean.icon
        this.errorMsg = ""
        supportProductReplace = scanDeviceBean.supportProductReplace
        priorBindPid = scanDeviceBean.priorProductId
        if (supportProductReplace) {
            deviceState = ThingDeviceStateEnum.DEVICE_ADD_STATE
            if (TextUtils.isEmpty(priorBindPid)) {
                deviceState = ThingDeviceStateEnum.SCAN_STATE
            }
        }
    }

    /**
     * @param deviceBean 配网完成之后的设备实例
     * @param guideBean 配网完成之后的提示
     */
    constructor(deviceBean: DeviceBean, guideBean: SuccessDeviceMoreInfoBean?) : this(deviceBean) {
        // Delegating to the DeviceBean constructor makes the row complete at 100 progress before
        // the success guide info is attached.
        successDeviceMoreInfoBean = guideBean
    }

    /**
     * A header row: uniqueId is the literal "title", the state is DEVICE_FAIL_STATE, and
     * scanDeviceBean stays the default instance, so queries that check isTitleItem return false.
     */
    constructor(itemType: DeviceItemType) {
        deviceItemType = itemType
        this.uniqueId = "title"
        deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE
    }

    /**
     * A row for a device held back by an activation limit: it always starts failed, keeps the
     * record's id as successDevId and carries its errorCode for later checks such as
     * isStrongBindError.
     */
    constructor(limitBean: ThingDeviceActiveLimitBean) {
        this.successDevId = limitBean.id
        this.uniqueId = limitBean.uniqueId
        this.deviceName = limitBean.name
        this.deviceIcon = limitBean.iconUrl
        this.errorCode = limitBean.errorCode
        this.deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE
        this.deviceItemType = deviceItemType
        // The cloud message is copied only when relyCloud is exactly true; false or null leaves
        // errorDesc null.
        if (limitBean.relyCloud == true) {
            this.errorDesc = limitBean.errorMsg
        }
    }

    /**
     * @param deviceBean 配网完成之后的设备实例
     */
    constructor(deviceBean: DeviceBean) {
        // A device that has finished activating gets a synthesized scan record whose only mode is
        // SUB. As a result, isASyncDevice, isNeedWifiDevice and isBlueToothTypeDevice return
        // false, while isAlreadyActiveSuccess returns true.
        this.uniqueId = deviceBean.devId
        this.deviceName = deviceBean.name
        this.deviceIcon = deviceBean.getIconUrl()
        this.errorMsg = ""
        this.deviceState = ThingDeviceStateEnum.DEVICE_COMPLETE_STATE
        // deviceName and deviceIcon are read back from the fields set just above, so those
        // assignments must come first.
        this.scanDeviceBean = ThingActivatorScanDeviceBean(
            deviceBean.devId,
            deviceName,
            deviceIcon,
            arrayListOf(ThingActivatorScanType.SUB),
            arrayListOf(ThingDeviceActiveModeEnum.SUB)
        )
        this.successDevId = deviceBean.devId
        // Progress is set after the COMPLETE state because the setter zeroes process for that
        // state; setting 100 first would leave the row at 0.
        this.process = 100F
    }

    /**
     * Lists most fields for logging but leaves out selectedActiveModeEnum, supportProductReplace
     * and priorBindPid.
     */
    override fun toString(): String {
        return "ThingDisplayActiveBean(deviceState=$deviceState, process=$process, deviceName=$deviceName, deviceRoomName=$deviceRoomName, deviceIcon=$deviceIcon, positionInList=$positionInList, uniqueId='$uniqueId', isLightningBefore=$isLightningBefore, scanDeviceBean=$scanDeviceBean, deviceItemType=$deviceItemType, timeOut=$timeOut, successDevId=$successDevId, errorMsg=$errorMsg, errorCode=$errorCode, errorDesc=$errorDesc, isStartDoubleCheck=$isStartDoubleCheck, successDeviceMoreInfoBean=$successDeviceMoreInfoBean)"
    }

}
