/*
 * Helpers for the light home screen: they classify device-list items by how they are reached and
 * whether their product is a standard light, read the user's family role, sync a light group's
 * members, and check rooms for standard lights. Most functions are stateless lookups on registered
 * services and the home SDK's cached data. The only shared state is currentRoomId and the
 * device-list config, which is resolved lazily and used by getCategoryByUi. updateGroupDevices
 * computes an add/remove diff, starts one SDK call per device, and joins their results into a
 * single callback.
 */
package com.calverex.smart.homepage.light.util

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.device.LightThingDeviceManager
import com.calverex.sdk.os.ThingOSGroup
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.IRoleManager
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.light.home.sdk.ThingLightSdk
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil
import com.calverex.smart.light.scene.room.api.AbsLightOemRoomModuleService
import com.calverex.smart.light.scene.room.api.AbsPlugLightSceneUIService
import com.calverex.smart.light.scene.room.api.IPlugLightSceneUI
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.sdk.device.bean.LightStandardProduct
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

object LightHomeUtil {
    /**
     * Holds -1 until setCurrentRoomId is first called; it is a plain field with no
     * synchronisation.
     */
    private var currentRoomId: Long = -1

    /**
     * Resolved on first access to config and then cached. A null result (no list service
     * registered at that moment) is cached as well, so a service registered later is not picked
     * up.
     */
    private val configLazy = lazy {
        val listService = getService(AbsDeviceListService::class)
        listService?.getDeviceListConfig()
    }

    fun getCurrentRoomId() = currentRoomId

    fun setCurrentRoomId(roomId: Long) {
        currentRoomId = roomId
    }

    private val config: DeviceListConfig?
        get() = configLazy.value


    @JvmStatic
    fun getLightSceneDelegates(context: Context?): List<BaseDelegate> {
        // When the lookup gives null, the result is an empty list even for a null context; with
        // the service present, a null context throws at the !! assertion.
        val iPlugService =
            MicroContext.a(AbsPlugLightSceneUIService::class.java.name) as IPlugLightSceneUI?
        return iPlugService?.createDelegates(context!!) ?: emptyList()
    }


    @JvmStatic
    fun hasLightHomeAccess(): Boolean {
        // isOwnerOrManager already requires admin, so the result reduces to: a non-admin, or a
        // missing role manager, gets true; an admin gets true only with manage permission.
        // Example: isAdmin=true and hasManagePermission=false gives false || false = false.
        return isOwnerOrManager() || !isOwner()
    }


    @JvmStatic
    fun isBeaconVer2(deviceBean: DeviceBean): Boolean {
        // The payload is expected under meta key "beaconData" as a JSON object string; only a
        // "beaconVer" value of exactly "2" counts.
        val meta: Map<*, *> = deviceBean?.meta ?: return false
        val beaconData: String? = meta["beaconData"] as String?
        if (!TextUtils.isEmpty(beaconData)) {
            // A payload that parses to something other than a map throws at the cast;
            // getDeviceTypeByUi and getDeviceTypeByBean catch it and return 0.
            val parse = JSON.parse(beaconData)
            val beaconVer: String? = (parse as Map<*, *>)["beaconVer"] as String?
            return TextUtils.equals(beaconVer, "2")
        }
        return false
    }


