package com.calverex.smart.light.scene.core.execute

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean
import com.calverex.light.android.scene.enums.ThingLightScenePreviewType
import com.calverex.light.android.scene.utils.LightSwitchUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.utils.LightVirtualGroupIdListManager
import com.calverex.sdk.os.ThingOSMesh
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingNetworkUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.bean.LightSceneImplicitGroup
import com.calverex.smart.light.scene.api.bean.LightSceneSubType
import com.calverex.smart.light.scene.api.utils.LightDpUtil
import com.calverex.smart.light.scene.api.utils.LightSceneExecuteTrackUtil
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import com.calverex.smart.light.scene.core.R
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import com.calverex.smart.light.scene.core.task.GroupSigMeshTask
import com.calverex.smart.light.scene.core.task.ItemSigMeshTask
import com.calverex.smart.light.scene.core.task.SigMeshTask
import com.calverex.smart.light.scene.core.task.SigMeshTaskQueue
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.cache.IThingCachePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.app.GlobalConfig
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedHashMap

object LightSceneExecutor {
    
    /**
     * Receives the outcome of a cloud preview; the local branch of preview never calls it, so a
     * local preview gets no result.
     */
    interface PreviewListener {
        fun onPreviewResult(result: ThingLightScenePreviewResultBean)
        fun onFailure(errorCode: String, errorMessage: String?)
    }
    
    /**
     * Receives the result of executeScene or executeDimming: executeScene reports onSuccess once
     * sending has started, while executeDimming reports after the cloud reply or after starting
     * local dimming.
     */
    interface ExecuteListener {
        fun onSuccess()
        fun onFailure(errorCode: String, errorMessage: String?)
    }
    
    /**
     * Executor types that buildActions keeps from a scene detail; actions with any other executor,
     * such as "delay", are dropped before execution, and executeSceneOnLocal's dispatch also
     * handles only these five names.
     */
    private val EXECUTORS = arrayOf(
        "lightDevice", "lightGroup", "irIssueVii", "deviceGroupDpIssue", "dpIssue"
    )
    
    /**
     * Resolved from PluginManager on first use; only executeOnlyLocalDimming uses it, to register
     * hidden groups and publish to them.
     */
    private val iGroupPlugin: IThingGroupPlugin by lazy { 
        PluginManager.service(IThingGroupPlugin::class.java)
    }
    
    /**
     * Resolved on first use; records which devices belong to each hidden group built by
     * executeOnlyLocalDimming.
     */
    private val cachePlugin: IThingCachePlugin by lazy {
        PluginManager.service(IThingCachePlugin::class.java)
    }
    
    /**
     * Filled by executeSigMeshDevice and executeSigMeshGroupDevice and drained into a new queue by
     * startSigMeshTaskQueue; each run clears it first so tasks from an earlier run are not sent
     * twice.
     */
    private val sigMeshTasks: MutableList<SigMeshTask> = ArrayList()
    
    /**
     * Counters shared by every run and incremented from publish callbacks; tracking reads them
     * right after sending, so only results reported by then are counted.
     */
    private var successCount = 0
    private var failCount = 0
    
