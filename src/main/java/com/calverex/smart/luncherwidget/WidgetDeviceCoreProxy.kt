/*
 * Implements the widget's device operations on top of platform plugins, each looked up through
 * PluginManager, or MicroContext for the family service, on first use and then reused. The list
 * queries read the current home ID from the family service and pass it to the home plugin's data
 * instance. Single device, group and product lookups go to the device and group plugins, the mesh
 * handles to the Bluetooth mesh plugin, and login state to the user plugin. When the family
 * service lookup yields null, the list methods return null without querying.
 */
package com.calverex.smart.luncherwidget

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

class WidgetDeviceCoreProxy : IDeviceCoreProxy {

    /**
     * Each lookup runs at most once per instance of this class, on the first access through its
     * getter below.
     */
    private val devicePluginLazy = lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    private val groupPluginLazy = lazy {
        PluginManager.service(IThingGroupPlugin::class.java)
    }

    private val userPluginLazy = lazy {
        PluginManager.service(IThingUserPlugin::class.java)
    }

    private val bleMeshPluginLazy = lazy {
        PluginManager.service(IThingBlueMeshPlugin::class.java)
    }

    private val homePluginLazy = lazy {
        PluginManager.service(IThingHomePlugin::class.java)
    }

    /**
     * This is the only dependency typed as nullable; a null result is cached by the lazy, so all
     * four list methods keep returning null from then on.
     */
    private val familyServiceLazy = lazy {
        MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
    }

    private val bleMeshPlugin: IThingBlueMeshPlugin
        get() = bleMeshPluginLazy.value

    private val devicePlugin: IThingDevicePlugin
        get() = devicePluginLazy.value

    private val familyService: AbsFamilyService?
        get() = familyServiceLazy.value

    private val groupPlugin: IThingGroupPlugin
        get() = groupPluginLazy.value

    private val homePlugin: IThingHomePlugin
        get() = homePluginLazy.value

    private val userPlugin: IThingUserPlugin
        get() = userPluginLazy.value

    override fun getHomeDeviceList2(): MutableList<DeviceBean>? {
        // Example: if the current home ID is 42, this returns the home plugin's device list for
        // home 42; with no family service the call is skipped.
        return familyService?.let {
            homePlugin.dataInstance.getHomeDeviceList(it.getCurrentHomeId())
        }
    }

    override fun getGroup(groupId: Long): IThingGroup {
        return groupPlugin.newGroupInstance(groupId)
    }

    override fun getDevice(devId: String): IThingDevice {
        return devicePlugin.newDeviceInstance(devId)
    }

    override fun getDeviceBean(devId: String): DeviceBean? {
        // Goes through the plugin's fenriRaDeviceInstance for the bean, unlike getDevice, which
        // calls the plugin's newDeviceInstance.
        return devicePlugin.fenriRaDeviceInstance.getDev(devId)
    }

    override fun getGroupList(): MutableList<GroupBean>? {
        return familyService?.let {
            homePlugin.dataInstance.getHomeGroupList(it.getCurrentHomeId())
        }
    }

    override fun getProductBean(productId: String?): ProductBean? {
        // A null productId is passed on unchanged, so the plugin's getProductBean decides the
        // result for it.
        return devicePlugin.fenriRaDeviceInstance.getProductBean(productId)
    }

    override fun getShareDeviceList(): MutableList<DeviceBean>? {
        return familyService?.let {
            homePlugin.dataInstance.getHomeShareDeviceList(it.getCurrentHomeId())
        }
    }

    override fun getShareGroupList(): MutableList<GroupBean>? {
        return familyService?.let {
            homePlugin.dataInstance.getHomeShareGroupList(it.getCurrentHomeId())
        }
    }

    override fun isLogin(): Boolean {
        // Login state is read on each call rather than stored, so it follows the user plugin's
        // current state.
        return userPlugin.userInstance.isLogin
    }

    /**
     * Both mesh factories use the same lazily resolved Bluetooth mesh plugin and differ only in
     * the plugin method they call.
     */
    override fun newBlueMeshDeviceInstance(id: String): IThingBlueMeshDevice {
        return bleMeshPlugin.newBlueMeshDeviceInstance(id)
    }

    override fun newSigMeshDeviceInstance(id: String): IThingBlueMeshDevice {
        return bleMeshPlugin.newSigMeshDeviceInstance(id)
    }
}
