/*
 * Tracks the home's devices that have pending firmware, turns them into UI rows and keeps those
 * rows in step with OTA status events. fetchDevListTobeUpgraded loads the raw list from the use
 * case, builds upgradeDevUIList, reports it through resultSuccess and then creates an
 * IOtaLogicPlugin for each listed device, registering statusListener on each one. Status events
 * reach onStatusChanged and then updateDeviceStatus, which drops repeats, edits a copied row list,
 * reports it and swaps it in, removing devices whose firmware is all done. The otaPlugins map is
 * shared by every entry point and filled on demand; destroy tears down the use case and the
 * plugins in the map.
 */
package com.calverex.smart.ota.ui.kit.model

import android.content.Context
import android.text.TextUtils
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.device.base.info.api.bean.RoomBean
import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.device.bean.GroupDeviceListBean
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.device.ota.bean.UpgradeDevListBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker
import com.calverex.smart.ota.ui.kit.bean.MyUpgradeClickChecker
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.stat.OtaDataStatistProxyCallback
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.toStatusUIBean
import com.calverex.smart.ota.ui.kit.util.toUpgradeDevUIBean
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.Wgine
import java.util.concurrent.ConcurrentHashMap

/**
 * homeId is only used to fetch the upgrade list; handler is handed to BaseModel, through which
 * resultSuccess and resultError report results.
 */