    /**
     * Local previews send the actions straight to devices through executeActions2 and skip the
     * listener; cloud previews go through previewCloud, whose callback reports to the listener.
     * Any exception is printed and swallowed, so the listener never hears of it.
     */
    fun preview(
        bean: LightingScenePreviewBean, 
        isLocal: Boolean, 
        listener: PreviewListener?
    ) {
        try {
            if (isLocal) {
                // A null action list makes a local preview do nothing.
                if (bean.actions != null) {
                    executeActions2(bean.actions)
                }
            } else {
                previewCloud(bean, listener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Scene type 1 switches every standard light in the room on and type 2 switches them off,
     * built from the room's current devices instead of stored actions; any other type loads the
     * scene detail first. Work continues on an IO thread or in async callbacks, so onSuccess here
     * only means that execution was started, and onFailure covers only exceptions thrown while
     * starting it.
     */
    fun executeScene(
        simpleBean: LightSceneDetailBean,
        gid: Long,
        listener: ExecuteListener?
    ) {
        try {
            val sceneType = simpleBean.sceneType
            when (sceneType) {
                1 -> executeAllOn(simpleBean.code, simpleBean.parentRegionId)
                2 -> executeAllOff(simpleBean.code, simpleBean.parentRegionId)
                else -> fetchAndExecute(simpleBean, gid)
            }
            listener?.onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure is tracked with the scene type and zero counts before the listener is
            // told.
            LightSceneExecuteTrackUtil.trackExecuteEvent(
                "thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", simpleBean.sceneType, 0, 0
            )
            listener?.onFailure("EXECUTE_ERROR", e.message)
        }
    }
    
    /**
     * Sends a prepared action list on the calling thread: every action that is not "lightGroup"
     * takes the device path, and SIG mesh sends are queued and started at the end.
     */
    fun executeActions(actions: List<ThingLightSceneActionBean>) {
        executeActions2(actions)
    }
    
    /**
     * 执行调光 场景
     */
    @SuppressLint("MissingPermission")
    fun executeDimming(
        code: String,
        executorProperty: MutableMap<String, Any?>,
        roomId: String,
        callback: ExecuteListener?
    ) {
        // Cloud dimming is used only when the active network is validated and the MQTT server is
        // connected; otherwise the properties go to the room's devices and groups directly.
        if (isNetworkAvailable() && isMqttConnected()) {
            L.i("[publish]---->", "executeDimming isDoOnClound")
            // With custom colour data present, the standard colour and brightness codes are
            // removed from the caller's map so only the custom data is sent; the same trimmed map
            // is used later by the local fallback in ExecuteDimmingCallback.
            if (executorProperty.containsKey("customColourData")) {
                executorProperty.remove("colour_data")
                executorProperty.remove("hs_color_set")
                executorProperty.remove("brightness_control")
            }
            ThingLightSceneSdk.newLightSceneInstance(code).executeDimmingLightScene(
                LightSceneUtil.getCurrentFamilyId(),
                JSON.toJSONString(executorProperty),
                ExecuteDimmingCallback(code, callback, executorProperty, roomId)
            )
        } else {
            L.i("[publish]---->", "executeDimming networkNotAvailable")
            // The offline path needs a HashMap (a LinkedHashMap from mutableMapOf qualifies)
            // because of this cast, and the listener gets onSuccess right after the local sends
            // are started.
            executeOnlyLocalDimming(executorProperty as HashMap<String, Any?>, roomId)
            callback?.onSuccess()
        }
    }

    // Helper: Execute Common Device Result Callback
    private class ExecuteCommonDeviceCallback : IResultCallback {
        override fun onSuccess() {
            // Counts one device publish; executeSceneOnLocal and the MQTT-down cloud branch read
            // the total for tracking.
            successCount++
            L.e("[publish]---->", "CommonDevice execute success")
        }
        override fun onError(code: String?, error: String?) {
            failCount++
            L.e("[publish]---->", "CommonDevice execute fail:$error")
        }
    }

    // Helper: Fetch and Execute Local Callback
    private class FetchAndExecuteLocalCallback internal constructor(private val sceneType: Int) :
        LightSceneDataManager.SceneDataListener<LightSceneDetailBean> {
        override fun onSuccess(detail: LightSceneDetailBean?) {
            // Last step of the fetch chain: the locally stored detail is executed, or tracked as
            // failed when it is null.
            handleSceneDetail(detail, sceneType)
        }
        override fun onFailure(errorCode: String?, errorMessage: String?) {
            // Neither server nor local store produced a detail, so the run is tracked as failed
            // with zero counts and nothing is sent.
            LightSceneExecuteTrackUtil.trackExecuteEvent(
                "thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", sceneType, 0, 0
            )
        }
    }

    // Helper: Scene Detail Loaded Callback, falls back to the locally stored detail on failure
    private class FetchAndExecuteCallback internal constructor(
        private val sceneType: Int,
        private val code: String,
        private val localCallback: FetchAndExecuteLocalCallback
    ) : LightSceneDataManager.SceneDataListener<LightSceneDetailBean> {
        override fun onSuccess(bean: LightSceneDetailBean?) {
            // A server detail goes straight to execution and the local store is not read.
            handleSceneDetail(bean, sceneType)
        }
        override fun onFailure(code: String?, error: String?) {
            // this.code is the scene code from the constructor, not the error code parameter that
            // shadows it; the local callback carries the same scene type, so both paths end in
            // handleSceneDetail.
            LightSceneDataManager.getInstance().loadDetail(this.code, localCallback)
        }
    }

    // Helper: Execute Only Cloud Result Callback
    private class ExecuteOnlyCloudCallback internal constructor(
        private val code: String,
        private val callback: IResultCallback?
    ) : IThingLightResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            L.i("[publish]---->", "isDoOnClound success publish:$code ")
            // The Boolean result is not inspected; any success reply is passed on as success.
            callback?.onSuccess()
        }
        override fun onFailure(code: String?, error: String?) {
            // Cloud errors pass through unchanged to the caller's callback.
            callback?.onError(code, error)
        }
    }

    // Helper: Common Group Result Callback
    private class ExecuteCommonGroupCallback : IResultCallback {
        override fun onSuccess() {
            // Counts one group publish for groups whose type is not 0.
            successCount++
            L.e("[publish]---->", "CommonGroup execute success")
        }
        override fun onError(code: String?, error: String?) {
            failCount++
            L.e("[publish]---->", "CommonGroup execute fail:$error")
        }
    }

    // Helper: Common Group Device Result Callback
    private class ExecuteCommonGroupDeviceCallback : IResultCallback {
        override fun onSuccess() {
            // Counts once per child of a type 0 group, so a three-device group adds up to three
            // results.
            successCount++
            L.e("[publish]---->", "CommonGroupDevice execute success")
        }
        override fun onError(code: String?, error: String?) {
            failCount++
            L.e("[publish]---->", "CommonGroupDevice execute fail:$error")
        }
    }

    // Helper: Mesh Device Result Callback
    private class ExecuteMeshDeviceCallback : IResultCallback {
        override fun onSuccess() {
            // Counts one Bluetooth mesh device publish.
            successCount++
            L.e("[publish]---->", "MeshDevice execute success")
        }
        override fun onError(code: String?, error: String?) {
            failCount++
            L.e("[publish]---->", "MeshDevice execute fail:$error")
        }
    }

    // Helper: Mesh Group Device Result Callback
    private class ExecuteMeshGroupDeviceCallback : IResultCallback {
        override fun onSuccess() {
            // Counts one Bluetooth mesh group publish.
            successCount++
            L.e("[publish]---->", "MeshGroupDevice execute success")
        }
        override fun onError(code: String?, error: String?) {
            failCount++
            L.e("[publish]---->", "MeshGroupDevice execute fail:$error")
        }
    }

    // Helper: Dimming Execution Result Callback, falls back to local dimming on failure
    private class ExecuteDimmingCallback internal constructor(
        private val code: String,
        private val callback: ExecuteListener?,
        private val executorProperty: MutableMap<String, Any?>,
        private val roomId: String
    ) : IThingLightResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            L.i("[publish]---->", "executeDimming onSuccess")
            // The Boolean result is not inspected.
            callback?.onSuccess()
        }
        override fun onFailure(errorCode: String?, errorMessage: String?) {
            L.i("[publish]---->", "executeDimming networkAvailable onFailure")
            L.e("[publish]---->", "executeDimming: do Local")
            // A cloud failure still reports onSuccess to the caller, then local dimming runs with
            // the same, possibly trimmed, property map.
            callback?.onSuccess()
            executeOnlyLocalDimming(executorProperty as HashMap<String, Any?>, roomId)
        }
    }

    // Helper: Preview Cloud Complete Callback
    private class PreviewCloudCallback internal constructor(
        private val listener: PreviewListener?
    ) : IThingLightResultCallback<ThingLightScenePreviewResultBean> {
        override fun onSuccess(result: ThingLightScenePreviewResultBean) {
            L.i("[publish]---->", "previewCloud success")
            // The preview result is passed on unchanged.
            listener?.onPreviewResult(result)
        }
        override fun onFailure(code: String?, error: String?) {
            L.i("[publish]---->", "previewCloud onFailure")
            // A null error code becomes an empty string because onFailure takes a non-null code.
            listener?.onFailure(code ?: "", error)
        }
    }

    // Helper: Cloud Scene Execution Result Callback
    private class ExecuteSceneOnCloudCallback internal constructor(
        private val sceneType: Int?,
        private val actions: List<ThingLightSceneActionBean>
    ) : IResultCallback {
        override fun onSuccess() {
            L.e("[publish]---->", "executeSceneOnCloud onSuccess:$sceneType")
            // Tracking happens before the local supplement starts, so the counters read here do
            // not include the supplement's results.
            if (failCount > 0) {
                LightSceneExecuteTrackUtil.trackExecuteEvent(
                    "thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", sceneType, 2,
                    2, successCount, failCount
                )
            } else {
                LightSceneExecuteTrackUtil.trackExecuteEvent(
                    "thing_reI2KyjMECp8A2oYz2L7o9lCPAFjGmpO", sceneType, 2, null
                )
            }
            // With ignoreCloudOnline false, only entities that are offline in the cloud yet
            // reachable locally get a local send, so what the cloud already handled is not
            // repeated.
            supplementActionsForCloud(actions, false)
        }
        override fun onError(code: String?, error: String?) {
            L.e("[publish]---->", "executeSceneOnCloud onFailure:$sceneType")
            // On a cloud error no local supplement is sent.
            LightSceneExecuteTrackUtil.trackExecuteEvent(
                "thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", sceneType, 2, null
            )
        }
    }

    // Helper: Group Item Mesh Task Result Callback
    private class GroupSigMeshTaskCallback internal constructor(
        private val group: GroupBean
    ) : IResultCallback {
        override fun onSuccess() {
            // SIG mesh group results are only logged; they never change successCount or failCount.
            L.i("[publish]---->", "GroupSigMeshTask onSuccess:" + group.getName())
        }
        override fun onError(code: String?, error: String?) {
            L.i("[publish]---->", "GroupSigMeshTask onFailure:" + group.getName() + ", $error")
        }
    }

