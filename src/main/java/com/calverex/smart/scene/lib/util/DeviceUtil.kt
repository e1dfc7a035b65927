/*
 * Wraps the device, group and Bluetooth mesh plugins in one singleton so scene code can send dp
 * commands, run scenes on gateways and mesh networks, and follow dp reports. Publish and execute
 * calls get an SDK instance or device model per call and pass results on to an optional callback,
 * mostly logging them first. Listener registration keeps one instance per device, group or mesh id
 * in a map. The matching unregister call removes that same instance and detaches its listener, so
 * each register should be paired with an unregister for the same id. The check helpers compare a
 * scene action's executorProperty with the cached DeviceBean's dps, report times and schema modes,
 * and return the keys that are still unmatched.
 */
package com.calverex.smart.scene.lib.util

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSMesh
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.blemesh.bean.DevSceneDataBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.enums.ModeEnum
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.interior.device.confusebean.MQ_205_AddZigbeeSceneBean
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IGroupListener
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener
import com.calverex.smart.sdk.bean.BatchExecutionDps
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.math.abs
import com.calverex.smart.sdk.api.IResultCallback as SdkResultCallback

object DeviceUtil {

    /**
     * Chooses between writing and clearing scene data in operateSceneUnderSigMesh; any value other
     * than ACTION_WRITE gets the clear type there.
     */
    enum class OperateDevActionType {
        ACTION_WRITE,
        ACTION_CLEAR
    }

    /**
     * The three plugins are looked up through PluginManager on first use, not when the object is
     * loaded.
     */
    private val devicePlugin by lazy { PluginManager.service(IThingDevicePlugin::class.java) }
    private val groupDevicePlugin by lazy { PluginManager.service(IThingGroupPlugin::class.java) }
    private val meshPlugin by lazy { PluginManager.service(IThingBlueMeshPlugin::class.java) }
    /**
     * Holds the Blue mesh instance whose listener was registered, keyed by mesh id, so
     * unregisterBlueMeshDevice detaches that same instance.
     */
    private val meshDeviceMap = mutableMapOf<String, IThingBlueMeshDevice>()
    /**
     * Same role as meshDeviceMap, but for instances from newSigMeshDeviceInstance; the two maps
     * are separate, so one mesh id can have an entry in each.
     */
    private val sigMeshDeviceMap = mutableMapOf<String, IThingBlueMeshDevice>()
    /**
     * Keyed by device id. publishDps does not use these instances; only the listener pair does.
     */
    private val deviceInstanceMap = mutableMapOf<String, IThingDevice>()
    private val groupInstanceMap = mutableMapOf<Long, IThingGroup>()
    /**
     * Single slot: at most one Zigbee scene MQTT listener is registered by this object at a time.
     */
    private var zigbeeSceneListener:
            IDeviceMqttProtocolListener<MQ_205_AddZigbeeSceneBean>? = null

    fun queryDevice(deviceId: String, callback: IThingDataCallback<DeviceBean>) {
        devicePlugin.fenriRaDeviceInstance.queryDev(deviceId, callback)
    }

    fun publishDps(
        deviceId: String,
        dps: String,
        callback: SdkResultCallback?
    ) {
        // A new device instance is made for every publish; it is not taken from or added to
        // deviceInstanceMap.
        val deviceInstance = devicePlugin.newDeviceInstance(deviceId)
        deviceInstance.publishDps(dps, object : SdkResultCallback {
            override fun onError(code: String?, error: String?) {
                L.e("commonDevice publish", "devId: $deviceId, code:$code error:$error")
                callback?.onError(code, error)
            }

            override fun onSuccess() {
                L.i("commonDevice publish", "devId: $deviceId, success")
                callback?.onSuccess()
            }
        })
    }

