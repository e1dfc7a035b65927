/*
 * Singleton that starts and stops near-unlock geofencing and removes near-unlock data when homes
 * or devices go away. initExecutor registers for home data, then starts geofence scanning if the
 * map config and location checks allow it. destroyExecutor releases the operate, stops scanning
 * and clears stored geofence info. The home and device removal listeners look up the affected
 * devices through the operate, then clear each device's near-unlock info and terminate near unlock
 * for it.
 */
package com.calverex.smart.nearunlock.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.nearunlock.util.GpsUtil
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil
import com.calverex.smart.nearunlock.util.PermissionUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

enum class NearUnlockServiceExecutor {
    INSTANCE;

    /**
     * Called with family detail updates; it registers the home status listener for that home.
     */
    private val familyDetailObserver = OnFamilyDetailObserver {
        handleHome(it)
    }

    private val thingHomeChangeListener: IThingHomeChangeListener = object : IThingHomeChangeListener {
        override fun onHomeAdded(homeId: Long) {
        }

        override fun onHomeInvite(homeId: Long, homeName: String) {
        }

        // Each device the operate lists for the removed home is cleared and terminated; with no
        // operate, nothing happens.
        override fun onHomeRemoved(homeId: Long) {
            L.i("NearUnlockServiceExecutor", "onHomeRemoved, homeId: $homeId")
            val list = NearGeoFenceOperateManager.getOperate()?.getDevicesByOwner(homeId)
            list?.forEach {
                LockGeoFenceUtil.clearDevNearUnlockInfo(it)
                NearUnlockBusinessLogic.INSTANCE.terminateNearUnlock(it)
            }
        }

        override fun onHomeInfoChanged(homeId: Long) {
        }

        override fun onSharedDeviceList(sharedDeviceList: List<DeviceBean>) {
        }

        override fun onSharedGroupList(sharedGroupList: List<GroupBean>) {
        }

        override fun onServerConnectSuccess() {

        }
    }

    private val thingHomeStatusListener: IThingHomeStatusListener = object : IThingHomeStatusListener {
        override fun onDeviceAdded(devId: String) {
        }

        // The operate maps the removed device id to the entries to clear, which may be more than
        // one.
        override fun onDeviceRemoved(devId: String) {
            L.i("NearUnlockServiceExecutor", "onDeviceRemoved, devId: $devId")
            val list = NearGeoFenceOperateManager.getOperate()?.getDeviceList(devId)
            list?.forEach {
                LockGeoFenceUtil.clearDevNearUnlockInfo(it)
                NearUnlockBusinessLogic.INSTANCE.terminateNearUnlock(it)
            }
        }

        override fun onGroupAdded(groupId: Long) {
        }

        override fun onGroupRemoved(groupId: Long) {
        }

        override fun onMeshAdded(meshId: String) {
        }
    }


    private fun prepareRegisterGeoFence() {
        // Under config B, scanning starts with no further checks. Under config A, it also needs
        // the maps app and GPS or network location; otherwise only an error is logged.
        if (PermissionUtil.isBoolConfigB()) {
            //huawei map
            NearGeoFenceOperateManager.getOperate()?.startScan()
        } else if (PermissionUtil.isBoolConfigA() && PermissionUtil.isGoogleMapsInstalled()
            && GpsUtil.isGpsOrNetworkEnabled(ThingSdk.getApplication().applicationContext)
        ) {
            NearGeoFenceOperateManager.getOperate()?.startScan()
        } else {
            L.e("NearUnlockServiceExecutor", "prepareRegisterGeoFence-- google NG switch close")
        }
    }

    private fun registerHomeStatus(homeBean: HomeBean?) {
        // A home id of 0 counts as no home, so no listener is registered.
        if (homeBean == null || homeBean.homeId == 0L) {
            return
        }
        // Registers the device-removal listener on a home instance for this home id.
        val instance = ThingHomeSdk.newHomeInstance(homeBean.homeId)
        instance.registerHomeStatusListener(thingHomeStatusListener)
    }

    private fun handleHome(homeBean: HomeBean?) {
        if (homeBean == null) {
            return
        }
        registerHomeStatus(homeBean)
    }

    private fun releaseGeoFences() {
        // The operate is fetched again for each step; if it is missing, both steps are skipped,
        // but LockGeoFenceUtil.clearAll still runs.
        NearGeoFenceOperateManager.getOperate()?.release()
        NearGeoFenceOperateManager.getOperate()?.stopScan()
        LockGeoFenceUtil.clearAll()
    }

    fun initExecutor() {
        registerFamilyDetailObserver()
        prepareRegisterGeoFence()
    }

    fun destroyExecutor() {
        releaseGeoFences()
    }

    fun registerFamilyDetailObserver() {
        // Without a family service, only the home change listener is registered. When the current
        // home id is above 0 and its bean is cached, that home is handled at once; otherwise the
        // detail observer handles it later. The early return for an id of 0 or below skips the
        // home change listener.
        val instance = MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        if (instance == null) {
            ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(thingHomeChangeListener)
            return
        }

        val currentHomeId = instance.currentHomeId
        if (currentHomeId <= 0) {
            instance.registerDetailObserver(familyDetailObserver)
            return
        } else {
            ThingHomeSdk.getDataInstance().getHomeBean(currentHomeId)?.let {
                handleHome(it)
            } ?: instance.registerDetailObserver(familyDetailObserver)
        }
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(thingHomeChangeListener)
    }

    companion object
}
