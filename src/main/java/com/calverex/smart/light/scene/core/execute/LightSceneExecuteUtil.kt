/*
 * Looks up cached device and group beans, decides whether a device or group is a light-standard
 * product, and sends a dps string to a device, a group, or a mesh node or mesh group. The plugin
 * services come from PluginManager and are resolved only when first used. Each publish method
 * builds a new instance or mesh control from its plugin and passes the result to the caller's
 * callback, which may be null.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.LightThingDeviceManager
import com.calverex.sdk.device.utils.LightVirtualGroupIdListManager
import com.calverex.smart.android.blemesh.IMeshCommonControl
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

object LightSceneExecuteUtil {

    /**
     * The lazy delegate resolves the service on first access and keeps it for the life of the
     * object.
     */
    private val devicePlugin: IThingDevicePlugin by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    private val groupDevicePlugin: IThingGroupPlugin by lazy {
        PluginManager.service(IThingGroupPlugin::class.java)
    }

    private val meshPlugin: IThingBlueMeshPlugin by lazy {
        PluginManager.service(IThingBlueMeshPlugin::class.java)
    }

    fun getDeviceBean(deviceId: String): DeviceBean? {
        return devicePlugin.thingDeviceDataInstance.getDeviceBean(deviceId)
    }

    fun getGroupBean(groupId: Long): GroupBean? {
        return groupDevicePlugin.groupCacheInstance.getGroupBean(groupId)
    }

    fun getDeviceBeanList(groupId: Long): List<DeviceBean>? {
        return groupDevicePlugin.groupCacheInstance.getDeviceBeanList(groupId)
    }

    /**
     * Each call creates a new group instance; when resultCallback is null, the result of the
     * publish is dropped.
     */
    fun publishGroupDps(groupId: Long, dps: String, resultCallback: IResultCallback?) {
        groupDevicePlugin.newGroupInstance(groupId)
            .publishDps(dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    resultCallback?.onError(code, error)
                }

                override fun onSuccess() {
                    resultCallback?.onSuccess()
                }
            })
    }

    /**
     * A null bean or product gives getStandardProduct a null id; the result is true only when a
     * product comes back with productType 0 and isLightStandard set.
     */
    fun isLightStandardDevice(deviceBean: DeviceBean?): Boolean {
        val product =
            LightThingDeviceManager.getInstance().getStandardProduct(deviceBean?.productBean?.id)
        return product != null && product.productType == 0 && product.isLightStandard
    }

    fun isLightStandardGroup(groupBean: GroupBean?): Boolean {
        // Groups in the virtual group id list count as standard without checking their members; a
        // null groupBean checks contains(null).
        if (LightVirtualGroupIdListManager.getInstance().groupIdList.contains(groupBean?.id)) {
            return true
        }
        // A null group falls back to id 0L for the member lookup.
        val bulbDeviceList = getDeviceBeanList(groupBean?.id ?: 0L)
        if (bulbDeviceList != null && bulbDeviceList.isNotEmpty()) {
            // Only the first member's product decides; a group whose first bulb is standard
            // returns true even if later members are not.
            val product =
                LightThingDeviceManager.getInstance()
                    .getStandardProduct(bulbDeviceList[0].productBean.id)
            return product != null && product.productType == 0 && product.isLightStandard
        }
        // Reached when the member list is null or empty.
        return false
    }

    /**
     * Publishes to one node of the mesh named by meshId through a new blue-mesh device instance;
     * pcc is passed through unchanged.
     */
    fun publishMeshDps(
        meshId: String,
        nodeId: String,
        pcc: String,
        dps: String,
        resultCallback: IResultCallback?
    ) {
        meshPlugin.newBlueMeshDeviceInstance(meshId)
            .publishDps(nodeId, pcc, dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    resultCallback?.onError(code, error)
                }

                override fun onSuccess() {
                    resultCallback?.onSuccess()
                }
            })
    }

    /**
     * Multicasts to the group addressed by localId through the mesh control of devId, tagged with
     * category.
     */
    fun publishMeshGroupDps(
        devId: String,
        localId: String,
        category: String,
        dps: String,
        resultCallback: IResultCallback?
    ) {
        meshPlugin.getMeshControl<IMeshCommonControl>(devId)
            .multicastDps(localId, category, dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    resultCallback?.onError(code, error)
                }

                override fun onSuccess() {
                    resultCallback?.onSuccess()
                }
            })
    }

    /**
     * Publishes straight to one device by id through a new device instance.
     */
    fun publishDps(deviceId: String, dps: String, resultCallback: IResultCallback?) {
        devicePlugin.newDeviceInstance(deviceId).publishDps(dps, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                resultCallback?.onError(code, error)
            }

            override fun onSuccess() {
                resultCallback?.onSuccess()
            }
        })
    }

    /**
     * Same shape as publishMeshDps, but it goes through a SIG mesh device instance instead.
     */
    fun publishSigMeshDps(
        meshId: String,
        nodeId: String,
        pcc: String,
        dps: String,
        resultCallback: IResultCallback?
    ) {
        meshPlugin.newSigMeshDeviceInstance(meshId)
            .publishDps(nodeId, pcc, dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    resultCallback?.onError(code, error)
                }

                override fun onSuccess() {
                    resultCallback?.onSuccess()
                }
            })
    }

    /**
     * Body is identical to publishMeshGroupDps: both call getMeshControl with IMeshCommonControl
     * and multicastDps.
     */
    fun publishSigMeshGroupDps(
        devId: String,
        localId: String,
        category: String,
        dps: String,
        resultCallback: IResultCallback?
    ) {
        meshPlugin.getMeshControl<IMeshCommonControl>(devId)
            .multicastDps(localId, category, dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    resultCallback?.onError(code, error)
                }

                override fun onSuccess() {
                    resultCallback?.onSuccess()
                }
            })
    }
}