internal class DevUpgradeListModel(
    private val homeId: String,
    private val context: Context,
    handler: SafeHandler?,
) : BaseModel(context, handler), IUpgradeDevListModel, IOtaStatusListener {
    /**
     * A single checker is created on first use and then refreshed for whichever device
     * getUpgradeChecker is asked about, so callers share one instance.
     */
    private var upgradeChecker: IUpgradeChecker? = null
    /**
     * One listener instance, wrapping this model, is registered on every plugin this model
     * creates.
     */
    private val statusListener: IOtaStatusListener = OtaDataStatistProxyCallback(this)

    /**
     * Ota升级状态： <devId, status>
     *
     */
    private val otaStatusCodes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /**
     * 所有升级设备原始数据的缓存
     */
    private var upgradeDevList: List<UpgradeDevListBean.UpgradeDeviceBean> = emptyList()

    /**
     * 包含所有设备升级状态的缓存（需随着设备状态变化而实时更新）
     */
    private var upgradeDevUIList: MutableList<UpgradeDevUIBean> = mutableListOf()
    /**
     * Stays empty until getBatchOtaDevList succeeds with a result that supports grouping; a later
     * result without grouping leaves the previous value in place.
     */
    private var batchOtaList: List<BatchOtaListUIBean> = mutableListOf()
    /**
     * Keyed by devId. ConcurrentHashMap rejects null values, which is why every put below is
     * guarded by a null check on the plugin.
     */
    private val otaPlugins: ConcurrentHashMap<String, IOtaLogicPlugin?> = ConcurrentHashMap()

    /**
     * Resolved lazily on first getRoomBean call; the lookup may yield null, in which case every
     * device falls into the no-room group.
     */
    private val deviceBaseService: Lazy<AbsDevBaseInfoService?>

    /**
     * Every plugin comes from this use case; if it is null, fetching does nothing and plugin
     * creation returns null, so the methods that need a plugin return early.
     */
    private var useCase: IOtaUseCase? = OtaUseCaseManager.getInstance().createOtaUseCase()

    companion object {
        private const val TAG = "firmware_ota_DevUpgradeListModel"
    }

    init {
        deviceBaseService = lazy {
            MicroServiceManager.getInstance().findServiceByInterface(AbsDevBaseInfoService::class.java.name)
                    as AbsDevBaseInfoService?
        }
    }

    private fun isUpgradeDevUIListEmpty(): Boolean {
        return upgradeDevUIList.isEmpty()
    }

    /**
     * 按房间分组批量升级的设备列表
     */
    private fun filterGroupDeviceList(list: List<GroupDeviceListBean>): List<BatchOtaListUIBean> {
        // 过滤结果未被使用，分组时使用原列表
        val gpList = list.filter { device ->
            val config = Wgine.getEnvConfig()
            val devId = device.devId
            DeviceUtils.isValidDevice(devId) || config != ApiConfig.EnvConfig.ONLINE
        }
        // Grouping and ordering by room happen in sortBatchOtaListByRoom, which runs over the full
        // input list.
        return sortBatchOtaListByRoom(list).toMutableList()
    }

    /**
     * 用于UI显示的设备列表
     */
    private fun buildUpgradeDevUIList(
        context: Context,
        list: List<UpgradeDevListBean.UpgradeDeviceBean>
    ): MutableList<UpgradeDevUIBean> {
        // 过滤结果未被使用，转换时使用原列表
        val filterList = list.filter { device ->
            val config = Wgine.getEnvConfig()
            val devId = device.devId
            DeviceUtils.isValidDevice(devId) || config != ApiConfig.EnvConfig.ONLINE
        }
        // Maps every raw device, in order, to a UI row; this model is passed to the converter.
        return list.map {
            it.toUpgradeDevUIBean(context, this)
        }.toMutableList()
    }

    /**
     * Used after a batch confirmation so each confirmed device gets a plugin with statusListener
     * attached; devices already in the map keep their existing plugin.
     */
    private fun registerOtaPlugins(devIdList: List<String>) {
        devIdList.forEach {
            if (!otaPlugins.containsKey(it)) {
                val plugin = getOtaPlugin(it)
                plugin?.registerStatusListener(statusListener)
                if (plugin != null) otaPlugins[it] = plugin
            }
        }
    }

    /**
     * 拷贝集合对象.
     *
     * 目的是为了和upgradeDevUIList集合对象之间存在值传递关系, 而不存在引用传递.
     */
    private fun copyUpgradeDevUIList(sourceList: List<UpgradeDevUIBean>): MutableList<UpgradeDevUIBean> {
        // updateOtaStatus mutates rows of the returned list, so copying each item keeps
        // upgradeDevUIList unchanged until updateDeviceStatus swaps the new list in.
        return mutableListOf<UpgradeDevUIBean>().apply {
            sourceList.forEach { item -> add(item.copy()) }
        }
    }

    private fun destroyOtaPlugins() {
        // Only calls onDestroy; entries stay in the map until clearOtaPlugins runs.
        otaPlugins.forEach {
            val plugin = it.value
            plugin?.onDestroy()
        }
    }

    private fun getDeviceBaseService(): AbsDevBaseInfoService? {
        return deviceBaseService.value
    }

    private fun getRoomBean(devId: String): RoomBean? {
        return getDeviceBaseService()?.let {
            getDeviceBaseService()?.getRoomInfo(false, 0L, devId)
        }
    }

    private fun getStatusText(upgradeStatus: Int, statusBean: DevOtaStatusUIBean): String? {
        // Status 7 always gets the fixed timeout string; any other status takes its text from the
        // bean's error code and message via OtaDataWrapper.
        if (upgradeStatus == 7) {
            return context.getString(R.string.ota_upgrade_timeout)
        }
        return OtaDataWrapper.getOtaErrorText(context, statusBean.devId, statusBean.errorCode, statusBean.errorMsg)
    }

    private fun hasUpgradeFirmware(devId: String): Boolean {
        if (upgradeDevList.isEmpty()) {
            return false
        }
        // Returns true only when the device is in the raw list and OtaDataWrapper finds no
        // upgradeable firmware left in its upgradeList; an unknown device yields false. The inner
        // return exits the whole function.
        return upgradeDevList.firstOrNull { TextUtils.equals(it.devId, devId) }?.let {
            return !OtaDataWrapper.hasUpgradeableFirmware(it.upgradeList)
        } ?: false
    }

    private fun isErrorCodeShown(code: String?): Boolean {
        // Only the exact code "5013" is hidden; a null code counts as shown.
        return !TextUtils.equals(code, "5013")
    }

    private fun getOtaPlugin(devId: String): IOtaLogicPlugin? {
        return useCase?.createOtaPlugin(devId)
    }

    override fun upgradeDevice(devId: String, keepContinue: Boolean) {
        // Forwards the flag only to an already-created plugin; with no plugin for devId nothing
        // happens.
        otaPlugins[devId]?.setAutoUpgrade(keepContinue)
    }

    override fun startBatchOta(devList: List<String>) {
        L.i(TAG, "batchOta devList:$devList")
        // devList must be non-empty: the first device's plugin sends the batch confirmation for
        // the whole list.
        val devId = devList[0]
        // Same get-or-create step as in getBatchOtaDevList, startOta and checkSupportUpgrade:
        // reuse the cached plugin, or create one, attach statusListener and cache it.
        val plugin: IOtaLogicPlugin? = if (otaPlugins.containsKey(devId)) {
            otaPlugins[devId]
        } else {
            val tmp = getOtaPlugin(devId)
            tmp?.registerStatusListener(statusListener)
            if (tmp != null) otaPlugins[devId] = tmp
            tmp
        }
        if (plugin == null) return
        ProgressUtils.showLoadingDialog(context)
        plugin.confirmBatchUpgrade(
            devList,
            object : IThingResultCallback<BatchFirmwareConfirmInfo> {
                override fun onSuccess(result: BatchFirmwareConfirmInfo?) {
                    L.i(TAG, "startBatchOta onSuccess result：$result")
                    // Confirmed devices get plugins so their later status events reach this model.
                    result?.confirmSuccessDevIds?.let { registerOtaPlugins(it) }
                    resultSuccess(23, result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.i(TAG, "startBatchOta onError:$errorMessage")
                    resultError(24, errorCode, errorMessage)
                }
            })
    }

    override fun getBatchOtaList(): List<BatchOtaListUIBean> {
        return batchOtaList
    }

    override fun getBatchOtaDevList(devId: String) {
        val plugin: IOtaLogicPlugin? = if (otaPlugins.containsKey(devId)) {
            otaPlugins[devId]
        } else {
            val tmp = getOtaPlugin(devId)
            tmp?.registerStatusListener(statusListener)
            if (tmp != null) otaPlugins[devId] = tmp
            tmp
        }
        if (plugin == null) return
        ProgressUtils.showLoadingDialog(context)
        plugin.checkFirmware(object : IThingDataCallback<FirmwareCheckResult> {
            override fun onSuccess(result: FirmwareCheckResult?) {
                L.i(TAG, "getBatchOtaDevList success, list: $result")
                result?.let {
                    if (it.isSupportGroup) {
                        batchOtaList = filterGroupDeviceList(result.deviceList ?: emptyList())
                    }
                }
                // Reported with 21 even when the result is null or grouping is unsupported.
                resultSuccess(21, result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(22, errorCode, errorMessage)
            }
        })
    }

    override fun fetchDevListTobeUpgraded() {
        // Without a use case no request is made and neither callback fires.
        useCase?.let {
            it.fetchUpgradeDevList(homeId,
                object : IThingDataCallback<UpgradeDevListBean> {
                    override fun onSuccess(result: UpgradeDevListBean?) {
                        // A null result is treated as an empty list.
                        upgradeDevList = result?.list ?: emptyList()
                        upgradeDevUIList = buildUpgradeDevUIList(context, upgradeDevList)
                        resultSuccess(16, upgradeDevUIList)
                        L.i(TAG, "fetchDevListTobeUpgraded success, list: $upgradeDevUIList")
                        // Plugins are registered after the list is reported, so rows exist before
                        // any status event can match them.
                        registerDevListOtaStatusListeners()
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        resultError(
                            17,
                            errorCode,
                            errorMessage
                        )
                    }
                })
        }
    }

    /**
     * 注册列表中所有设备的Ota状态监听器.
     */
    private fun registerDevListOtaStatusListeners() {
        // Plugins are created only for listed devices not already in otaPlugins; existing
        // entries are kept.
        val tmpPlugins: MutableMap<String, IOtaLogicPlugin?> = mutableMapOf()
        upgradeDevUIList.forEach {
            val tmpDevId = it.devId
            if (otaPlugins.containsKey(tmpDevId)) return@forEach
            val plugin = getOtaPlugin(it.devId)
            plugin?.registerStatusListener(statusListener)
            if (plugin != null) tmpPlugins[tmpDevId] = plugin
        }
        // Collected into a temporary map first, then merged in one putAll.
        otaPlugins.putAll(tmpPlugins)
        L.i(TAG, "registerDevListOtaStatusListeners, all plugins: $otaPlugins")
    }

    override fun startOta(devId: String) {
        val plugin: IOtaLogicPlugin? = if (otaPlugins.containsKey(devId)) {
            otaPlugins[devId]
        } else {
            val tmp = getOtaPlugin(devId)
            tmp?.registerStatusListener(statusListener)
            if (tmp != null) otaPlugins[devId] = tmp
            tmp
        }
        if (plugin == null) return
        ProgressUtils.showLoadingDialog(context)
        plugin.getUpgradeInfoList(object : IThingDataCallback<List<UpgradeInfoBean>> {
            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                // On success the dialog is closed and the fetched list is handed to the same
                // plugin.
                ProgressUtils.hideLoadingDialog()
                plugin.updateUpgradeInfo(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // On failure a status bean for devId is built and sent through updateDeviceStatus,
                // so the row gets the same handling as a status event from a plugin.
                val statusBean = DevOtaStatusUIBean(
                    4,
                    devId,
                    "",
                    -1,
                    "5015",
                    "",
                    null,
                    null
                )
                updateDeviceStatus(statusBean) // Device ota status error, regard it as update device occur exception.
                ProgressUtils.hideLoadingDialog()
            }
        })
    }

    override fun destroy() {
        // Order: use case first, then rows, then each plugin's onDestroy, then the map is emptied.
        // With the row list cleared, later status events are ignored by updateDeviceStatus.
        useCase?.onDestroy()
        upgradeDevUIList.clear()
        destroyOtaPlugins()
        clearOtaPlugins()
    }

    private fun clearOtaPlugins() {
        if (otaPlugins.isNotEmpty()) {
            otaPlugins.clear()
        }
    }

    fun checkSupportUpgrade(
        devId: String,
        upgradeInfoBeans: List<UpgradeInfoBean>
    ): UpgradeInfoCheckResult {
        val plugin: IOtaLogicPlugin? = if (otaPlugins.containsKey(devId)) {
            otaPlugins[devId]
        } else {
            val tmp = getOtaPlugin(devId)
            tmp?.registerStatusListener(statusListener)
            if (tmp != null) otaPlugins[devId] = tmp
            tmp
        }
        // With no plugin available a default UpgradeInfoCheckResult is returned.
        plugin ?: return UpgradeInfoCheckResult()
        return plugin.checkSupportUpgrade(upgradeInfoBeans)
    }

    override fun getUpgradeChecker(devId: String): IUpgradeChecker? {
        // Returns null when the device is not in the raw list or has no firmware entries;
        // otherwise the shared checker is created for this device or refreshed with its data.
        upgradeDevList.firstOrNull { it.devId == devId }?.upgradeList?.let {
            if (it.isEmpty()) {
                return null
            }
            if (upgradeChecker == null) {
                upgradeChecker = MyUpgradeClickChecker(context, devId, it, 1)
                return upgradeChecker
            }
            upgradeChecker?.refreshData(devId, it)
            return upgradeChecker
        } ?: return null
    }

    override fun onDestroy() {}

    /**
     * Synchronized so status events handled on this instance run one at a time against the shared
     * caches.
     */
    @Synchronized
    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String, obj: Any?) {
        L.i(
            TAG, "onStatusChanged, " +
                    "devId: $devId, " +
                    "otaStatus: $otaStatus, " +
                    "firmwareType: $otaType, " +
                    "left devices: $upgradeDevUIList."
        )
        // Only logged; the event is still processed.
        if (otaType == -1) {
            L.w(TAG, "invalid firmware type, ignore it.")
        }
        // Events whose payload is not a ThingDevUpgradeStatusBean are dropped.
        val bean = obj as? ThingDevUpgradeStatusBean ?: return
        val statusUIBean = bean.toStatusUIBean()
        L.i(TAG, "onStatusChanged,statusUIBean:$statusUIBean")
        /*
         * 设备只有一个固件时，收到upgrade_ok后更新数据的状态（UpgradeDevListBean）为已升级到最新版本；
         * 设备有多个固件升级时，移除指定的某个固件.
         */
        if (otaStatus == 3) {
            // Every firmware entry whose type equals the event's firmwareType is removed from the
            // matching device in the raw cache. Example: entries of types 0 and 9 and an event for
            // type 9 leave only type 0.
            upgradeDevList.forEach { originData ->
                if (TextUtils.equals(bean.devId, originData.devId)) {
                    val removeSuccess = originData.upgradeList.removeAll { info ->
                        info.type == bean.firmwareType
                    }
                    L.i(
                        TAG, "remove firmware success from original data: $removeSuccess" +
                                ", originData: $upgradeDevList"
                    )
                }
            }
            // 判断一个设备当前是否已没有待升级的固件
            if (hasUpgradeFirmware(devId)) {
                L.i(
                    TAG,
                    "Dev is already no new versions, change it status to #ALL_FINISHED."
                )
                // Status 101 makes updateDevUpgradeList remove the row and the device's plugin.
                statusUIBean.status = 101
            }
        }
        updateDeviceStatus(statusUIBean)
    }

    override fun updateDeviceStatus(statusUIBean: DevOtaStatusUIBean) {
        val devId = statusUIBean.devId
        val status = statusUIBean.status
        // devName is taken from the cached row and is null if the device is no longer listed.
        val target = upgradeDevUIList.firstOrNull { TextUtils.equals(devId, it.devId) }
        statusUIBean.devName = target?.devName
        val palStatus = otaStatusCodes[devId]
        // Skipped when the status equals the last one recorded for this device (two status-2
        // events in a row: the second is ignored) or when no rows remain.
        if (otaStatusCodes.containsKey(devId) && palStatus != null && palStatus == status
            || upgradeDevUIList.isEmpty()
        ) {
            L.i(
                TAG,
                "onStatusChanged, has repeat or dirty status, ignore this: " +
                        "[devId: $devId," +
                        "devName: ${statusUIBean.devName}, " +
                        "status: $status]."
            )
            return
        }
        // Recorded before the list is rebuilt, so the same status arriving again is skipped.
        otaStatusCodes[devId] = status
        val updateList = updateDevUpgradeList(statusUIBean)
        // Listeners get the status bean together with the new rows before the cache is replaced.
        resultSuccess(
            18,
            Pair<DevOtaStatusUIBean, List<UpgradeDevUIBean>>(statusUIBean, updateList)
        )
        upgradeDevUIList = updateList.toMutableList()
        // When the last row is gone, the preference flag is cleared and 19 is reported once.
        if (isUpgradeDevUIListEmpty()) {
            L.i(TAG, "All devices already latest version.")
            PreferencesUtil.set("home_dev_has_new_version", false)
            resultSuccess(19, null)
        }
    }

    private fun updateDevUpgradeList(statusBean: DevOtaStatusUIBean): List<UpgradeDevUIBean> {
        // For 101 the row is removed from the live list first, so the returned copy no longer
        // contains it.
        if (statusBean.status == 101) {
            L.i(TAG, "Device all firmwares upgraded.")
            removeUpgradeDev(statusBean.devId)
            return copyUpgradeDevUIList(upgradeDevUIList)
        }
        val updateList = copyUpgradeDevUIList(upgradeDevUIList)
        // A status for a device not in the list leaves the copy unchanged.
        updateList.firstOrNull {
            TextUtils.equals(statusBean.devId, it.devId)
        }?.let {
            updateOtaStatus(it, statusBean)
        }
        return updateList
    }

    override fun notifyStatusChanged(statusBean: DevOtaStatusUIBean) {
        // Forces the finished status and code "5000", so the device's row and plugin are removed
        // unless 101 was already recorded for it.
        statusBean.status = 101 // Device upgrade finished.
        statusBean.errorCode = "5000"
        updateDeviceStatus(statusBean)
    }

    private fun removeUpgradeDev(devId: String) {
        if (upgradeDevUIList.isEmpty()) return
        val iterator = upgradeDevUIList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (TextUtils.equals(devId, item.devId)) {
                iterator.remove()
                // Stops searching as soon as the device is found in the list; the plugin cleanup
                // below then runs.
                break
            }
        }
        // The plugin is destroyed and dropped; a later startOta for this device creates a new one.
        if (otaPlugins.containsKey(devId)) {
            val tmp = otaPlugins.remove(devId)
            tmp?.onDestroy()
        }
    }

    private fun updateOtaStatus(dev: UpgradeDevUIBean, statusBean: DevOtaStatusUIBean) {
        val status = statusBean.status
        // Mapping: 2, 3 and 5 become 2; 100, 13 and 14 pass through; 4 and 7 set a warning text;
        // anything else becomes 1. Example: status 5 gives otaStatus 2.
        when (status) {
            2,
            3 ->
                dev.otaStatus = 2

            4,
            7 -> {
                // Precedence: a non-empty errorMsg when isCloudError is true, else a non-empty
                // cloudStatusText, else getStatusText.
                dev.warningRemind =
                    if (statusBean.isCloudError == true &&
                        statusBean.errorMsg?.isNotEmpty() == true
                    ) {
                        statusBean.errorMsg // Cloud errors occurs, display errorMsg.
                    } else if (statusBean.cloudStatusText?.isNotEmpty() == true) {
                        statusBean.cloudStatusText // Status text, from cloud, or convert from status code.
                    } else {
                        getStatusText(status, statusBean)
                    }

                // Code "5013" makes the row not upgradeable with otaStatus 1; any other code gives
                // 4, and "5020" or "5021" also clear supportUpdate.
                if (isErrorCodeShown(statusBean.errorCode)) {
                    if (statusBean.errorCode == "5020" || statusBean.errorCode == "5021") {
                        dev.supportUpdate = false
                    }
                    dev.otaStatus = 4
                } else {
                    dev.canUpgrade = false
                    dev.otaStatus = 1
                }
            }

            5 ->
                dev.otaStatus = 2

            100 ->
                dev.otaStatus = 100

            13 ->
                dev.otaStatus = 13

            14 ->
                dev.otaStatus = 14

            else ->
                dev.otaStatus = 1
        }
        // Copied for every status, including those that fall to the else branch.
        dev.firmwareType = statusBean.firmwareType
    }

    /**
     * 根据房间名称分组并排序.
     */
    private fun sortBatchOtaListByRoom(list: List<GroupDeviceListBean>): List<BatchOtaListUIBean> {
        // Parallel maps keyed by room name: one holds device names and the other devIds, added in
        // the same order so their positions line up.
        val batchOtaMap = mutableMapOf<String, MutableList<String>>()
        val devBatchOtaMap = mutableMapOf<String, MutableList<String>>()
        val noRoomName = context.getString(R.string.ota_batch_upgrade_alert_no_room) // 无房间
        for (item in list) {
            val devBean = item.devId
            // Without the service or room info, the device goes under the no-room label.
            val roomBean: RoomBean? = getRoomBean(devBean)
            val roomName = roomBean?.name ?: noRoomName
            if (!batchOtaMap.containsKey(roomName)) {
                batchOtaMap[roomName] = mutableListOf()
                devBatchOtaMap[roomName] = mutableListOf()
            }
            batchOtaMap[roomName]?.add(item.name)
            devBatchOtaMap[roomName]?.add(item.devId)
        }
        val batchList = mutableListOf<BatchOtaListUIBean>()
        // Named rooms come first, then the no-room group. Example: "Bedroom", "Kitchen" and no
        // room sort as Kitchen, Bedroom, no-room.
        batchOtaMap.keys.sortedWith(
            compareByDescending<String> { it != noRoomName } // 无房间放最后
                .thenByDescending { it } // 按字母序逆序
        ).forEach {
            // Both maps share the same keys, so this lookup finds a list for every sorted room
            // name.
            devBatchOtaMap[it]?.let { devIds ->
                val bean = BatchOtaListUIBean(
                    it, /* roomName */
                    batchOtaMap[it] ?: mutableListOf(), /* batchOtaList */
                    devIds /* devBatchOtaList */
                )
                batchList.add(bean)
            }
        }
        return batchList
    }

}