    // Helper: Execute Only Local Dimming Result Callback
    private class ExecuteOnlyLocalDimmingCallback internal constructor(
        private val group: LightSceneImplicitGroup,
        private val executorProperty: HashMap<String, Any?>
    ) : IResultCallback {
        override fun onSuccess() {
            L.i("[publish]---->", "publishDpCodes group success:" + group.groupId)
        }
        override fun onError(code: String?, error: String?) {
            // When the hidden group publish fails, each member device is sent only the properties
            // it supports, one by one, with results counted through executeCommonDevice.
            L.i("[publish]---->", "publishDpCodes group failed:$error")
            group.devices?.forEach { device ->
                val bean = ThingHomeSdk.getDataInstance().getDeviceBean(device.id) ?: return@forEach
                val json = LightDpUtil.toJsonDps(
                    filterPropertiesForDevice(bean, executorProperty),
                    bean.getSchemaMap()
                )
                executeCommonDevice(bean, json)
            }
        }
    }

    // Helper: Item Sig Mesh Task Result Callback
    private class ItemSigMeshTaskCallback internal constructor(
        private val device: DeviceBean
    ) : IResultCallback {
        override fun onSuccess() {
            // SIG mesh device results are only logged and not counted.
            L.i("[publish]---->", "ItemSigMeshTask onSuccess:" + device.getName())
        }
        override fun onError(code: String?, error: String?) {
            L.i("[publish]---->", "ItemSigMeshTask onFailure:" + device.getName() + ", $error")
        }
    }

    // Helper: Distributed Local Execute Result Callback 2
    private class DistributedBluetoothLocalExecuteCallback2 : IResultCallback {
        override fun onSuccess() {
            // Linkage results are only logged; the distributed path does no result tracking.
            L.e("[publish]---->", "distributedBluetoothLocalExecute onSuccess")
        }
        override fun onError(code: String?, error: String?) {
            L.e("[publish]---->", "distributedBluetoothLocalExecute onFailure")
        }
    }

    // Helper: Distributed Local Execute Result Callback
    private class DistributedBluetoothLocalExecuteCallback : IResultCallback {
        override fun onSuccess() {
            // Same logging as the other linkage callback; this one serves the room-device branch.
            L.e("[publish]---->", "distributedBluetoothLocalExecute onSuccess")
        }
        override fun onError(code: String?, error: String?) {
            L.e("[publish]---->", "distributedBluetoothLocalExecute onFailure")
        }
    }

    /**
     * Publishes a device's dps and counts the result through ExecuteCommonDeviceCallback. Null dps
     * does nothing and is not counted; dps equal to an empty JSON object are counted as a failure
     * without sending anything.
     */
    private fun executeCommonDevice(device: DeviceBean, dps: String?) {
        dps?.let {
            if (it == "{}") {
                L.e("[publish]---->", "CommonDevice: ${device.name} ${device.devId} dps is null")
                failCount++
                return
            }
            L.e("[publish]---->", "CommonDevice: ${device.name} ${device.devId} _________ $it __________ ${Thread.currentThread().name}")
            // A null device id is sent as an empty string.
            LightSceneExecuteUtil.publishDps(device.devId ?: "", it, ExecuteCommonDeviceCallback())
        }
    }

    /**
     * Group type 0 is sent device by device to every child, any other type as one group publish;
     * null dps sends nothing.
     */
    private fun executeCommonGroupDevice(groupDevice: GroupBean, dps: String?) {
        dps?.let {
            L.e("[publish]---->", "CommonGroup: ${groupDevice.name} >>>>> $it")
            if (groupDevice.groupType == 0) {
                LightSceneExecuteUtil.getDeviceBeanList(groupDevice.id)?.forEach { child ->
                    LightSceneExecuteUtil.publishDps(child.devId ?: "", it, ExecuteCommonGroupDeviceCallback())
                }
            } else {
                LightSceneExecuteUtil.publishGroupDps(groupDevice.id, it, ExecuteCommonGroupCallback())
            }
        }
    }

    /**
     * Converts the action's properties to dps with the device's schema, then picks the transport:
     * SIG mesh sends are only queued for startSigMeshTaskQueue, Bluetooth mesh and other devices
     * are sent at once. Unknown device ids are ignored without counting.
     */
    private fun executeLightDeviceAction(action: ThingLightSceneActionBean) {
        val device = LightSceneExecuteUtil.getDeviceBean(action.entityId)
        device?.let { dev ->
            val dps = LightDpUtil.toJsonDps(action.executorProperty, dev.schemaMap)
            when {
                dev.isSigMesh -> executeSigMeshDevice(dev, dps)
                dev.isBlueMesh -> executeMeshDevice(dev, dps)
                else -> executeCommonDevice(dev, dps)
            }
        }
    }

    private fun executeLightGroupAction(action: ThingLightSceneActionBean) {
        // entityId must parse as a Long; otherwise toLong throws, which executeSceneOnLocal
        // catches and counts as one failure.
        val groupId = action.entityId.toLong()
        val group = LightSceneExecuteUtil.getGroupBean(groupId)
        group?.let { g ->
            val devices = LightSceneExecuteUtil.getDeviceBeanList(g.id)
            if (devices.isNullOrEmpty()) return
            // The first member's schema converts the properties for the whole group, and the first
            // member's id carries mesh group sends.
            val dps = LightDpUtil.toJsonDps(action.executorProperty, devices[0].schemaMap)
            val firstDevId = devices[0].devId
            // Without a mesh id the group always takes the common path, whatever its groupType.
            if (g.meshId.isNullOrBlank()) {
                executeCommonGroupDevice(g, dps)
                return
            }
            // With a mesh id, type 1 is sent as a Bluetooth mesh group, type 3 is queued as a SIG
            // mesh group task, and every other type falls back to the common path.
            when (g.groupType) {
                1 -> executeMeshGroupDevice(firstDevId, g, dps)
                3 -> executeSigMeshGroupDevice(firstDevId, g, dps)
                else -> executeCommonGroupDevice(g, dps)
            }
        }
    }

    private fun executeMeshDevice(device: DeviceBean, dps: String?) {
        dps?.let {
            L.e("[publish]---->", "MeshDevice: ${device.name} >>>>> $it")
            // The device is addressed by mesh id, node id and category; null fields become empty
            // strings.
            LightSceneExecuteUtil.publishMeshDps(device.meshId ?: "", device.nodeId ?: "", device.category ?: "", it, ExecuteMeshDeviceCallback())
        }
    }

    private fun executeMeshGroupDevice(devId: String, groupDevice: GroupBean, dps: String?) {
        dps?.let {
            L.e("[publish]---->", "MeshGroupDevice: ${groupDevice.name} >>>>> $it")
            // devId is the group's first member and the group itself is addressed by its localId;
            // null fields become empty strings.
            LightSceneExecuteUtil.publishMeshGroupDps(devId, groupDevice.localId ?: "", groupDevice.category ?: "", it, ExecuteMeshGroupDeviceCallback())
        }
    }

