/*
 * Implements the device-core proxy by delegating each call to one of two sources: home, room,
 * member and home-list calls go to the family service's home proxy, while device, product, group,
 * mesh and user calls go to plugins looked up through PluginManager. Each dependency sits in a
 * lazy holder, is resolved on the first call that needs it and is then reused. The family service
 * is forced non-null when first resolved, so every home call fails if that service is not
 * registered.
 */
package com.calverex.smart.homepage.repo.api.impl

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.blemesh.ble.IBleMeshManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.home.sdk.api.IThingHomeManager
import com.calverex.smart.home.sdk.api.IThingHomeMember
import com.calverex.smart.home.sdk.api.IThingRoom
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.api.IThingUser
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

internal class HomeDeviceCoreProxy : IHomeDeviceCoreProxy {

    /**
     * The !! throws on first access if no family service is registered; since a lazy initializer
     * that throws is not cached, the lookup is tried again on the next access.
     */
    private val serviceLazy = lazy { serviceOf<AbsFamilyService>()!! }
    /**
     * Plugin lookups are deferred, so constructing the proxy does not touch PluginManager.
     */
    private val userPluginLazy = lazy {
        PluginManager.service(IThingUserPlugin::class.java)
    }
    private val bleMeshPluginLazy = lazy {
        PluginManager.service(IThingBlueMeshPlugin::class.java)
    }
    private val blePluginLazy = lazy {
        PluginManager.service(IThingBlePlugin::class.java)
    }
    private val devicePluginLazy = lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }
    private val groupPluginLazy = lazy {
        PluginManager.service(IThingGroupPlugin::class.java)
    }

    /**
     * These getters read the lazy value on each access, so the first use triggers the lookup and
     * later uses get the same instance.
     */
    private val blePlugin: IThingBlePlugin get() = blePluginLazy.value
    private val devicePlugin: IThingDevicePlugin get() = devicePluginLazy.value
    private val groupPlugin: IThingGroupPlugin get() = groupPluginLazy.value
    private val familyService: AbsFamilyService get() = serviceLazy.value
    private val userPlugin: IThingUserPlugin get() = userPluginLazy.value

    /**
     * Home-level calls pass straight through to familyService.homeProxy, keeping its return values
     * and nullability unchanged.
     */
    override fun getHomeDataManager(): IThingHomeDataManager {
        return familyService.homeProxy.getHomeDataManager()
    }

    override fun getHome(homeId: Long): IThingHome {
        return familyService.homeProxy.getHome(homeId)
    }

    override fun getRoom(roomId: Long): IThingRoom {
        return familyService.homeProxy.getRoom(roomId)
    }

    override fun isHomeExist(homeId: Long): Boolean {
        return familyService.homeProxy.isHomeExist(homeId)
    }

    override fun getHomeList(): MutableList<HomeBean>? {
        return familyService.homeProxy.getHomeList()
    }

    override fun queryDevice(
        devId: String?,
        callback: IThingDataCallback<DeviceBean>,
    ) {
        // Device queries go through the device plugin's device instance; a null devId is passed
        // along as-is.
        devicePlugin.fenriRaDeviceInstance.queryDev(devId, callback)
    }

    override fun getBleMeshManager2(): IBleMeshManager {
        // Taken from the BLE plugin, not from the mesh plugin held in bleMeshPluginLazy.
        return blePlugin.bleMeshManager
    }

    override fun getDeviceBean(devId: String?): DeviceBean? {
        return devicePlugin.fenriRaDeviceInstance.getDev(devId)
    }

    override fun getGroupBean(groupId: Long): GroupBean? {
        // Reads from the group plugin's cache, whereas getGroupDeviceList below goes through the
        // home proxy.
        return groupPlugin.groupCacheInstance.getGroupBean(groupId)
    }

    override fun getGroupDeviceList(groupId: Long): MutableList<DeviceBean>? {
        return familyService.homeProxy.getGroupDeviceList(groupId)
    }

    override fun getHomeBean(homeId: Long): HomeBean? {
        return familyService.homeProxy.getHomeBean(homeId)
    }

    override fun getHomeDeviceList(homeId: Long): MutableList<DeviceBean>? {
        return familyService.homeProxy.getHomeDeviceList(homeId)
    }

    override fun getHomeRole(homeId: Long): Int {
        return familyService.homeProxy.getHomeRole(homeId)
    }

    override fun getMemberInstance(): IThingHomeMember {
        return familyService.homeProxy.getMemberInstance()
    }

    override fun getProductBean(productId: String?): ProductBean? {
        return devicePlugin.fenriRaDeviceInstance.getProductBean(productId)
    }

    override fun getThingGroup(groupId: Long): IThingGroup {
        // Calls newGroupInstance on every request; nothing here stores the result.
        return groupPlugin.newGroupInstance(groupId)
    }

    override fun getUser(): User? {
        // Goes through getThingUser, so the user plugin is resolved on first use; the returned
        // user may be null.
        return getThingUser().user
    }

    override fun getHomeManager(): IThingHomeManager {
        return familyService.homeProxy.getHomeManager()
    }

    override fun isHomeAdmin(homeId: Long): Boolean {
        return familyService.homeProxy.isHomeAdmin(homeId)
    }

    /**
     * Public but not part of IHomeDeviceCoreProxy, so only code holding this internal class
     * directly, inside this module, can call it.
     */
    fun getThingUser(): IThingUser {
        return userPlugin.userInstance
    }
}