    fun registerDeviceListener(
        deviceId: String,
        listener: (nodeId: String?, dpStr: String?) -> Unit
    ) {
        // Reuses the cached instance for this id if there is one, so a later
        // unregisterDeviceListener reaches the instance that holds the listener.
        var deviceInstance = deviceInstanceMap[deviceId]
        if (deviceInstance == null) {
            deviceInstance = devicePlugin.newDeviceInstance(deviceId)
            deviceInstanceMap[deviceId] = deviceInstance
        }
        deviceInstance.registerDevListener(object : IDevListener {
            override fun onDevInfoUpdate(devId: String?) {
            }

            // Only dp updates reach the caller's lambda; every other device event is ignored.
            override fun onDpUpdate(devId: String?, dpStr: String?) {
                listener.invoke(devId, dpStr)
            }

            override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
            }

            override fun onRemoved(devId: String?) {
            }

            override fun onStatusChanged(devId: String?, online: Boolean) {
            }
        })
    }

    fun unregisterDeviceListener(deviceId: String) {
        // Removing first means that a second unregister for the same id finds nothing and does
        // nothing.
        val deviceInstance = deviceInstanceMap.remove(deviceId)
        deviceInstance?.unRegisterDevListener()
    }

    fun registerZigbeeSceneListener(
        listener: (onOff: Int, gid: String, cids: MutableList<String>, sids: MutableList<Int>) -> Unit
    ) {
        // Drops any earlier listener first, so calling this twice leaves only the newest lambda
        // registered.
        if (zigbeeSceneListener != null) {
            unregisterZigbeeSceneListener()
        }
        // The bean's a(), c(), b() and d() values are passed in that order as onOff, gid, cids and
        // sids.
        zigbeeSceneListener = IDeviceMqttProtocolListener<MQ_205_AddZigbeeSceneBean> { sceneBean ->
            listener.invoke(
                sceneBean.a(),
                sceneBean.c(),
                sceneBean.b() ,
                sceneBean.d())
        }
        registerDeviceMqttListener(MQ_205_AddZigbeeSceneBean::class.java, zigbeeSceneListener!!)
    }

    fun unregisterZigbeeSceneListener() {
        // With no listener set this is a no-op; otherwise the slot is cleared after unregistering
        // so the next register starts fresh.
        zigbeeSceneListener?.also {
            unRegisterDeviceMqttListener(MQ_205_AddZigbeeSceneBean::class.java, it)
            zigbeeSceneListener = null
        }
    }

    fun <T> registerDeviceMqttListener(clazz: Class<T>, listener: IDeviceMqttProtocolListener<T>) {
        devicePlugin.fenriRaDeviceInstance.registerDeviceMqttListener(clazz, listener)
    }

    fun <T> unRegisterDeviceMqttListener(clazz: Class<T>, listener: IDeviceMqttProtocolListener<T>) {
        devicePlugin.fenriRaDeviceInstance.unRegisterDeviceMqttListener(clazz, listener)
    }

    fun registerGroupDeviceListener(
        groupId: Long,
        listener: (groupId: Long, dpStr: String?) -> Unit
    ) {
        // Same caching scheme as registerDeviceListener, keyed by the numeric group id.
        var groupInstance = groupInstanceMap[groupId]
        if (groupInstance == null) {
            groupInstance = groupDevicePlugin.newGroupInstance(groupId)
            groupInstanceMap[groupId] = groupInstance
        }
        groupInstance.registerGroupListener(object : IGroupListener {
            override fun onDpCodeUpdate(groupId: Long, dpCodeMap: MutableMap<String, Any>?) {
            }

            override fun onDpUpdate(groupId: Long, dps: String?) {
                // Forwards the group id given by the event itself, together with the raw dps
                // string.
                listener.invoke(groupId, dps)
            }

            override fun onGroupInfoUpdate(groupId: Long) {
            }

            override fun onGroupRemoved(groupId: Long) {
            }
        })
    }

    fun unregisterGroupDeviceListener(groupId: Long) {
        val groupDeviceInstance = groupInstanceMap.remove(groupId)
        groupDeviceInstance?.unRegisterGroupListener()
    }

    fun registerMeshDeviceListener(
        meshId: String,
        listener: (nodeId: String?, dpStr: String?) -> Unit
    ) {
        // Uses newBlueMeshDeviceInstance; registerSigMeshDeviceListener below is the same flow
        // with newSigMeshDeviceInstance and its own map.
        var meshDeviceInstance = meshDeviceMap[meshId]
        if (meshDeviceInstance == null) {
            meshDeviceInstance = meshPlugin.newBlueMeshDeviceInstance(meshId)
            meshDeviceMap[meshId] = meshDeviceInstance
        }
        meshDeviceInstance.registerMeshBluetoothListener(object : IMeshDevListener {
            override fun onDevInfoUpdate(devId: String?) {
            }

            override fun onDpUpdate(nodeId: String?, dpStr: String?, isFromLocal: Boolean) {
                // isFromLocal is dropped, so the caller cannot tell local reports from remote
                // ones.
                listener.invoke(nodeId, dpStr)
            }

            override fun onNetworkStatusChanged(meshId: String?, status: Boolean) {
            }

            override fun onRawDataUpdate(rawData: ByteArray?) {
            }

            override fun onRemoved(devId: String?) {
            }

            override fun onStatusChanged(onlines: MutableList<String>?, offlines: MutableList<String>?, fromGwId: String?) {
            }
        })
    }

    fun unregisterBlueMeshDevice(meshId: String) {
        val meshDeviceInstance = meshDeviceMap.remove(meshId)
        meshDeviceInstance?.unRegisterMeshDevListener()
    }

    fun registerSigMeshDeviceListener(
        meshId: String,
        listener: (nodeId: String?, dpStr: String?) -> Unit
    ) {
        var sigMeshDeviceInstance = sigMeshDeviceMap[meshId]
        if (sigMeshDeviceInstance == null) {
            // Cached in sigMeshDeviceMap, so unregisterSigMeshDevice and not
            // unregisterBlueMeshDevice must be used to detach it.
            sigMeshDeviceInstance = meshPlugin.newSigMeshDeviceInstance(meshId)
            sigMeshDeviceMap[meshId] = sigMeshDeviceInstance
        }
        sigMeshDeviceInstance.registerMeshBluetoothListener(object : IMeshDevListener {
            override fun onDevInfoUpdate(devId: String?) {
            }

            override fun onDpUpdate(nodeId: String?, dpStr: String?, isFromLocal: Boolean) {
                listener.invoke(nodeId, dpStr)
            }

            override fun onNetworkStatusChanged(meshId: String?, status: Boolean) {
            }

            override fun onRawDataUpdate(rawData: ByteArray?) {
            }

            override fun onRemoved(devId: String?) {
            }

            override fun onStatusChanged(onlines: MutableList<String>?, offlines: MutableList<String>?, fromGwId: String?) {
            }
        })
    }

    fun unregisterSigMeshDevice(meshId: String) {
        val sigMeshDeviceInstance = sigMeshDeviceMap.remove(meshId)
        sigMeshDeviceInstance?.unRegisterMeshDevListener()
    }

    /**
     * Reads the SDK's device data for this id; the getters below return null when no bean is
     * found.
     */
    fun getDeviceBean(deviceId: String): DeviceBean? {
        return devicePlugin.fenriRaDeviceInstance.getDev(deviceId)
    }

    fun getCommunicationId(deviceId: String): String? {
        return getDeviceBean(deviceId)?.communicationId
    }

    fun getNodeId(deviceId: String): String? {
        return getDeviceBean(deviceId)?.nodeId
    }

    fun getGroupBean(groupId: Long): GroupBean? {
        return groupDevicePlugin.groupCacheInstance.getGroupBean(groupId)
    }

    fun isDeviceInGroup(action: SceneAction, deviceId: String): Boolean {
        // Only actions issued to a device group are checked; every other executor gives false
        // without any lookup.
        if (action.actionExecutor != "deviceGroupDpIssue") return false
        val gid = action.entityId
        // entityId must parse as a Long here; a non-numeric id throws NumberFormatException.
        val groupDevices = getGroupDeviceBeans(gid.toLong())
        // A null or empty member list counts as "not in group".
        if (groupDevices.isNullOrEmpty()) return false
        return groupDevices.any { it.devId == deviceId }
    }

    fun getGroupDeviceBeans(groupId: Long): List<DeviceBean>? {
        return groupDevicePlugin.groupCacheInstance.getDeviceBeanList(groupId)
    }

    fun sigMeshGroupPublishDps(
        meshId: String,
        localId: String,
        category: String,
        dps: String,
        callback: SdkResultCallback?
    ) {
        // A fresh SIG mesh instance multicasts the dps to the group address localId for the given
        // category.
        meshPlugin.newSigMeshDeviceInstance(meshId)
            .multicastDps(localId, category, dps, object : SdkResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e("sigMeshGroupDevice publish", "code:$code error:$error")
                    callback?.onError(code, error)
                }

                override fun onSuccess() {
                    L.i("sigMeshGroupDevice publish", "success")
                    callback?.onSuccess()
                }
            })
    }

    fun groupPublishDps(
        groupId: Long,
        dps: String,
        callback: SdkResultCallback?
    ) {
        // As in publishDps, a new group instance is made per call rather than taken from
        // groupInstanceMap.
        val groupInstance = groupDevicePlugin.newGroupInstance(groupId)
        groupInstance.publishDps(dps, object : SdkResultCallback {
            override fun onError(code: String?, error: String?) {
                L.e("groupDevice publish", "gid: $groupId, code:$code error:$error")
                callback?.onError(code, error)
            }

            override fun onSuccess() {
                L.i("groupDevice publish", "gid: $groupId, success")
                callback?.onSuccess()
            }
        })
    }

    fun infraredPublishDps(
        infraGwId: String,
        subDeviceId: String,
        actionDps: String,
        reportDps: String,
        callback: SdkResultCallback?
    ) {
        // The command goes through the infrared gateway's instance, with the sub-device id and the
        // action and report dps passed separately.
        devicePlugin.newDeviceInstance(infraGwId).infraredPublishDps(
            subDeviceId, actionDps, reportDps, object : SdkResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e(
                        "infraredDevice publish",
                        "gwDevId: $infraGwId, deviceId: $subDeviceId, code:$code error:$error"
                    )
                    callback?.onError(code, error)
                }

                override fun onSuccess() {
                    L.i(
                        "infraredDevice publish",
                        "gwDevId: $infraGwId, deviceId: $subDeviceId, success"
                    )
                    callback?.onSuccess()
                }
            })
    }

    fun checkAllDpsUpdated(
        devId: String,
        executorProperty: Map<String, Any>
    ): Pair<Boolean, Map<String, Any>> {
        // Starts as a copy of every requested key; matched keys are removed, so what is returned
        // is what still differs from the device.
        val dynamicProperty = executorProperty.toMutableMap()
        // An unknown device counts as not updated, and the untouched input map is returned.
        val deviceBean = getDeviceBean(devId) ?: return Pair(false, executorProperty)
        // When a "dpId" entry is present, the loop judges that one dp by how recently it was
        // reported, not by its value.
        val dpId = executorProperty["dpId"]?.toString()
        val dps = deviceBean.dps
        var sameDpCount = 0
        if (dps != null && dps.entries != null) {
            for (entry in dps.entries) {
                if (dpId != null && dpId == entry.key) {
                    val dpTime = deviceBean.dpsTime[dpId]
                    L.i("DeviceUtil", "isAllDeviceDpOk, dpId{ devId: $devId }: $dpId dpTime: $dpTime")
                    // A dp with no recorded time counts from 0, so its difference is the whole
                    // current epoch time and it is always treated as stale.
                    val lastUpdateTime = dpTime ?: 0L
                    val currentTime = System.currentTimeMillis()
                    L.i("DeviceUtil", "isAllDeviceDpOk, currentTime: $currentTime")
                    val timeDifference = abs(currentTime - lastUpdateTime)
                    // Example: reported at 10 000 and checked at 10 800 gives a difference of 800,
                    // which is under 1200, so the dp counts and the map is emptied. At 11 300 the
                    // difference is 1300, and the map is left holding only dpId.
                    if (timeDifference < 1200) {
                        sameDpCount++
                        dynamicProperty.clear()
                    } else {
                        L.w("DeviceUtil",  "isAllDeviceDpOk, It has been more than 1200 milliseconds since DP last reported.")
                        dynamicProperty.clear()
                        // Any() is a placeholder value; callers learn which dp is stale from the
                        // key.
                        dynamicProperty[dpId] = Any()
                    }
                    // Stops at the named dp, so entries after it in dps are never compared.
                    break
                } else if (executorProperty.containsKey(entry.key) && valuesEqualIgnoreCase(entry.value, executorProperty[entry.key])) {
                    // Example without dpId: requested {"1": true, "2": "ON"} against reported
                    // {"1": true, "2": "on"} matches both keys (strings ignore case), so the count
                    // is 2 and the result is (true, {}).
                    sameDpCount++
                    dynamicProperty.remove(entry.key)
                }
            }
        }

        // With dpId only one match is needed; without it, every requested key must have matched a
        // reported dp.
        val isAllDeviceDpOk = if (dpId != null) {
            sameDpCount == 1
        } else {
            sameDpCount == executorProperty.size
        }
        return Pair(isAllDeviceDpOk, dynamicProperty)
    }

    fun checkWritableDps(devId: String, executorProperty: Map<String, Any>): Pair<Boolean, Map<String, Any>> {
        val dynamicProperty: MutableMap<String, Any> = executorProperty.toMutableMap()
        // Without a device bean or a schema, nothing can be judged writable and the original map
        // comes back unchanged.
        val deviceBean = getDeviceBean( devId) ?: return Pair(false, executorProperty)
        val schemaMap = deviceBean.schemaMap
        if (schemaMap == null) {
            return Pair(false, executorProperty)
        }

        val dpId = executorProperty["dpId"]?.toString()

        var readwriteDpCount = 0
        for ((key, value) in schemaMap) {
            // With a dpId, only that dp's schema mode decides; a non-WR mode leaves just dpId in
            // the returned map.
            if (dpId != null && dpId == key) {
                if (TextUtils.equals(value.mode, ModeEnum.WR.type)) {
                    readwriteDpCount++
                    dynamicProperty.clear()
                } else {
                    dynamicProperty.clear()
                    dynamicProperty[dpId] = Any()
                }
                break
            } else if (executorProperty.containsKey(key) && TextUtils.equals(value.mode, ModeEnum.WR.type)) {
                readwriteDpCount++
                dynamicProperty.remove(key)
            }
        }
        val hasWritableDps = if (dpId != null) {
            readwriteDpCount == 1
        } else {
            // Example: requesting {"1", "2"} where only "1" is WR gives a count of 1, not 2, so
            // the result is (false, {"2": ...}).
            readwriteDpCount == executorProperty.size
        }
        return Pair(hasWritableDps, dynamicProperty)
    }

    /**
     * Unlike checkAllDpsUpdated, values are compared with plain equality, so "ON" and "on" do not
     * match; the first matching pair returns true.
     */
    fun hasMatchingDp(devId: String, executorProperty: Map<String, Any>): Boolean {
        val deviceBean = getDeviceBean(devId) ?: return false
        // Check each key-value pair in dps
        deviceBean.dps?.entries?.forEach { (dpsKey, dpsValue) ->
            // If executorProperty contains the dpsKey with an equal value, return true
            if (executorProperty.containsKey(dpsKey) && dpsValue == executorProperty[dpsKey]) {
                return true
            }
        }
        return false
    }

    /**
     * True as soon as any requested key is WR in the schema; unlike checkWritableDps, the other
     * keys need not be writable.
     */
    fun hasWritableDp(devId: String, executorProperty: Map<String, Any>): Boolean {
        val deviceBean = getDeviceBean(devId) ?: return false
        val schemaMap = deviceBean.schemaMap ?: return false
        for ((key, value) in schemaMap) {
            if (executorProperty.containsKey(key) &&
                TextUtils.equals(value.mode, ModeEnum.WR.type)
            ) {
                return true
            }
        }
        return false
    }

    fun meshGroupPublishDps(
        meshId: String,
        localId: String,
        category: String,
        dps: String,
        callback: SdkResultCallback?
    ) {
        // Same path as sigMeshGroupPublishDps but on a Blue mesh instance, and results are passed
        // on without logging.
        meshPlugin.newBlueMeshDeviceInstance(meshId).multicastDps(localId, category, dps, object : SdkResultCallback {
            override fun onError(code: String?, error: String?) {
                callback?.onError(code, error)
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }
        })
    }

    /**
     * ACTION_WRITE is sent as type 0 and ACTION_CLEAR as type 2. onSuccess, onFailure, the
     * not-supported hook and the error hook reach the callback. The support hook does not.
     */
    fun operateSceneUnderSigMesh(
        btnId: Int,
        localId: String,
        type: OperateDevActionType,
        dps: String? = null,
        nodeId: String? = null,
        nodeIdList: List<String>? = null,
        meshId: String,
        callback: IResultCallback<Unit>
    ) {
        // nodeId and nodeIdList are set as given, including null, and the SDK decides which target
        // to use.
        val bean = DevSceneDataBean().apply {
            setType(if (type == OperateDevActionType.ACTION_WRITE) 0 else 2)
            setSceneId(btnId)
            setLocalId(localId)
            setDps(dps)
            setNodeId(nodeId)
            setNodeIdList(nodeIdList)
        }
        // The SIG mesh control is looked up by meshId on every call; nothing is cached here.
        val control = ThingOSMesh.getSigMeshControl(meshId)
        control.startSceneDataTransfer(bean, object : SceneCallback {
            override fun onSuccess() {
                callback.onSuccess(Unit)
            }

            override fun onFailure(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSceneSupprot() {

            }

            override fun onSceneNotSupprot() {
                callback.onError(null, "scene not supported")
            }

            override fun onSceneError(msg: String?) {
                callback.onError(null, msg)
            }
        })
    }

    fun sendSceneButtonAction(
        localId: String,
        sceneId: Int,
        btnId: String,
        devId: String,
        action: Int,
        callback: IResultCallback<Unit>
    ) {
        // Mesh id and node id are taken from the device bean of devId.
        val controlId = getDeviceBean(devId) ?: return
        val meshId = controlId.meshId
        val nodeId = controlId.nodeId
        // 组装协议指令
        val length = 7
        // Seven bytes are put below, which fills the buffer exactly, so array() returns the whole
        // command.
        val byteBuffer = ByteBuffer.allocate(length)
        byteBuffer.put(8.toByte())
        byteBuffer.put(5.toByte())
        // localId must have at least four hex characters. Example: "1A2B" becomes bytes 0x1A and
        // 0x2B. A shorter id throws StringIndexOutOfBoundsException, and a non-hex one throws
        // NumberFormatException.
        val highId = localId.substring(0, 2)
        val lowId = localId.substring(2, 4)
        byteBuffer.put(
            byteArrayOf(
                highId.toInt(16).toByte(),
                lowId.toInt(16).toByte()
            )
        )
        // Int.toByte keeps only the low 8 bits: a sceneId of 300 is sent as 44. action below is
        // truncated the same way.
        val sceneByte = sceneId.toByte()
        byteBuffer.put(sceneByte)
        // String.toByte parses btnId as a decimal number; text outside -128..127 or not numeric
        // throws NumberFormatException.
        byteBuffer.put(btnId.toByte())
        byteBuffer.put(action.toByte())
        // The bytes are sent through the local mesh channel to the device's node; success and
        // failure go to the callback with Unit or the SDK's code and message.
        ThingOSMesh.service().passThroughByLocal(meshId, nodeId, 131072004, 208, byteBuffer.array(), object: PassThroughCallback{
            override fun success(result: ByteArray?) {
                L.i("动态场景下发", "成功")
                callback.onSuccess(Unit)
            }

            override fun failure(code: String?, error: String?) {
                L.i("动态场景下发", "失败")
                callback.onError(code, error)
            }
        })
    }

    fun addZigbeeScene(cids: MutableList<String>, sidGid: StandardSceneInfo) {
        L.i("HHHHH", "cid:" + cids + ":ActionAddgid:" + sidGid.gid + "sid:" + sidGid.sid)
        // The result is only logged; the caller gets no callback and cannot learn whether the
        // Zigbee scene was added.
        devicePlugin.getDevModel(ThingBaseSdk.getApplication(),sidGid.gwId).addZigBeeScene(cids, sidGid.gid, sidGid.sid, object : IManageSceneCallback {
            override fun callbackError(code: String, error: String) {
                L.e("zigbeeScene publish", "gid: ${sidGid.gid}, sid: ${sidGid.sid}. code: $code, error: $error")
            }

            override fun callbackSuccess() {
                L.i("zigbeeScene publish", "gid: ${sidGid.gid}, sid: ${sidGid.sid}. success")
            }
        })
    }

    fun startBatchExecution(batchExecutionDpsList: List<BatchExecutionDps>, retryCount: Int) {
        // If the plugin has no batch execution manager, the call is skipped without notice.
        devicePlugin.batchExecutionManager?.startBatchExecution(batchExecutionDpsList, retryCount)
    }

    fun removeZigbeeScene(cids: MutableList<String>, sidGid: StandardSceneInfo) {
        L.i("HHHHH", "cid:" + cids + ":ActionCleargid:" + sidGid.gid + "sid:"+sidGid.sid)
        // Mirrors addZigbeeScene with removeZigBeeScene; the outcome is likewise only logged.
        devicePlugin.getDevModel(ThingBaseSdk.getApplication(),sidGid.gwId).removeZigBeeScene(cids, sidGid.gid, sidGid.sid, object : IManageSceneCallback {
            override fun callbackError(code: String, error: String) {
                L.e("zigbeeScene publish", "gid: ${sidGid.gid}, sid: ${sidGid.sid}. code: $code, error: $error")
            }

            override fun callbackSuccess() {
                L.i("zigbeeScene publish", "gid: ${sidGid.gid}, sid: ${sidGid.sid}. success")
            }
        })
    }

    fun executeLocalScene(gatewayId: String, gid: String, sid: String, callback: SdkResultCallback?) {
        // Runs the scene on the gateway's device model by group id and scene id, with logging
        // around the optional callback.
        devicePlugin.getDevModel(ThingBaseSdk.getApplication(),gatewayId)
            .localSceneExecute(gid, sid, object : SdkResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e("zigbeeScene publish", "gwId: $gatewayId, gid: $gid, sid: $sid. code:$code error:$error")
                    callback?.onError(code, error)
                }

                override fun onSuccess() {
                    L.i("zigbeeScene publish", "gwId: $gatewayId, gid: $gid, sid: $sid. success")
                    callback?.onSuccess()
                }
            })
    }

    fun executeLocalSceneNew(gatewayId: String, sceneId: String, callback: SdkResultCallback?) {
        val devModel = devicePlugin.getDevModel(ThingBaseSdk.getApplication(),gatewayId)
        // The gateway id, scene id and caller callback go into LocalSceneNewCallback, which
        // receives the result.
        devModel.localSceneExecuteNew(sceneId, LocalSceneNewCallback(gatewayId, sceneId, callback))
    }

    /**
     * Same shape as executeLocalScene, but the scene is addressed by scene id alone through
     * sceneExecuteMqtt.
     */
    fun executeSceneMqtt(gatewayId: String, sceneId: String, callback: SdkResultCallback?) {
        devicePlugin.getDevModel(ThingBaseSdk.getApplication(),gatewayId)
            .sceneExecuteMqtt(sceneId, object : SdkResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e("mqttSceneNew publish", "gwId: $gatewayId, sceneId: $sceneId. code:$code error:$error")
                    callback?.onError(code, error)
                }

                override fun onSuccess() {
                    L.i("mqttSceneNew publish", "gwId: $gatewayId, sceneId: $sceneId. success")
                    callback?.onSuccess()
                }
            })
    }

    fun executeDeviceDp(action: SceneAction) {
        val devId = action.entityId
        // The message goes to the communication id (first), and the cid field carries the
        // sub-device id (second), which is empty for a device that talks for itself.
        val communicationPair = getCommunicationPair(devId)
        val data = HashMap<String, Any?>()
        data["ctype"] = 3
        data["cid"] = communicationPair.second
        // executorProperty is sent unchanged as the dps map, including any keys such as "dpId"
        // that it holds.
        data["dps"] = action.executorProperty
        devicePlugin?.mqttChannelInstance?.sendDeviceMqttMessage(
            communicationPair.first, data,
            5,
            ExecuteDeviceDpCallback(devId)
        )
    }

    /**
     * Example: a device whose communicationId equals its own id gives (id, ""). A sub-device with
     * communicationId "gw1" and nodeId "n2" gives ("gw1", "n2"). An unknown id gives (devId,
     * devId).
     */
    private fun getCommunicationPair(devId: String): Pair<String, String> {
        val deviceBean = getDeviceBean(devId)
        return deviceBean?.let {
            val communicationId = it.communicationId
            val localId = if (TextUtils.equals(devId, communicationId)) {
                ""
            } else {
                deviceBean.nodeId
            }
            Pair(communicationId, localId)
        } ?: Pair(devId, devId)
    }

    private fun valuesEqualIgnoreCase(value1: Any?, value2: Any?): Boolean {
        // Only when both values are Strings are they lowercased with the default locale and
        // compared; otherwise equals is used, so Int 1 and "1" differ.
        return if (value1 is String && value2 is String) {
            value1.lowercase(Locale.getDefault()) == value2.lowercase(Locale.getDefault())
        } else {
            value1 == value2
        }
    }

}