    /**
     * Runs the built action list on an RxJava IO thread. The emitted 0 is ignored by the empty
     * subscriber; any exception, including one from buildActions, is printed and tracked as a
     * failed run for the scene type, and no error reaches the stream.
     */
    private fun executeNormal(detail: LightSceneDetailBean) {
        Observable.create<Int> { emitter ->
            try {
                executeActual(detail.code, detail.distributeShortAddress, detail.parentRegionId, buildActions(detail), detail.sceneType)
                emitter.onNext(0)
            } catch (e: Exception) {
                LightSceneExecuteTrackUtil.trackExecuteEvent("thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", detail.sceneType, 0, 0)
                e.printStackTrace()
            }
        }.subscribeOn(Schedulers.io()).subscribe { }
    }

    private fun executeOnlyCloud(code: String, callback: IResultCallback) {
        // Asks the cloud to run the scene by its code in the current family; the result goes
        // through ExecuteOnlyCloudCallback.
        ThingLightSceneSdk.newLightSceneInstance(code)
            .executeLightScene(LightSceneUtil.getCurrentFamilyId(), ExecuteOnlyCloudCallback(code, callback))
    }

    /**
     * Synchronized with the other runs that use sigMeshTasks so the list is not cleared
     * mid-collection. Unlike executeSceneOnLocal, the counters are not reset and disabled actions
     * are not skipped.
     */
    @Synchronized
    private fun executeActions2(actions: List<ThingLightSceneActionBean>) {
        sigMeshTasks.clear()
        actions.forEach { action ->
            if (action.actionExecutor == "lightGroup") {
                executeLightGroupAction(action)
            } else {
                executeLightDeviceAction(action)
            }
        }
        startSigMeshTaskQueue()
    }

    /**
     * Sends dimming properties locally: first to the room's implicit groups that have members,
     * then device by device to the room's standard lights that belong to none of them. Example:
     * five standard lights and one implicit group holding three of them give one group send plus
     * two device sends.
     */
    private fun executeOnlyLocalDimming(executorProperty: HashMap<String, Any?>, roomId: String) {
        // Step values given as strings are converted from base64 to hex in place; replacing the
        // value of an existing key leaves the map's structure unchanged, so writing while
        // iterating does not throw.
        for (entry in executorProperty.entries) {
            if (isStepKey(entry)) {
                if (entry.value is String) {
                    val value = LightDpUtil.base64ToHex(entry.value.toString())
                    executorProperty[entry.key] = value
                }
            }
        }

        val implicitGroupMap = LightSceneDataManager.getInstance().implicitGroupMap[roomId]
        // Groups with a null or empty device list are dropped here, which is why devices!![0]
        // below always finds a member.
        val addFilter = implicitGroupMap?.filter { !it.devices.isNullOrEmpty() }

        val deviceBeans = ThingHomeSdk.getDataInstance().getRoomDeviceList(roomId.toLong())
        val standardDevices = deviceBeans.filter { LightSceneExecuteUtil.isLightStandardDevice(it) }
        // Mutable copy so members of implicit groups can be removed, leaving only the lights that
        // still need a device send.
        val standardDevices1 = standardDevices.toMutableList()

        if (addFilter != null) {
            for (group in addFilter) {
                // A GroupRespBean is built from the implicit group and registered in the group
                // cache before newGroupInstance is created for its id.
                val groupBean = GroupRespBean()
                groupBean.id = group.groupId
                groupBean.productId = group.productId
                groupBean.name = "hidden_group"
                groupBean.localId = group.localId
                groupBean.localKey = group.localKey
                groupBean.deviceNum = group.devices?.size ?: 0

                // Type 2 keeps its own mesh id; type 3 and every other type take the first
                // member's parentDevId as mesh id, and other types are stored as type 2.
                when (group.groupType) {
                    2 -> {
                        groupBean.groupType = 2
                        groupBean.meshId = group.meshId
                    }
                    3 -> {
                        groupBean.groupType = 3
                        groupBean.meshId = ThingHomeSdk.getDataInstance().getDeviceBean(group.devices!![0].id)?.parentDevId
                    }
                    else -> {
                        groupBean.groupType = 2
                        groupBean.meshId = ThingHomeSdk.getDataInstance().getDeviceBean(group.devices!![0].id)?.parentDevId
                    }
                }
                iGroupPlugin.groupCacheInstance.addGroup(groupBean)
                val devices = group.devices
                devices?.forEach {
                    // Each member is recorded in the cache as part of the group and removed from
                    // the leftover list so it is not sent again individually.
                    cachePlugin.cacheManager
                        .addDeviceIntoGroup(group.groupId.toString(), it.id)
                    val deviceBeanR = ThingHomeSdk.getDataInstance().getDeviceBean(it.id)
                    standardDevices1.remove(deviceBeanR)
                }
                // Type 3 groups are not published as a group: each member gets only the properties
                // it supports.
                if (groupBean.groupType == 3) {
                    group.devices?.forEach { simpleGroupDeviceBean ->
                        val device = LightSceneExecuteUtil.getDeviceBean(simpleGroupDeviceBean.id)
                        device?.let {
                            val filteredProps = filterPropertiesForDevice(it, executorProperty)
                            val dps = LightDpUtil.toJsonDps(filteredProps, it.schemaMap)
                            executeCommonDevice(it, dps)
                        }
                    }
                } else {
                    // Other groups get the full property map in one publishDpCodes call; on error
                    // the callback falls back to per-device sends.
                    val propertiesForDevice = executorProperty
                    iGroupPlugin.newGroupInstance(groupBean.id)
                        .publishDpCodes(propertiesForDevice, ExecuteOnlyLocalDimmingCallback(group, executorProperty))
                }
            }
        }
        L.i("[publish]---->", "not implicGroupsFilter ${standardDevices1.size}")
        // Leftover standard lights each get the properties they support.
        for (bean in standardDevices1) {
            val filteredProperties = filterPropertiesForDevice(bean, executorProperty)
            val dps = LightDpUtil.toJsonDps(filteredProperties, bean.schemaMap)
            executeCommonDevice(bean, dps)
        }
    }

    /**
     * Same routing as executeLightGroupAction, but the properties are serialized as plain JSON
     * without schema conversion.
     */
    private fun executeDeviceGroupAction(action: ThingLightSceneActionBean) {
        val groupId = action.entityId.toLong()
        val group = LightSceneExecuteUtil.getGroupBean(groupId)
        group?.let { g ->
            val devices = LightSceneExecuteUtil.getDeviceBeanList(g.id)
            if (devices.isNullOrEmpty()) return
            val dps = JSON.toJSONString(action.executorProperty)
            val firstDevId = devices[0].devId
            if (g.meshId.isNullOrBlank()) {
                executeCommonGroupDevice(g, dps)
                return
            }
            when (g.groupType) {
                1 -> executeMeshGroupDevice(firstDevId, g, dps)
                3 -> executeSigMeshGroupDevice(firstDevId, g, dps)
                else -> executeCommonGroupDevice(g, dps)
            }
        }
    }