    @JvmStatic
    fun isLightStandardDevice(config1: DeviceListConfig?, uiBean: HomeItemUIBean): Boolean {
        // Any exception from the lookups is swallowed, and the function answers false.
        try {
            val lightStandardProduct = findStandardProduct(config1, uiBean)
            if (lightStandardProduct != null) {
                // Only productType 0 counts, whether or not the product is flagged
                // isLightStandard.
                return lightStandardProduct.productType == 0
            } else {
                L.e("LightHomeUtil", "-----> LightStandardProduct is null")
                // Groups have no fallback: a group without a standard product is never treated as
                // a light here.
                if (!uiBean.isGroup) {
                    val devId = ConfigUtil.getDevId(uiBean.id)
                    val deviceBeanInternal =
                        config1?.deviceCoreProxy?.getDeviceBean(devId)
                    if (deviceBeanInternal != null) {
                        // Without a standard product, a single device still counts if its product
                        // has a switch data point.
                        return LightDeviceUtil.hasSwitchDp(deviceBeanInternal.productBean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @JvmStatic
    fun getDeviceTypeByUi(config1: DeviceListConfig?, uiBean: HomeItemUIBean): Int {
        // Result codes: 0 when the bean is missing or a check throws, 1 when the device is virtual
        // or reached directly or through an online parent, and 2 when a mesh, Matter or beacon-v2
        // device has no online parent.
        try {
            val deviceBeanInternal: DeviceBean? =
                config1?.deviceCoreProxy?.getDeviceBean(ConfigUtil.getDevId(uiBean.id))
            if (deviceBeanInternal != null) {
                if (deviceBeanInternal.isVirtual) {
                    return 1
                }
                // The mesh parent is looked up through the config's device proxy, while the Matter
                // and beacon checks use isOnlineViaParent, which reads the SDK's data instance.
                val meshNotViaParent =
                    (deviceBeanInternal.isSigMesh || deviceBeanInternal.isBlueMesh) && !deviceBeanInternal.isSigMeshWifi && !isOnlineViaParentConfig(
                        config1,
                        deviceBeanInternal
                    )
                val matterNotViaParent =
                    deviceBeanInternal.isTripartiteMatter && !isOnlineViaParent(deviceBeanInternal)
                val beaconNotViaParent = isBeaconVer2(deviceBeanInternal) && !isOnlineViaParent(
                    deviceBeanInternal
                )
                // Example: a SIG mesh bulb (not SIG mesh Wi-Fi) whose parent gateway is offline
                // gives meshNotViaParent=true and returns 2; the same bulb behind an online
                // gateway, and itself cloud-online, returns 1.
                return if (meshNotViaParent || matterNotViaParent || beaconNotViaParent) 2 else 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * This version takes the bean directly and resolves every parent, mesh included, through the
     * SDK's data instance; it returns the same codes as getDeviceTypeByUi, with 0 for a null bean.
     */
    @JvmStatic
    fun getDeviceTypeByBean(deviceBean: DeviceBean?): Int {
        try {
            if (deviceBean != null) {
                if (deviceBean.isVirtual) {
                    return 1
                }
                val meshNotViaParent =
                    (deviceBean.isSigMesh || deviceBean.isBlueMesh) && !deviceBean.isSigMeshWifi && !isOnlineViaParent(
                        deviceBean
                    )
                val matterNotViaParent =
                    deviceBean.isTripartiteMatter && !isOnlineViaParent(deviceBean)
                val beaconNotViaParent = isBeaconVer2(deviceBean) && !isOnlineViaParent(deviceBean)
                return if (meshNotViaParent || matterNotViaParent || beaconNotViaParent) 2 else 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    @JvmStatic
    fun getLightProductTypeByUi(config1: DeviceListConfig?, uiBean: HomeItemUIBean): Int {
        try {
            // Returns 1 for a standard light, 2 for another standard product, and 0 otherwise. An
            // item accepted only through the switch data point fallback has no standard product,
            // so it still yields 0.
            if (isLightStandardDevice(config1, uiBean)) {
                val lightStandardProduct = findStandardProduct(config1, uiBean)
                if (lightStandardProduct != null) {
                    return if (lightStandardProduct.isLightStandard) 1 else 2
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


    @JvmStatic
    fun getLightProductTypeByBean(deviceBean: DeviceBean?): Int {
        try {
            // A null bean passes a null productId to the manager; a null product or a thrown
            // exception gives 0.
            val lightStandardProduct =
                LightThingDeviceManager.getInstance().getStandardProduct(deviceBean?.productId)
            if (lightStandardProduct != null) {
                return if (lightStandardProduct.isLightStandard) 1 else 2
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


    @JvmStatic
    fun updateGroupDevices(
        groupId: Long,
        devIds: List<String>,
        callback: IResultCallback
    ) {
        // Both early failures report through callback.onError and return before any device call is
        // made.
        val groupBean = ThingOSGroup.getGroupBean(groupId)
        if (groupBean == null) {
            callback.onError("GROUP_NOT_EXIST", "Group not exist")
            return
        }
        
        
        // Example: old {a,b} and requested [b,c,c] give toAdd [c] and toRemove [a], so two calls
        // are issued; duplicates in devIds collapse through toSet.
        val oldDevIds: Set<String> = groupBean.getDeviceBeans().map { it.devId }.toSet()
        val newDevIds: Set<String> = devIds.toSet()
        
        // 求集合差值
        val toAdd: List<String> = newDevIds.filter { !oldDevIds.contains(it) }
        
        // 计算要被删除的
        val toRemove: List<String> = oldDevIds.filter { !newDevIds.contains(it) }
        
        // groupType 3 gets the f() group instance, every other type the c() one
        val lightGroup = if (groupBean.groupType == 3) {
            // newSigMeshGroup is used for groupType 3 and newLightGroup for every other type; a
            // null instance is reported as GROUP_INSTANCE_ERROR.
            ThingLightSdk.newSigMeshGroup(groupId)
        } else {
            ThingLightSdk.newLightGroup(groupId)
        }
        if (lightGroup == null) {
            callback.onError("GROUP_INSTANCE_ERROR", "Failed to create group instance")
            return
        }
        
        // With nothing to add or remove, success is reported at once and the SDK is never called.
        val totalTasks = toAdd.size + toRemove.size
        if (totalTasks == 0) {
            callback.onSuccess()
            return
        }
        
        // 使用线程安全的计数器
        val successCount = AtomicInteger(0)
        // Once set, the final outcome is an error even if every other call succeeds.
        val hasError = AtomicBoolean(false)
        // Holds the first error's code and message, passed on to the caller's onError.
        val lastError = arrayOfNulls<String>(2)
        
        // The counter counts every completion, error or success, and the caller is notified once,
        // when it reaches totalTasks exactly; completions beyond that count do nothing.
        val checkCompletion = {
            if (successCount.incrementAndGet() == totalTasks) {
                if (hasError.get()) {
                    callback.onError(lastError[0], lastError[1])
                } else {
                    callback.onSuccess()
                }
            }
        }
        
        val resultCallback = object : IResultCallback {
            // compareAndSet lets only the first error write into lastError, even when calls finish
            // on different threads.
            override fun onError(code: String?, error: String?) {
                // only the first error is kept
                if (hasError.compareAndSet(false, true)) {
                    lastError[0] = code
                    lastError[1] = error
                }
                // A failed call still advances the counter, so the caller hears back only after
                // every add and remove has finished.
                checkCompletion()
            }
            
            override fun onSuccess() {
                checkCompletion()
            }
        }
        
        // 批量添加新设备
        toAdd.forEach { devId ->
            lightGroup.addLightDevice(devId, resultCallback)
        }
        
        // 批量移除多余设备
        toRemove.forEach { devId ->
            lightGroup.removeLightDevice(devId, resultCallback)
        }
    }

    @JvmStatic
    fun getHomeThemeService(): AbsHomeThemeService? {
        return MicroContext.a(AbsHomeThemeService::class.java.name) as AbsHomeThemeService?
    }

    /**
     * Yields 0 when the family service is absent, otherwise the service's r2() value.
     */
    @JvmStatic
    fun getCurrentHomeId(): Long {
        val service = getService(AbsFamilyService::class)
        return service?.r2() ?: 0
    }

    /** The family service's current home; null without the service. */
    @JvmStatic
    fun currentHome(): HomeBean? = getService(AbsFamilyService::class)?.getCurrentHome()

    /** The current home, as the room scene cards name it. */
    @JvmStatic
    fun getHomeInfo(): HomeBean? = currentHome()

    /** The home whose room scenes the light home's scene card maps: the current one. */
    @JvmStatic
    fun getRoomSceneParam(): HomeBean? = currentHome()

    /**
     * Returns null when no family service is registered, so every role check below then answers
     * false.
     */
    @JvmStatic
    private fun getRoleManager(): IRoleManager? {
        val familyService: AbsFamilyService? = getService(AbsFamilyService::class)
        if (familyService != null) {
            return familyService.getRoleManager()
        }
        return null
    }

    @JvmStatic
    private fun isOwner(): Boolean {
        // Ownership here is the role manager's isAdmin flag.
        return getRoleManager()?.isAdmin() ?: false
    }

    @JvmStatic
    private fun isOwnerOrManager(): Boolean {
        // True only when the user is admin and also has manage permission.
        return getRoleManager()?.let {
            it.isAdmin() && it.hasManagePermission()
        } ?: false
    }

    fun isCurrentHomeOwner(): Boolean {
        return isHomeOwner(getCurrentHomeId())
    }

    fun isHomeManager(): Boolean {
        return getRoleManager()?.hasManagePermission() ?: false
    }

    /** The room's scenes are shown disabled for a member without light-home access. */
    fun isSceneDisabled(): Boolean = !hasLightHomeAccess()

    fun isHomeOwner(homeId: Long): Boolean {
        val service = getService(AbsFamilyService::class)
        // Role type 2 is the owner value here. A missing service makes the comparison null == 2,
        // which is false.
        return service?.getRoleType(homeId) == 2
    }

    /** The current home is a business (SMB) home: the family service gives its type 2, as the scenes' RelationUtil reads it. */
    fun isSmbFamily(): Boolean = getService(AbsFamilyService::class)?.getRoleType(getCurrentHomeId()) == 2

    fun checkRoleThen(context: Context, callback: () -> Unit) {
        // Without a role manager, the callback is dropped and never run.
        getRoleManager()?.checkPermission(context, callback)
    }

    // The names under which the light scene's room rows call the members above.

    fun homeId(): Long = getCurrentHomeId()

    fun checkThenRun(context: Context, callback: () -> Unit) = checkRoleThen(context, callback)

    fun checkAndRun(context: Context, callback: () -> Unit) = checkRoleThen(context, callback)

    fun isDarkMode(): Boolean = com.calverex.smart.home.theme.api.isDarkMode()

    /** The current home has a standard light in one of its rooms (a reading: the code gives no light-home flag). */
    fun isLightHome(): Boolean =
        ThingHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId())?.rooms?.any { hasLightInRoom(it) } == true

    /** The light home's pages apply: the same reading as isLightHome (the light scene's data manager names it so). */
    fun supportsLightHome(): Boolean = isLightHome()

    /** A lighting brand's room module (AbsLightOemRoomModuleService) is registered. */
    fun isLightOem(): Boolean = MicroContext.a<AbsLightOemRoomModuleService>(AbsLightOemRoomModuleService::class.java.name) != null

    /**
     * A group item resolves its standard product through the group's productId, and a device item
     * through the device's. The result is null whenever the config, its proxy or the bean is
     * missing.
     */
    private fun findStandardProduct(
        config1: DeviceListConfig?,
        uiBean: HomeItemUIBean
    ): LightStandardProduct? {
        return if (uiBean.isGroup) {
            val groupBean =
                config1?.deviceCoreProxy?.getGroupBean(ConfigUtil.getGroupId(uiBean.id))
            if (groupBean != null) {
                LightThingDeviceManager.getInstance().getStandardProduct(groupBean.productId)
            } else null
        } else {
            val deviceBeanInternal =
                config1?.deviceCoreProxy?.getDeviceBean(ConfigUtil.getDevId(uiBean.id))
            if (deviceBeanInternal != null) {
                LightThingDeviceManager.getInstance()
                    .getStandardProduct(deviceBeanInternal.productId)
            } else null
        }
    }


    /**
     * All three must hold: a non-empty parentId, a parent that the SDK knows and reports as
     * online, and the device itself being cloud-online.
     */
    private fun isOnlineViaParent(deviceBean: DeviceBean): Boolean {
        val parentId = deviceBean.parentId
        if (!TextUtils.isEmpty(parentId)) {
            val deviceBeanInternal =
                ThingHomeSdk.getDataInstance().getDeviceBean(parentId)
            if (deviceBeanInternal != null && deviceBeanInternal.isOnline && deviceBean.isCloudOnline) {
                return true
            }
        }
        return false
    }

    /**
     * Applies the same three conditions as isOnlineViaParent, but finds the parent through the
     * config's device proxy, so a null config gives false.
     */
    private fun isOnlineViaParentConfig(
        config1: DeviceListConfig?,
        deviceBean: DeviceBean
    ): Boolean {
        val parentId = deviceBean.parentId
        if (!TextUtils.isEmpty(parentId)) {
            val deviceBeanInternal = config1?.deviceCoreProxy?.getDeviceBean(parentId)
            if (deviceBeanInternal != null && deviceBeanInternal.isOnline && deviceBean.isCloudOnline) {
                return true
            }
        }
        return false
    }


    @JvmStatic
    fun refreshDeviceList() {
        // Does nothing when no device-list service is registered.
        val mPanelProvider =
            MicroContext.a(AbsDeviceListService::class.java.name) as AbsDeviceListService?
        mPanelProvider?.refreshDeviceList()
    }


    /**
     * Devices are checked before groups. Because forEach is inline, the return inside it exits the
     * whole function at the first productType 0 product flagged isLightStandard.
     */
    @JvmStatic
    fun hasLightInRoom(roomBean: RoomBean?): Boolean {
        // 判断当前房间是否包含Light
        roomBean?.let {
            val deviceListInRoom = ThingHomeSdk.getDataInstance().getRoomDeviceList(it.roomId)
            if (!deviceListInRoom.isNullOrEmpty()) {
                deviceListInRoom.forEach { bean ->
                    val standardProduct = LightThingDeviceManager.getInstance()
                        .getStandardProduct(bean.productId)
                    if (standardProduct != null
                        && standardProduct.productType == 0
                        && standardProduct.isLightStandard
                    ) {
                        return true
                    }
                }
            }

            val groupListInRoom = ThingHomeSdk.getDataInstance().getRoomGroupList(it.roomId)
            if (!groupListInRoom.isNullOrEmpty()) {
                groupListInRoom.forEach { bean ->
                    val standardProduct = LightThingDeviceManager.getInstance()
                        .getStandardProduct(bean.productId)
                    if (standardProduct != null
                        && standardProduct.productType == 0
                        && standardProduct.isLightStandard
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }


    @JvmStatic
    fun getCategoryByUi(uiBean: HomeItemUIBean?): String? {
        uiBean ?: return null
        if (uiBean.isGroup) {
            val groupId = ConfigUtil.getGroupId(uiBean.id)
            // Reads the lazily cached config rather than a parameter. A group's category comes
            // from its product bean, so any missing link yields null.
            val groupBean = config
                ?.deviceCoreProxy
                ?.getGroupBean(groupId)
            return ThingHomeSdk.getDataInstance()
                .getProductBean(groupBean?.productId)
                ?.category
        } else {
            // A device's category is read from the device bean itself rather than from its
            // product.
            val devId = ConfigUtil.getDevId(uiBean.id)
            return config
                ?.deviceCoreProxy
                ?.getDeviceBean(devId)
                ?.deviceCategory
        }
    }

    @JvmStatic
    fun getRoomDeviceIds(roomId: Long): Set<String> {
        val strings = HashSet<String>()
        // Only the devices inside the room's groups are collected; devices in the room that belong
        // to no group are not included.
        val groupBeanList = ThingHomeSdk.getDataInstance().getRoomGroupList(roomId)
        if (groupBeanList != null && groupBeanList.size > 0) {
            groupBeanList.forEach { bean ->
                val devBeans = bean.deviceBeans
                if (devBeans != null && devBeans.size > 0) {
                    devBeans.forEach {
                        val devId = it.getDevId()
                        strings.add(devId)
                    }
                }
            }

        }
        // The HashSet keeps a device that sits in several groups only once; an empty set means the
        // room has no groups or its groups have no devices.
        return strings
    }

}
