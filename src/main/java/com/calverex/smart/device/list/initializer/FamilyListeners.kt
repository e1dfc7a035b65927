/*
 * Keeps the device list in step with the current family (home). On create it registers two things
 * with the family service. One is a current-family getter, which attaches upgrade-status,
 * room-info and relation listeners to that home through the repo proxy. The other is a change
 * observer: unless IgnoreFamilyShift suppresses the id, it clears the UI data map, requests a
 * device sync, resets the cache and re-attaches listeners. Bulk room and relation events refresh
 * the whole cache. Single-item room and OTA status events go through runOnDataThread to update one
 * mapper entry and redraw the list.
 */
package com.calverex.smart.device.list.initializer

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.device.list.data.listener.runOnDataThread
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.home.sdk.api.IThingHomeRelationUpdateListener
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusExtCallback
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * 处理家庭数据变化
 *
 */
class FamilyListeners(
    private val dataContainer: IDeviceUIDataContainer,
    private val uiUpdater: IUIUpdater,
    private val cacheUpdater: ICacheUpdater,
    private val stateHolder: IDeviceListStateHolder
) : SimpleLifecycleWrapper(),
    IThingDeviceUpgradeStatusExtCallback,
    IThingHomeRoomInfoChangeExListener,
    IThingHomeRelationUpdateListener {

    // 设备升级成功的逻辑处理
    private val succeedHandler : DeviceUpgradeSucceedHandler by lazy { DeviceUpgradeSucceedHandler() }

    /**
     * The lazy delegate caches a null result too, so a service missing at first access is never
     * looked up again, and onCreate then registers nothing.
     */
    private val familyService: AbsFamilyService? by lazy { serviceOf<AbsFamilyService>() }

    /**
     * Every register helper goes through this proxy; when it or getHome yields null, the listener
     * is silently not attached.
     */
    private val proxy: IHomeDeviceCoreProxy? by lazy { serviceOf<AbsHomeRepoService>()?.getDeviceCoreProxy() }

    /**
     * 获取到当前家庭后，为该家庭注册各项监听
     */
    private val currentFamilyGetter = OnCurrentFamilyGetter { homeId, homeName ->
        onFamilyShift(homeId, homeName)
    }

    /**
     * 家庭切换监听
     */
    private val familyObserver: OnFamilyChangeObserver by lazy {
        OnFamilyChangeObserver { currentId, currentName ->
            handleFamilyShift(currentId, currentName)
        }
    }

    /**
     * 处理家庭切换事件
     */
    private fun handleFamilyShift(currentId: Long, currentName: String) {
        // The ignore check runs first, so a suppressed id leaves the list data, cache and
        // listeners untouched and only logs.
        if (IgnoreFamilyShift.shouldHandleFamilyShift(currentId)) {
            FrameRecorder.start()
            stateHolder.updateState(DeviceListState.STATE_ACC_1, "switch")
            logInfo("FamilyListeners => onShiftFamily:$currentId")
            // Entries of the previous family are dropped from the UI map before the device sync is
            // requested and the cache is reset.
            dataContainer.map.clear()
            serviceOf<AbsDeviceService>()?.syncDeviceList()
            cacheUpdater.resetCache()

            // Listeners are attached for the new home id so that room and OTA events arrive for
            // that family.
            registerUpgradeStatusListener(currentId)
            registerDeviceRoomInfoListener(currentId)
            // Each link of this chain is null-safe, so a missing service, config or action skips
            // the notification without error.
            serviceOf<AbsDeviceListService>()?.getDeviceListConfig()?.familyChangedAction?.onFamilyChanged(currentId, currentName)
        } else {
            logInfo("FamilyListeners => ignore onShiftFamily:$currentId")
        }
    }

    /**
     * 注册设备房间信息被修改监听
     * 注册设备固件升级状态监听
     */
    private fun onFamilyShift(homeId: Long, unused: String) {
        // Reached from currentFamilyGetter; the home name is unused, and each registration is
        // skipped when the proxy has no home for homeId.
        registerUpgradeStatusListener(homeId)
        registerDeviceRoomInfoListener(homeId)
        registerRelationUpdateListener(homeId)
    }

    /**
     * 当设备的房间信息变更
     *
     * @param roomId 房间ID
     * @param devId  设备ID
     * @param add    true 为房间添加该设备 false 为该房间删除该设备
     */
    override fun onDeviceRoomInfoChanged(roomId: Long, devId: String?, add: Boolean) {
        // Both room-membership callbacks ignore their arguments and rebuild the cache as a whole,
        // whether the item was added or removed.
        cacheUpdater.refreshCache()
    }

    /**
     * 当设备的房间信息改变
     *
     * @param devId 设备ID
     */
    override fun onDeviceRoomInfoUpdate(devId: String?) {
        // Hands the per-device update to runOnDataThread instead of doing it on the caller's
        // thread.
        runOnDataThread {
            updateDeviceRoomInfo(devId)
        }
    }

    /**
     * 当群组的房间信息变更
     *
     * @param roomId  房间ID
     * @param groupId 群组ID
     * @param add     true 为房间添加该群组 false 为该房间删除该群组
     */
    override fun onGroupRoomInfoChanged(roomId: Long, groupId: Long, add: Boolean) {
        cacheUpdater.refreshCache()
    }

    /**
     * 当群组的房间信息改变
     *
     * @param groupId 群组ID
     */
    override fun onGroupRoomInfoUpdate(groupId: Long?) {
        runOnDataThread {
            updateGroupRoomInfo(groupId)
        }
    }

    override fun onRelationUpdate() {
        //更新列表缓存
        cacheUpdater.refreshCache()
    }

    /**
     * Room add, delete, rename and reorder events all trigger the same full cache refresh as
     * relation updates, regardless of the ids passed.
     */
    override fun onRoomAdd(homeId: String?, roomId: Long?) {
        cacheUpdater.refreshCache()
    }

    override fun onRoomDelete(homeId: String?, roomId: Long?) {
        cacheUpdater.refreshCache()
    }

    override fun onRoomNameChanged(roomId: Long, name: String?) {
        cacheUpdater.refreshCache()
    }

    override fun onRoomOrderChanged() {
        cacheUpdater.refreshCache()
    }

    override fun onStatusChange(devId: String?, otaStatus: Int) {
        runOnDataThread {
            updateDeviceUpgradeStatus(devId, otaStatus)
        }
    }

    /**
     * Unlike onStatusChange, both onStatusUpgrade overloads skip the mapper and the UI and only
     * forward to the succeed handler, on the calling thread.
     */
    override fun onStatusUpgrade(devId: String?, otaStatus: Int) {
        logInfo("FamilyListeners => onStatusUpgrade, devId: $devId, otaStatus: $otaStatus")
        succeedHandler.onOtaStatus(devId, otaStatus)
    }

    override fun onStatusUpgrade(
        devId: String?,
        upgradeStatusEnum: IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum?
    ) {
        logInfo("FamilyListeners => onStatusUpgrade, devId: $devId, upgradeStatusEnum: ${upgradeStatusEnum?.type}")
        succeedHandler.onUpgradeStatus(devId, upgradeStatusEnum)
    }

    private fun updateDeviceRoomInfo(devId: String?) {
        logInfo("FamilyListeners => onDeviceRoomInfoUpdate, devId: $devId")
        // Only a device the DeviceBean mapper already holds is updated; an unknown or null devId
        // does nothing and the UI is not redrawn.
        val mapper = DeviceListDataManager.getMapper(DeviceBean::class.java)
        ((mapper.getDeviceById(devId)))?.apply {
            mapper.updateInformation(devId)
            uiUpdater.updateUI(false)
        }
    }

    private fun updateGroupRoomInfo(groupId: Long?) {
        logInfo("FamilyListeners => onGroupRoomInfoUpdate, groupId: $groupId")
        // Same flow as updateDeviceRoomInfo, keyed by the group id in the GroupBean mapper.
        val mapper = DeviceListDataManager.getMapper(GroupBean::class.java)
        ((mapper.getDeviceById(groupId)))?.apply {
            mapper.updateInformation(groupId)
            uiUpdater.updateUI(false)
        }
    }

    /**
     * The succeed handler is called even when the device is not in the mapper, because that call
     * sits outside the apply block.
     */
    private fun updateDeviceUpgradeStatus(devId: String?, otaStatus: Int) {
        logInfo("FamilyListeners => onStatusChange, devId: $devId, otaStatus: $otaStatus")
        val mapper = DeviceListDataManager.getMapper(DeviceBean::class.java)

        (mapper.getDeviceById(devId))?.apply {
            // The raw int status is converted to UpgradeStatusEnum before the mapper stores it on
            // this bean.
            val upgradeStatus = IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.to(otaStatus)
            mapper.updateUpgradeStatus(this, upgradeStatus)
            uiUpdater.updateUI(false)
        }
        // 同时触发成功处理逻辑
        succeedHandler.onOtaStatus(devId, otaStatus)
    }

    private fun registerUpgradeStatusListener(homeId: Long) {
        // Each register helper looks the home up again through the proxy rather than keeping a
        // reference to it.
        proxy?.getHome(homeId)?.apply {
            registerUpgradeStatusListener(this@FamilyListeners)
        }
    }

    /**
     * 注册设备房间变更监听
     */
    private fun registerDeviceRoomInfoListener(homeId: Long) {
        proxy?.getHome(homeId)?.apply {
            registerHomeDeviceRoomInfoListener(this@FamilyListeners)
        }
    }

    /**
     * 注册家庭关系变更监听
     */
    private fun registerRelationUpdateListener(homeId: Long) {
        logInfo("FamilyListeners => updateCache")
        proxy?.getHome(homeId)?.apply {
            registerHomeRelationUpdateListener(this@FamilyListeners)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        logInfo("FamilyListeners => init")
        // The getter is registered before the observer; the getter path is the one that attaches
        // all three home listeners.
        familyService?.registerCurrentFamilyGetter(currentFamilyGetter)
        familyService?.registerFamilyChangeObserver(familyObserver)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logInfo("FamilyListeners => onDestroy")
        familyService?.unregisterFamilyChangeObserver(familyObserver)
    }

}