    private fun executeDpIssueAction(action: ThingLightSceneActionBean) {
        val device = LightSceneExecuteUtil.getDeviceBean(action.entityId)
        // Device counterpart with plain JSON dps; the map is serialized even for an unknown device
        // id, in which case nothing is sent.
        val dps = JSON.toJSONString(action.executorProperty)
        device?.let { dev ->
            when {
                dev.isSigMesh -> executeSigMeshDevice(dev, dps)
                dev.isBlueMesh -> executeMeshDevice(dev, dps)
                else -> executeCommonDevice(dev, dps)
            }
        }
    }

    /**
     * MQTT is checked again because it can drop after executeActual's check; when it is down every
     * action is sent locally with ignoreCloudOnline true and tracked at once. Otherwise the cloud
     * runs the scene and ExecuteSceneOnCloudCallback adds the local supplement. The returned
     * status only says sending was started.
     */
    @Synchronized
    private fun executeSceneOnCloudWidthSupplement(
        code: String,
        actions: List<ThingLightSceneActionBean>,
        sceneType: Int?
    ): LightExecuteStatus {
        if (!isMqttConnected()) {
            LightSceneExecuteTrackUtil.trackSceneEvent(
                "thing_XZhP6mKCcrKLWuUoH5XViCIrEL2kLXBi", sceneType
            )
            // Reset before the local sends so the tracking below reflects this run.
            successCount = 0
            failCount = 0
            supplementActionsForCloud(actions, true)
            if (failCount > 0) {
                LightSceneExecuteTrackUtil.trackExecuteEvent(
                    "thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE",
                    sceneType, 2, 0, successCount, failCount
                )
            } else {
                LightSceneExecuteTrackUtil.trackExecuteEvent(
                    "thing_reI2KyjMECp8A2oYz2L7o9lCPAFjGmpO",
                    sceneType, 2, null
                )
            }
        } else {
            LightSceneExecuteTrackUtil.trackSceneEvent(
                "thing_6QyKKPHHOZyKOZL65yCdIUIdLJrD699x", sceneType
            )
            // The counters are not reset on this branch.
            executeOnlyCloud(code, ExecuteSceneOnCloudCallback(sceneType, actions))
        }
        return LightExecuteStatus.EXECUTE_PUSH_COMPLETE
    }

    /**
     * Resets the task list and counters, then either triggers a stored linkage for scene type 6
     * with an id, or sends each action by its executor. The returned status only means sending was
     * started.
     */
    @Synchronized
    private fun executeSceneOnLocal(
        id: Int?,
        roomId: String,
        actions: List<ThingLightSceneActionBean>,
        sceneType: Int?
    ): LightExecuteStatus {
        sigMeshTasks.clear()
        successCount = 0
        failCount = 0
        LightSceneExecuteTrackUtil.trackSceneEvent(
            "thing_XZhP6mKCcrKLWuUoH5XViCIrEL2kLXBi", sceneType
        )
        L.e("[publish]---->", "executeSceneOnLocal")

        // Scene type 6 with an id goes through distributedBluetoothLocalExecute; this branch
        // tracks no execute result.
        if (sceneType != null && sceneType == 6 && id != null) {
            distributedBluetoothLocalExecute(actions, id, roomId)
        } else {
            for (action in actions) {
                // Actions whose extraProperty holds disable = true are skipped and not counted.
                if (action.extraProperty != null
                    && action.extraProperty["disable"] == true
                ) {
                    L.e("[publish]---->", "action disable is true:${action.entityId}, name:${action.entityName}")
                } else {
                    try {
                        val executor = action.actionExecutor
                        if (executor != null) {
                            // Executors outside these five names fall through and are ignored.
                            when (executor) {
                                "lightDevice" -> executeLightDeviceAction(action)
                                "lightGroup" -> executeLightGroupAction(action)
                                "irIssueVii" -> executeDpIssueAction(action)
                                "dpIssue" -> executeDpIssueAction(action)
                                "deviceGroupDpIssue" -> executeDeviceGroupAction(action)
                            }
                        }
                    } catch (e: Exception) {
                        // One failing action, such as a group with a non-numeric entityId, counts
                        // as a failure and the loop goes on.
                        e.printStackTrace()
                        L.e("[publish]---->", "executeSceneOnLocal===>" + e.message)
                        failCount++
                    }
                }
            }
            // Queued SIG mesh tasks start only after all actions are collected; their results
            // never touch the counters read below.
            startSigMeshTaskQueue()
            if (failCount > 0) {
                LightSceneExecuteTrackUtil.trackExecuteEvent(
                    "thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE",
                    sceneType, 2, 0, successCount, failCount
                )
            } else {
                LightSceneExecuteTrackUtil.trackExecuteEvent(
                    "thing_reI2KyjMECp8A2oYz2L7o9lCPAFjGmpO",
                    sceneType, 2, null
                )
            }
        }
        return LightExecuteStatus.EXECUTE_PUSH_COMPLETE
    }

    private fun executeSigMeshDevice(device: DeviceBean, dps: String?) {
        dps?.let {
            L.e("[publish]---->", "itemSigMeshTask add: ${device.name} >>>>> $it device: ${device.devId}")
            // Offline SIG mesh devices count as a failure and are not queued; online ones become
            // an ItemSigMeshTask sent later by startSigMeshTaskQueue.
            if (!device.isOnline) {
                L.e("[publish]---->", "${device.name} is offline")
                failCount++
                return
            }
            val task = ItemSigMeshTask(device, it, ItemSigMeshTaskCallback(device))
            sigMeshTasks.add(task)
        }
    }

    private fun executeSigMeshGroupDevice(devId: String, groupDevice: GroupBean, dps: String?): Boolean? {
        // Queues a SIG mesh group task carried by devId without an online check; null dps queues
        // nothing.
        return dps?.let {
            L.e("[publish]---->", "GroupSigMeshTask add: ${groupDevice.name}, ${groupDevice.localId} >>>>> $it device:$devId")
            sigMeshTasks.add(GroupSigMeshTask(devId, groupDevice, it, GroupSigMeshTaskCallback(groupDevice)))
        }
    }

    private fun fetchAndExecute(simpleBean: LightSceneDetailBean, gid: Long) {
        val code = simpleBean.code
        val sceneType = simpleBean.sceneType
        val localCallback = FetchAndExecuteLocalCallback(sceneType)
        // With a validated network and MQTT, the detail is fetched from the server for home gid
        // and falls back to the local store on failure; otherwise only the local store is read.
        if (isNetworkAvailable() && isMqttConnected()) {
            LightSceneDataManager.getInstance().fetchDetail(gid, code, FetchAndExecuteCallback(sceneType, code, localCallback))
        } else {
            LightSceneDataManager.getInstance().loadDetail(code, localCallback)
        }
    }

    /**
     * Keeps only keys the device lists in dpCodes. Example: {switch_led: true, bright_value: 500,
     * fan_speed: 2} for a light without fan_speed gives {switch_led: true, bright_value: 500}.
     */
    private fun filterPropertiesForDevice(
        deviceBean: DeviceBean,
        originalProperties: HashMap<String, Any?>
    ): HashMap<String, Any?> {
        val filteredProperties = HashMap<String, Any?>()
        for (entry in originalProperties.entries) {
            if (deviceBean.dpCodes.containsKey(entry.key)) {
                filteredProperties[entry.key] = entry.value
            }
        }
        return filteredProperties
    }

    /**
     * Builds one switch action per standard light device and light group in the room, with the
     * switch code set to isOn and ordered by displayOrder. Any exception before the final copy
     * leaves the returned list empty.
     */
    private fun getAllActions(roomId: String, isOn: Boolean): List<ThingLightSceneActionBean> {
        val list = ArrayList<ThingLightSceneActionBean>()
        try {
            val executeDataList = ArrayList<ExecuteData>()
            val homePlugin = PluginManager.service(IThingHomePlugin::class.java)

            val roomDeviceList = homePlugin?.getDataInstance()?.getRoomDeviceList(roomId.toLong())
            roomDeviceList?.forEach { device ->
                if (LightSceneExecuteUtil.isLightStandardDevice(device)) {
                    val action = ThingLightSceneActionBean()
                    action.entityId = device.devId
                    action.actionExecutor = "lightDevice"
                    action.executorProperty = hashMapOf()
                    // The switch code is chosen per device by LightDpUtil.getSwitchCode.
                    action.executorProperty[LightDpUtil.getSwitchCode(device)] = isOn
                    executeDataList.add(ExecuteData().apply {
                        displayOrder = device.displayOrder
                        this.action = action
                    })
                }
            }

            val roomGroupList = homePlugin?.getDataInstance()?.getRoomGroupList(roomId.toLong())
            roomGroupList?.forEach { group ->
                if (LightSceneExecuteUtil.isLightStandardGroup(group)) {
                    val action = ThingLightSceneActionBean()
                    action.entityId = group.id.toString()
                    action.actionExecutor = "lightGroup"
                    action.executorProperty = hashMapOf()
                    val deviceBeanList = LightSceneExecuteUtil.getDeviceBeanList(group.id)
                    if (!deviceBeanList.isNullOrEmpty()) {
                        // Groups in the virtual group list use the group switch code; other groups
                        // use their first member's switch code. A group with no members still gets
                        // an action, with an empty property map.
                        val switchCode = if (LightVirtualGroupIdListManager.getInstance()
                                .getGroupIdList().contains(group.id)
                        ) {
                            LightDpUtil.getGroupSwitchCode(deviceBeanList[0], group)
                        } else {
                            LightDpUtil.getSwitchCode(deviceBeanList[0])
                        }
                        action.executorProperty[switchCode] = isOn
                    }
                    executeDataList.add(ExecuteData().apply {
                        displayOrder = group.displayOrder
                        this.action = action
                    })
                }
            }
            if (executeDataList.size > 1) {
                // sortBy is stable, so with equal displayOrder devices stay ahead of groups.
                executeDataList.sortBy { it.displayOrder }
            }
            executeDataList.forEach { list.add(it.action) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Turns a scene detail into the list executeActual sends. Stored actions are kept only if
     * their executor is in EXECUTORS, their device or group is in the scene's room and they are
     * not music actions; raw dps are decoded in place. ALL_ON scenes ignore those actions and
     * switch every room light on.
     */
    private fun buildActions(detail: LightSceneDetailBean): List<ThingLightSceneActionBean> {
        val actions = ArrayList<ThingLightSceneActionBean>()
        if (detail.actions != null) {
            val deviceSet = mutableSetOf<String>()
            val groupSet = mutableSetOf<String>()
            val roomId = detail.parentRegionId
            // If the room id is not numeric both sets stay empty, so every lightDevice and
            // lightGroup action is dropped.
            val longOrNull = roomId.toLongOrNull()
            if (longOrNull != null) {
                ThingHomeSdk.getDataInstance().getRoomDeviceList(longOrNull)?.forEach {
                    deviceSet.add(it.devId)
                }
                ThingHomeSdk.getDataInstance().getRoomGroupList(longOrNull)?.forEach {
                    groupSet.add(it.id.toString())
                }
            }

            detail.actions.forEach { action ->
                if (EXECUTORS.contains(action.actionExecutor)) {
                    when (action.actionExecutor) {
                        "lightDevice" -> if (!deviceSet.contains(action.entityId)) {
                            L.i("[publish]---->", "${action.entityId} ${action.entityName} not in room ")
                            // return@forEach skips only this action.
                            return@forEach
                        }
                        "lightGroup" -> if (!groupSet.contains(action.entityId)) {
                            L.i("[publish]---->", "${action.entityId} ${action.entityName} not in room")
                            return@forEach
                        }
                    }
                    // Actions tagged with musicLibDataId are left out.
                    if (action.extraProperty == null || !action.extraProperty.containsKey("musicLibDataId")) {
                        if (action.actionExecutor == "lightDevice" || action.actionExecutor == "lightGroup") {
                            val properties = action.executorProperty as? HashMap<String, Any?>
                            decodeRawProperties(properties, action.entityId, action.actionExecutor)
                        }
                        actions.add(action)
                    } else {
                        L.i("[publish]---->", "${action.entityId} ${action.entityName} is music action")
                    }
                }
            }
        }
        val result = ArrayList<ThingLightSceneActionBean>()
        if (detail.subType == LightSceneSubType.ALL_ON) {
            result.addAll(getAllActions(detail.parentRegionId, true))
        } else {
            // Other subtypes switch off every room light the scene does not mention, then add each
            // scene action followed by a separate action that turns its switches on.
            val allActions = getAllActions(detail.parentRegionId, false)
            if (actions.isEmpty()) {
                result.addAll(allActions)
            } else {
                allActions.forEach { item ->
                    var found: ThingLightSceneActionBean? = null
                    actions.forEach {
                        // An off action is kept only when no scene action has the same entityId.
                        if (it.entityId == item.entityId) {
                            found = it
                            return@forEach
                        }
                    }
                    if (found == null) {
                        result.add(item)
                    }
                }
                // Example: lamps A, B and C in the room and a scene action for A with {switch_led:
                // false, bright_value: 800} give off for B, off for C, A with {bright_value: 800},
                // then A with {switch_led: true}; the switch value is always true, whatever the
                // scene stored.
                for (action in actions) {
                    val properties = action.executorProperty
                    // Actions with a null property map are left out of the result.
                    if (properties != null) {
                        // The switch dps are moved into a separate action sent after the scene dps
                        val offAction = ThingLightSceneActionBean()
                        offAction.actionExecutor = action.actionExecutor
                        offAction.entityId = action.entityId
                        val offProps = LinkedHashMap<String, Any?>()
                        if (action.executorProperty.containsKey("switch_led")) {
                            offProps["switch_led"] = true
                            action.executorProperty.remove("switch_led")
                        }
                        if (action.executorProperty.containsKey("led_switch")) {
                            offProps["led_switch"] = true
                            action.executorProperty.remove("led_switch")
                        }
                        // Custom switch codes recognised by LightSwitchUtils.checkSwitchCustomize
                        // move the same way; removing through the iterator avoids a concurrent
                        // modification error.
                        val iterator = properties.entries.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            if (LightSwitchUtils.checkSwitchCustomize(entry.key)) {
                                offProps[entry.key] = true
                                iterator.remove()
                            }
                        }
                        offAction.executorProperty = offProps
                        result.add(action)
                        result.add(offAction)
                    }
                }
            }
        }
        return result
    }

    /**
     * True only when the device plugin and its server instance both exist and report a server
     * connection.
     */
    private fun isMqttConnected(): Boolean {
        val devicePlugin: IThingDevicePlugin? = PluginManager.service(IThingDevicePlugin::class.java)
        return (devicePlugin != null) && (devicePlugin.serverInstance != null) 
            && devicePlugin.serverInstance.isServerConnect
    }

    /**
     * True only if the active network has the validated capability; a missing service, no active
     * network or any exception gives false.
     */
    private fun isNetworkAvailable(): Boolean {
        var isAvailable = false
        try {
            val application = MicroContext.b()
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val network = connectivityManager?.activeNetwork
            val networkCapabilities = connectivityManager?.getNetworkCapabilities(network)
            isAvailable = (networkCapabilities != null)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isAvailable
    }

    /**
     * Step keys whose string values executeOnlyLocalDimming converts from base64 to hex.
     */
    private fun isStepKey(entry: MutableMap.MutableEntry<String, Any?>): Boolean {
        return TextUtils.equals(entry.key, "hue_step")
                || TextUtils.equals(entry.key, "temperature_step")
                || TextUtils.equals(entry.key, "bright_step")
    }

    /**
     * Maps bean.type onto the preview enum by value; an unmatched type falls back to Single.
     */
    private fun previewCloud(bean: LightingScenePreviewBean, listener: PreviewListener?) {
        val types = ThingLightScenePreviewType.values()
        var previewType = ThingLightScenePreviewType.Single
        for (type in types) {
            if (bean.type == type.value) {
                previewType = type
                break
            }
        }
        ThingLightSceneSdk.getThingLightSceneManagerInstance().previewLightScene(
            LightSceneUtil.getCurrentFamilyId(),
            bean.actions, bean.parentRegionId, previewType,
            PreviewCloudCallback(listener)
        )
    }

    /**
     * A null detail is tracked as a failed run. A scene with delay actions that cannot reach the
     * cloud shows a toast but still runs; buildActions drops its delay actions.
     */
    private fun handleSceneDetail(detail: LightSceneDetailBean?, sceneType: Int) {
        if (detail != null) {
            JSON.toJSONString(detail)
            if (!isDetailExecutable(detail)) {
                val app = MicroContext.b()
                ToastUtil.c(app, app.getString(R.string.sceneStringResId))
            }
            executeNormal(detail)
        } else {
            LightSceneExecuteTrackUtil.trackExecuteEvent(
                "thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", sceneType, 0, 0
            )
        }
    }

    /**
     * Converts values of raw-typed dps from base64 to hex in the given map, using the device's
     * schema or, for a group, its first member's schema. Unknown entities, a null map and non-raw
     * codes are left unchanged.
     */
    private fun decodeRawProperties(
        properties: HashMap<String, Any?>?,
        entityId: String,
        executorType: String
    ) {
        if (executorType == "lightDevice") {
            val device = LightSceneExecuteUtil.getDeviceBean(entityId)
            device?.let {
                val schemaMap = it.productBean.schemaInfo.dpCodeSchemaMap
                properties?.forEach { entry ->
                    if (schemaMap.containsKey(entry.key)) {
                        val schemaBean = schemaMap[entry.key]
                        if (schemaBean?.type == "raw") {
                            val value = LightDpUtil.base64ToHex(entry.value.toString())
                            properties[entry.key] = value
                        }
                    }
                }
            }
        } else if (executorType == "lightGroup") {
            // toLong throws for a non-numeric group id; buildActions has no catch, so
            // executeNormal tracks the whole run as failed.
            val group = LightSceneExecuteUtil.getGroupBean(entityId.toLong())
            group?.let {
                val devices = LightSceneExecuteUtil.getDeviceBeanList(it.id)
                if (!devices.isNullOrEmpty()) {
                    val schemaMap = devices[0].productBean.schemaInfo.dpCodeSchemaMap
                    properties?.forEach { entry ->
                        if (schemaMap.containsKey(entry.key)) {
                            val schemaBean = schemaMap[entry.key]
                            if (schemaBean?.type == "raw") {
                                val value = LightDpUtil.base64ToHex(entry.value.toString())
                                properties[entry.key] = value
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showDebugToast(isCloud: Boolean) {
        // Shown only while GlobalConfig.a is true; posted to the main looper because executeActual
        // runs on an IO thread.
        if (GlobalConfig.a) {
            val message = if (isCloud) "=========== Cloud ==========" else "========> LOCAL <======="
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(MicroContext.b(), message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun startSigMeshTaskQueue() {
        // Each call makes a new queue, adds the collected tasks in order and starts it, even when
        // it is empty.
        val taskQueue = SigMeshTaskQueue()
        L.i("[publish]---->", "startSigMeshTaskQueue size:${sigMeshTasks.size}")
        sigMeshTasks.forEach { taskQueue.addTask(it) }
        taskQueue.start()
    }

    /**
     * Sends locally only if the device, or its communication parent when one exists, is online
     * locally and either ignoreCloudOnline is true or the device itself is offline in the cloud.
     * Example: parent locally online, device cloud online, ignoreCloudOnline false, so it returns
     * without sending.
     */
    private fun supplementDeviceForCloud(
        device: DeviceBean,
        dps: String?,
        ignoreCloudOnline: Boolean
    ) {
        val communicationId = device.communicationId
        val parentDevice = if (communicationId != null)
            LightSceneExecuteUtil.getDeviceBean(communicationId)
        else null

        if (parentDevice != null) {
            if (!parentDevice.isLocalOnline || !ignoreCloudOnline && device.isCloudOnline) {
                return
            }
        } else {
            if (!device.isLocalOnline || !ignoreCloudOnline && device.isCloudOnline) {
                return
            }
        }
        executeCommonDevice(device, dps)
    }

    /**
     * Supplements one action locally, always requiring the device to be cloud offline unless
     * ignoreCloudOnline. SIG and Bluetooth mesh devices must also be online locally, single BLE
     * and beacon devices need no local check, and every other device goes through
     * supplementDeviceForCloud.
     */
    private fun supplementActionForCloud(action: ThingLightSceneActionBean, ignoreCloudOnline: Boolean) {
        if (action.actionExecutor != "lightGroup" && action.actionExecutor != "deviceGroupDpIssue") {
            val device = LightSceneExecuteUtil.getDeviceBean(action.entityId)
            device?.let { dev ->
                val dps = if (action.actionExecutor == "lightDevice") {
                    LightDpUtil.toJsonDps(action.executorProperty, dev.schemaMap)
                } else {
                    JSON.toJSONString(action.executorProperty)
                }
                if (dev.isSigMesh && dev.isLocalOnline && (ignoreCloudOnline || !dev.isCloudOnline)) {
                    executeSigMeshDevice(dev, dps)
                } else if (dev.isBlueMesh && dev.isLocalOnline && (ignoreCloudOnline || !dev.isCloudOnline)) {
                    executeMeshDevice(dev, dps)
                } else if ((dev.isSingleBle || dev.isBeacon) && (ignoreCloudOnline || !dev.isCloudOnline)) {
                    executeCommonDevice(dev, dps)
                } else {
                    supplementDeviceForCloud(dev, dps, ignoreCloudOnline)
                }
            }
        } else {
            // A group is sent only if some member is a mesh, BLE or beacon device offline in the
            // cloud (or ignoreCloudOnline is true), or the group is in the virtual group list; a
            // null member list sends nothing.
            var shouldExecute = false
            val devices = LightSceneExecuteUtil.getDeviceBeanList(action.entityId.toLong())
            if (devices != null) {
                devices.forEach {
                    if ((it.isSigMesh || it.isBlueMesh || it.isSingleBle || it.isBeacon)
                        && (ignoreCloudOnline || !it.isCloudOnline)
                    ) {
                        shouldExecute = true
                        // return@forEach moves on to the next member rather than stopping, which
                        // leaves the outcome the same.
                        return@forEach
                    }
                }
                val groupIdList = LightVirtualGroupIdListManager.getInstance().getGroupIdList()
                if (groupIdList.contains(action.entityId.toLong())) {
                    shouldExecute = true
                }
            }
            if (shouldExecute) {
                if (action.actionExecutor == "lightGroup") {
                    executeLightGroupAction(action)
                } else {
                    executeDeviceGroupAction(action)
                }
            }
        }
    }

    @Synchronized
    private fun supplementActionsForCloud(
        actions: List<ThingLightSceneActionBean>,
        ignoreCloudOnline: Boolean
    ) {
        // The shared SIG mesh task list is cleared before new tasks are collected and then run as
        // one queue. Overlapping executions share this list and the counters, so collection runs
        // under this object's lock.
        sigMeshTasks.clear()
        actions.forEach {
            JSON.toJSONString(it)
            supplementActionForCloud(it, ignoreCloudOnline)
        }
        startSigMeshTaskQueue()
    }

    /**
     * False only when the scene has delay actions and the cloud is unreachable; a scene with no
     * actions counts as executable.
     */
    @SuppressLint("MissingPermission")
    private fun isDetailExecutable(detail: LightSceneDetailBean): Boolean {
        val delayActions = detail.actions?.filter { it.actionExecutor == "delay" }
        return delayActions.isNullOrEmpty() || (isNetworkAvailable() && isMqttConnected())
    }

    /**
     * Triggers a linkage stored in a SIG mesh instead of sending each action. The room's devices
     * and its groups' members are collected; the first one online over SIG mesh sends
     * operateLinkage with the scene id through its mesh, and the method stops.
     */
    private fun distributedBluetoothLocalExecute(
        actions: List<ThingLightSceneActionBean>,
        id: Int?,
        roomId: String
    ) {
        val deviceBeanList = ThingHomeSdk.getDataInstance().getRoomDeviceList(roomId.toLong())
        val groupBeanList = ThingHomeSdk.getDataInstance().getRoomGroupList(roomId.toLong())
        groupBeanList.forEach {
            val deviceBeanList2 = LightSceneExecuteUtil.getDeviceBeanList(it.id)
            if (deviceBeanList2 != null) {
                deviceBeanList.addAll(deviceBeanList2.toMutableList())
            }
        }

        // With no room devices the actions are searched instead; for a group action the last SIG
        // mesh online member's meshId wins, and the first action that yields a mesh id triggers
        // the linkage.
        if (deviceBeanList.isEmpty()) {
            L.e("[publish]---->", "distributedBluetoothLocalExecute roomDeviceList is empty, use action list")
            for (action in actions) {
                var meshId = ""
                when (action.actionExecutor) {
                    "lightGroup" -> {
                        val deviceBeanList3 = LightSceneExecuteUtil.getDeviceBeanList(
                            action.entityId.toLong()
                        )
                        deviceBeanList3?.forEach { device ->
                            if (device.getCommunicationOnline(CommunicationEnum.SIGMESH)) {
                                meshId = device.meshId ?: ""
                            }
                        }
                    }
                    "lightDevice" -> {
                        val bean = LightSceneExecuteUtil.getDeviceBean(action.entityId)
                        if (bean != null && bean.getCommunicationOnline(CommunicationEnum.SIGMESH)) {
                            meshId = bean.meshId ?: ""
                        }
                    }
                }

                if (meshId.isNotEmpty()) {
                    // A null id is sent as 0.
                    ThingOSMesh.getSigMeshControl(meshId).operateLinkage(
                        "ffff", id ?: 0, 2, DistributedBluetoothLocalExecuteCallback2()
                    )
                    break
                }
            }
            return
        }

        // Trigger the linkage through the first device online in the SIG mesh
        for (device in deviceBeanList) {
            if (device.getCommunicationOnline(CommunicationEnum.SIGMESH)) {
                val meshId = device.meshId
                ThingOSMesh.getSigMeshControl(meshId ?: "").operateLinkage(
                    "ffff", id ?: 0, 2, DistributedBluetoothLocalExecuteCallback()
                )
                return
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun executeActual(
        code: String,
        id: Int?,
        roomId: String,
        actions: List<ThingLightSceneActionBean>,
        sceneType: Int?
    ): LightExecuteStatus {
        // Local when either the network is not validated or MQTT is down. The log line runs both
        // checks again, so its values can differ from the ones used here.
        val isDoLocal = !isNetworkAvailable() || !isMqttConnected()
        L.i("[publish]---->", "mqtt connect:${isMqttConnected()}, network:${isNetworkAvailable()}, old network:${ThingNetworkUtils.isNetworkConnected()}")
        val result: LightExecuteStatus
        if (isDoLocal) {
            result = executeSceneOnLocal(id, roomId, actions, sceneType)
        } else {
            result = executeSceneOnCloudWidthSupplement(code, actions, sceneType)
        }
        // The debug toast names the path that was taken.
        showDebugToast(!isDoLocal)
        return result
    }

    /**
     * Switches every standard light in the room off on an IO thread, tracked as scene type 2; no
     * id is passed, so the distributed linkage path is never taken.
     */
    private fun executeAllOff(code: String, roomId: String) {
        Observable.create<Int> { emitter ->
            try {
                executeActual(code, null, roomId, getAllActions(roomId, false), 2)
                emitter.onNext(0)
            } catch (e: Exception) {
                LightSceneExecuteTrackUtil.trackExecuteEvent(
                    "thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", 2, 0, 0
                )
                e.printStackTrace()
            }
        }.subscribeOn(Schedulers.io()).subscribe { }
    }

    /**
     * Switches every standard light in the room on on an IO thread, tracked as scene type 1; with
     * a null id the distributed linkage path is never taken.
     */
    private fun executeAllOn(code: String, roomId: String) {
        Observable.create<Int> { emitter ->
            try {
                executeActual(code, null, roomId, getAllActions(roomId, true), 1)
                emitter.onNext(0)
            } catch (e: Exception) {
                LightSceneExecuteTrackUtil.trackExecuteEvent(
                    "thing_tRCN76hUIUImo9jfS1ZnLr0OhkmzqbKE", 1, 0, 0
                )
                e.printStackTrace()
            }
        }.subscribeOn(Schedulers.io()).subscribe { }
    }
}
