/*
 * Decides how a scene's actions run and reports command outcomes. ExecuteScene.execute first calls
 * preExecute, then takes one of four routes: a gateway-side scene when gwId is set, a fully local
 * run, a cloud call followed by local supplementing for devices that are not cloud online, or a
 * cloud-only call. Local routes either queue device data points into one batch call, publish
 * group, mesh or infrared commands, or trigger zigbee sub-scenes one at a time. Each command's
 * IResultCallback feeds ExecuteAnalysisUtil.record, startExecute marks which route began, and
 * zigbeeSuccesses carries completed zigbee scenes across calls.
 */
package com.calverex.smart.scene.execute

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.utils.ThingBleUtil
import com.calverex.smart.base.utils.ThingNetworkUtils
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteType
import com.calverex.smart.scene.execute.model.ProtocolType
import com.calverex.smart.scene.execute.model.SDKStatus
import com.calverex.smart.scene.execute.model.TargetType
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.localExecuteArray
import com.calverex.smart.scene.model.constant.newLocalExecuteArray
import com.calverex.smart.scene.model.constant.supplementLocalExecuteArray
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BatchExecutionDps
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.utils.NumberUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * If any action uses one of these executors, containsBatchExecutor makes execute skip every local
 * route and go straight to the cloud-only call.
 */
private val batchExecutorNames: List<String> = listOf(
    "ruleLightTrigger",
    "armedState",
    "batchControl",
    "aiAction",
    "spaceControl",
    "spaceBatchControl",
    "standardBatchControl"
)

/**
 * Returns true when every action's executor is locally executable and either all target devices
 * are local online, or at least one is and the app has no network. Example: two dpIssue actions
 * with one device local online, one not, and the network up gives false; the same with the network
 * down gives true. An empty list passes both all checks and returns true.
 */
private fun canExecuteOnLocal(actions: List<SceneAction>): Boolean {
    val allLocalExecute = actions.all { it.actionExecutor in localExecuteArray }
    L.i("ExecuteScene.execute", "all actionExecutor can local exec? $allLocalExecute")

    if (!allLocalExecute) {
        return false
    }

    val allLocalOnline = actions.all { isActionDeviceLocalOnline(it) }
    L.i("ExecuteScene.execute", "all dev local online? $allLocalOnline")
    if (!allLocalOnline) {
        val anyDevLocalOnline = actions.any { isActionDeviceLocalOnline(it) }
        L.i("ExecuteScene.execute", "exist dev local online? $anyDevLocalOnline")
        if (!anyDevLocalOnline) {
            return false
        }

        // A partly reachable scene stays local only when the app has no network; with the network
        // up this returns false, which sends execute to the cloud route with local supplementing.
        val appNetUnavailable = !ThingNetworkUtils.isNetworkAvailable()
        L.e("ExecuteScene.execute", "app network unavailable? $appNetUnavailable")
        if (!appNetUnavailable) {
            return false
        }
    }

    return true
}

/**
 * True only for a device that is local online but not cloud online. The flags come from the device
 * found under communicationId, and fall back to the given bean when communicationId is null or
 * that lookup finds nothing. Example: the found device is local online and cloud offline, so the
 * result is true whatever the passed bean's own flags say.
 */
private fun isLocalOnlyOnline(device: DeviceBean): Boolean {
    val findDeviceBean =
        device.communicationId?.let { DeviceUtil.findDevice(it) }
    return if (findDeviceBean != null) {
        val isLocalOnline = findDeviceBean.isLocalOnline
        if (!isLocalOnline || findDeviceBean.isCloudOnline) {
            false
        } else {
            true
        }
    } else {
        val isLocalOnline2 = device.isLocalOnline
        if (!isLocalOnline2 || device.isCloudOnline) {
            false
        } else {
            true
        }
    }
}

/**
 * For dpIssue and irIssueVii, entityId is used as a device id string and looked up directly. For
 * any other executor, entityId is parsed as a long and checked through isLocalOnlineById.
 */
private fun isActionDeviceLocalOnline(executeAction: SceneAction): Boolean {
    return if (executeAction.actionExecutor == "irIssueVii" || executeAction.actionExecutor == "dpIssue") {
        val findDeviceBean = DeviceUtil.findDevice(executeAction.entityId)
        findDeviceBean != null && DeviceUtil.isLocalOnlineDevice(findDeviceBean)
    } else {
        DeviceUtil.isLocalOnlineById(NumberUtils.parseLong(executeAction.entityId))
    }
}

/**
 * True only when extraProperty is present and non-empty and holds non-empty sid, gid and gwId
 * strings; a missing key becomes an empty string and so fails. These are the three values
 * executeZigbeeActionsOnLocal later sends to the gateway.
 */
internal fun hasStandardSceneIds(action: SceneAction): Boolean {
    val standardSceneInfo = action.extraProperty?.takeIf { it.isNotEmpty() }?.let { extraProperty ->
        StandardSceneInfo(
            extraProperty["sid"] as String? ?: "",
            extraProperty["gid"] as String? ?: "",
            extraProperty["gwId"] as String? ?: ""
        )
    } ?: return false
    return standardSceneInfo.gwId.isNotEmpty()
            && standardSceneInfo.gid.isNotEmpty()
            && standardSceneInfo.sid.isNotEmpty()
}

private fun containsBatchExecutor(actions: List<SceneAction>): Boolean {
    return actions.any { it.actionExecutor in batchExecutorNames }
}

/**
 * Every action must target a known zigbee sub device and carry full standard scene ids. One
 * unknown device or missing id sends executeLocalActions to the per-action route, and an empty
 * list yields true.
 */
private fun allZigbeeSubDevices(actions: List<SceneAction>): Boolean {
    return actions.all { action ->
        val dev = DeviceUtil.findDevice(action.entityId)
        dev?.isZigBeeSubDev == true && hasStandardSceneIds(action)
    }
}

/**
 * Runs locally the actions for devices that may not be cloud reachable. Only executors in
 * supplementLocalExecuteArray are considered, and group actions are handed to
 * executeGroupOnLocalIfNeeded. Device actions are queued only when their device is found and
 * passes the reachability test below. All queued commands go out in one executeBatchDps call after
 * the loop; actions for unknown devices are skipped without a record.
 */
private fun supplementLocalExecute(executeScene: ExecuteScene) {
    val batchExecutionDpsList: MutableList<BatchExecutionDps> = mutableListOf()
    executeScene.actions.asSequence()
        .filter { it.actionExecutor in supplementLocalExecuteArray }
        .forEach { action ->
            if (action.actionExecutor == "deviceGroupDpIssue") {
                executeGroupOnLocalIfNeeded(action)
                return@forEach
            }

            val devId = action.entityId
            val dev = DeviceUtil.findDevice(devId)
            val dps = action.executorProperty?.let { JSONObject(it) }?.toString()
            dev?.let {
                // && binds tighter than ||, so this reads: isSigMesh or isBlueMesh devices that
                // are local online and cloud offline; or isSingleBle or isBeacon devices that are
                // cloud offline, whatever their local flag; or any device isLocalOnlyOnline
                // accepts. Example: a beacon with isCloudOnline false is queued even when
                // isLocalOnline is false.
                if (dev.isSigMesh
                    && dev.isLocalOnline
                    && !dev.isCloudOnline
                    || dev.isBlueMesh
                    && dev.isLocalOnline
                    && !dev.isCloudOnline
                    || ((dev.isSingleBle || dev.isBeacon)
                            && !dev.isCloudOnline)
                    || isLocalOnlyOnline(dev)
                ) {
                    // The callback records under action.id rather than devId, so analysis entries
                    // match the scene action. The protocol type is computed from dev when the
                    // callback fires.
                    if (batchExecutionDpsList.add(
                            BatchExecutionDps(
                                devId,
                                dps,
                                object : IResultCallback {
                                    override fun onError(code: String?, error: String?) {
                                        L.e(
                                            "ExecuteScene.execute",
                                            "devId: $devId, execute dps failed in batch queue. " +
                                                    "code: $code, error: $error"
                                        )
                                        ExecuteAnalysisUtil.record(
                                            action.id,
                                            TargetType.TARGET_DEVICE.value,
                                            SDKStatus.STATUS_FAILURE.value,
                                            getProtocolType(dev).value
                                        )
                                    }

                                    override fun onSuccess() {
                                        L.i(
                                            "ExecuteScene.execute",
                                            "devId: $devId, execute dps suc in batch queue."
                                        )
                                        ExecuteAnalysisUtil.record(
                                            action.id,
                                            TargetType.TARGET_DEVICE.value,
                                            SDKStatus.STATUS_SUCCESS.value,
                                            getProtocolType(dev).value
                                        )
                                    }
                                })
                        )
                    ) {
                        L.i("ExecuteScene.execute", "devId: $devId add to batch execute list.")
                    }
                } else {
                    L.i("ExecuteScene.execute", "devId: $devId can't supplement local execute.")
                }
            }
        }
    executeBatchDps(batchExecutionDpsList)
}

/**
 * The removed check runs first, so when both checks would hold, EXECUTE_ALL_REMOVE is returned.
 * Only when neither check hits may execute go on.
 */
suspend fun ExecuteScene.preExecute(): ExecuteStatus {
    return when {
        allDevicesRemoved() -> ExecuteStatus.EXECUTE_ALL_REMOVE
        isAnyDeviceOffline() -> ExecuteStatus.EXECUTE_ALL_OFFLINE
        else -> ExecuteStatus.EXECUTE_CAN_DO
    }
}

/**
 * Sends all queued device commands in one call to the execute service; an empty list makes no
 * service call at all.
 */
private fun executeBatchDps(
    batchExecutionDpsList: List<BatchExecutionDps>
) {
    if (batchExecutionDpsList.isNotEmpty()) {
        L.i(
            "ExecuteScene.execute",
            "executeSceneOnLocal, batch execute list size: ${batchExecutionDpsList.size}"
        )
        DeviceUtil.getServices()
            .getExecuteService()
            .executeBatchDps(batchExecutionDpsList, 2)
    }

}

/**
 * Runs the scene and returns its status; the caller-supplied cloud function is invoked only on the
 * cloud routes. Local routes are allowed only when deviceValidation is true and no batch executor
 * is present. Among them, a non-empty gwId goes to the gateway scene; otherwise canExecuteOnLocal
 * picks between fully local and cloud plus supplement. Every other case runs cloud only.
 */
suspend fun ExecuteScene.execute(
    executeSceneOnCloud: suspend (String, List<SceneAction>) -> ExecuteStatus
): ExecuteStatus {
            val preExecuteStatus = preExecute()
            // A blocked scene is recorded and returned without any command being sent.
            if (preExecuteStatus != ExecuteStatus.EXECUTE_CAN_DO) {
                ExecuteAnalysisUtil.recordStatus(sceneId, preExecuteStatus)
                L.e(
                    "ExecuteScene.execute",
                    "scene{ $sceneId } not execute! status: $preExecuteStatus"
                )
                return preExecuteStatus
            }

            val isExecuteSucc =
                if (deviceValidation && !containsBatchExecutor(actions)) {
                    gwId?.let {
                        if (it.isNotEmpty()) {
                            L.i(
                                "ExecuteScene.execute",
                                "newLocalScene execute. gwId: $gwId, newLocalScene? $newLocalScene"
                            )
                            // This return leaves execute directly, so the recordStatus and log at
                            // the end are not reached on the gateway-scene route.
                            return executeNewLocalScene(this)
                        }
                    }
                    if (canExecuteOnLocal(actions)) {
                        L.i("ExecuteScene.execute", "local scene execute.")
                        executeLocalActions(actions)
                    } else {
                        L.i("ExecuteScene.execute", "cloud scene execute & supplement local scene execute.")
                        executeSceneOnCloudWithSupplementInternal(
                            this,
                            executeSceneOnCloud
                        )
                    }
                } else {
                    L.i("ExecuteScene.execute", "cloud scene execute.")
                    executeOnlineSceneOnCloud(this, executeSceneOnCloud)
                }

            // Stores the route's status for the scene. The local route and the supplement route
            // always reach here with EXECUTE_PUSH_COMPLETE, since their device results arrive
            // later through callbacks.
            ExecuteAnalysisUtil.recordStatus(sceneId, isExecuteSucc)
            L.i("ExecuteScene.execute", "scene{ $sceneId } executed!")
            return isExecuteSucc
}

/**
 * Publishes dps to the whole group through the execute service. Unless groupType is 2 or it is a
 * beacon group, it also sends the same dps to each member device in the group cache. A null dps
 * sends nothing. Each member's result is recorded under the same actionId with PROTOCOL_UNKNOW, so
 * one action can produce several records.
 */
private fun publishGroupDps(
    actionId: String,
    groupDevice: GroupBean,
    dps: String?
) {
    if (dps == null) {
        return
    }
    L.i("ExecuteScene.execute", "groupPublishDps, groupId: ${groupDevice.id}")
    DeviceUtil.getServices()
        .getExecuteService()
        .publishGroupDps(groupDevice.id, dps, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                ExecuteAnalysisUtil.record(
                    actionId,
                    TargetType.TARGET_GROUP.value,
                    SDKStatus.STATUS_FAILURE.value,
                    ProtocolType.PROTOCOL_ZIGBEE.value
                )
            }

            override fun onSuccess() {
                ExecuteAnalysisUtil.record(
                    actionId,
                    TargetType.TARGET_GROUP.value,
                    SDKStatus.STATUS_SUCCESS.value,
                    ProtocolType.PROTOCOL_ZIGBEE.value
                )
            }
        })
    if (groupDevice.groupType == 2 || groupDevice.isBeaconGroup) {
        return
    }

    L.i("ExecuteScene.execute", "groupId: ${groupDevice.id}, publishDpsByDevices")
    // Members come from the group plugin's cache. A null list sends nothing further, and a member
    // with a null devId is addressed as an empty string.
    val groupCacheList = PluginManager.service(IThingGroupPlugin::class.java)
        .groupCacheInstance
        .getDeviceBeanList(groupDevice.id)
    groupCacheList?.forEach { groupDeviceBean ->
        L.i(
            "ExecuteScene.execute",
            "groupId: ${groupDevice.id}, publishDps: $dps, dev: ${groupDeviceBean.devId}"
        )
        DeviceUtil.getServices()
            .getExecuteService()
            .publishDps(groupDeviceBean.devId ?: "", dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.record(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_UNKNOW.value
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.record(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_UNKNOW.value
                    )
                }
            })
    }
}

/**
 * Routes a group action by its mesh data. A blank meshId uses publishGroupDps; otherwise groupType
 * 1 uses publishMeshGroupDps, 3 uses publishSigMeshGroupDps, and any other value falls back to
 * publishGroupDps. An unknown group id sends and records nothing.
 */
private fun executeDeviceGroupOnLocal(
    action: SceneAction
) {
    val groupDevice = DeviceUtil.findGroup(NumberUtils.parseLong(action.entityId))
    val dps = action.executorProperty?.let { JSONObject(it) }?.toString()

    groupDevice?.let {
        L.i(
            "ExecuteScene.execute",
            "executeDeviceGroupOnLocal, groupId: ${action.entityId}, meshId: ${groupDevice.meshId}, groupType: ${groupDevice.groupType}"
        )
        if (groupDevice.meshId.isNullOrBlank()) {
            publishGroupDps(action.id, groupDevice, dps)
        } else when (groupDevice.groupType) {
            1 -> publishMeshGroupDps(action.id, groupDevice, dps)
            3 -> publishSigMeshGroupDps(action.id, groupDevice, dps)
            else -> publishGroupDps(action.id, groupDevice, dps)
        }
    }
}

/**
 * Only an irIssueVii action for a known device publishes anything. The device found under its
 * communicationId is passed as the gateway to publishSubDeviceDps. reportDps is the extraProperty
 * "dps" map as JSON, or an empty JSON object when that entry is absent.
 */
private fun executeInfraredOnLocal(action: SceneAction) {
    L.i("ExecuteScene", "actionExecutor: ${action.actionExecutor}")
    L.i("ExecuteScene.execute", "actionExecutor: ${action.actionExecutor}")

    val actionDps = action.executorProperty?.let { JSONObject(it).toString() }
    val reportDps =
        action.extraProperty?.let { extraProperty ->
            extraProperty["dps"]?.let { JSONObject(it as Map<*, *>).toString() }
        } ?: JSONObject().toString()
    val dev = DeviceUtil.findDevice(action.entityId)
    if (dev != null && action.actionExecutor == "irIssueVii") {
        // If no device is found under communicationId, nothing is published and nothing is
        // recorded for this action.
        val gw = DeviceUtil.findDevice(dev.communicationId)
        gw?.apply {
            publishInfraredDps(action.id, gw, dev, actionDps, reportDps)
        }

        L.i("ExecuteScene", "type: irv")
        L.i("ExecuteScene.execute", "type: irv")
    }
}

/**
 * Sends actionDps to the device through gateway gw with publishSubDeviceDps, always recording
 * PROTOCOL_TCP. The target type is infrared when the device is an infrared sub device, and device
 * otherwise. A null actionDps sends nothing, and a null reportDps becomes an empty JSON object.
 */
private fun publishInfraredDps(
    actionId: String,
    gw: DeviceBean,
    device: DeviceBean,
    actionDps: String?,
    reportDps: String?
) {
    if (actionDps == null) {
        return
    }
    val targetType = if (device.isInfraredSubDev) {
        TargetType.TARGET_INFRARE.value
    } else {
        TargetType.TARGET_DEVICE.value
    }
    val protocolType = ProtocolType.PROTOCOL_TCP.value
    L.i(
        "ExecuteScene.execute",
        "infraredPublishDps, gwId: ${gw.devId}, devId: ${device.devId}"
    )
    DeviceUtil.getServices()
        .getExecuteService()
        .publishSubDeviceDps(
            gw.devId ?: "",
            device.devId ?: "",
            actionDps,
            reportDps ?: JSONObject().toString(),
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.record(
                        actionId,
                        targetType,
                        SDKStatus.STATUS_FAILURE.value,
                        protocolType
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.record(
                        actionId,
                        targetType,
                        SDKStatus.STATUS_SUCCESS.value,
                        protocolType
                    )
                }
            })
}

/**
 * Sends dps to a mesh group addressed by meshId, localId and category through publishMeshDps,
 * recording results as a group on PROTOCOL_MESH. Null fields become empty strings, and a null dps
 * sends nothing.
 */
private fun publishMeshGroupDps(
    actionId: String,
    groupDevice: GroupBean,
    dps: String?
) {
    if (dps == null) {
        return
    }
    DeviceUtil.getServices()
        .getExecuteService()
        .publishMeshDps(
            groupDevice.meshId ?: "",
            groupDevice.localId ?: "",
            groupDevice.category ?: "",
            dps,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.record(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_MESH.value
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.record(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_MESH.value
                    )
                }
            }
        )
}

/**
 * Runs the scene on a gateway on Dispatchers.IO. The gateway and its LAN, MQTT and BLE state come
 * from scene.gwId, or, when that is empty, from the first action in newLocalExecuteArray whose
 * device is known. The route is then picked in order: LAN online or standard-scene support uses
 * executeNewLocalSceneForLocalOnline, else MQTT online uses executeNewLocalSceneForMqtt, else
 * supplementLocalExecute. Example: with LAN offline, BLE online with the capability check passing,
 * and MQTT online, the first route is still taken.
 */
private suspend fun executeNewLocalScene(scene: ExecuteScene): ExecuteStatus = withContext(Dispatchers.IO) {
    var localOnline = false
    var mqttOnline = false
    var supportStandardScene = false
    var targetZigbeeGwId: String? = null

    ExecuteAnalysisUtil.startExecute(ExecuteType.EXECUTE_LOCAL.value)

    val sceneGwId = scene.gwId
    if (sceneGwId.isNullOrEmpty()) {
        // The first action that can run as a new local scene decides the gateway
        for (action in scene.actions) {
            // The loop stops at the first qualifying action whose device is known; qualifying
            // actions with unknown devices are passed over.
            if (action.actionExecutor in newLocalExecuteArray) {
                val targetDev = DeviceUtil.findDevice(action.entityId) ?: continue
                targetZigbeeGwId = targetDev.communicationId
                localOnline = targetDev.isLocalOnline
                mqttOnline = targetDev.isCloudOnline
                // When the device is not its own communication node, the online flags are read
                // from the device under communicationId, if that device is known; otherwise the
                // device's own flags stand.
                if (targetZigbeeGwId != targetDev.devId) {
                    val dev = targetDev.communicationId?.let { zigbeeGwId ->
                        DeviceUtil.findDevice(zigbeeGwId)
                    }
                    dev?.let {
                        localOnline = dev.getCommunicationOnline(CommunicationEnum.LAN)
                        mqttOnline = dev.getCommunicationOnline(CommunicationEnum.MQTT)
                    }
                }
                break
            }

        }
    } else {
        targetZigbeeGwId = scene.gwId
        // An unknown gateway ends the run as EXECUTE_PUSH_COMPLETE without sending anything.
        val gwDev = DeviceUtil.findDevice(sceneGwId)
            ?: return@withContext ExecuteStatus.EXECUTE_PUSH_COMPLETE
        localOnline = gwDev.getCommunicationOnline(CommunicationEnum.LAN)
        mqttOnline = gwDev.getCommunicationOnline(CommunicationEnum.MQTT)
        // supportStandardScene needs both a BLE connection to the gateway and the capability check
        // on its bluetoothCapability to pass.
        val supportBle =
            ThingBleUtil.parseBleDeviceCapability(gwDev.deviceBizPropBean?.bluetoothCapability, 19)
        supportStandardScene = gwDev.getCommunicationOnline(CommunicationEnum.BLE) && supportBle
    }

    // If no gateway id was found, for example because no action qualifies, the run ends as
    // EXECUTE_PUSH_COMPLETE with nothing sent.
    val gwId = targetZigbeeGwId ?: return@withContext ExecuteStatus.EXECUTE_PUSH_COMPLETE
    if (localOnline || supportStandardScene) {
        L.i("ExecuteScene.execute", "newLocalScene execute by tcp.")
        executeNewLocalSceneForLocalOnline(gwId, scene.sceneId, scene.actions)
    } else if (mqttOnline) {
        L.i("ExecuteScene.execute", "newLocalScene execute by mqtt.")
        executeNewLocalSceneForMqtt(gwId, scene.sceneId, scene.actions)
    } else {
        L.i("ExecuteScene.execute", "newLocalScene execute by local.")
        // With the gateway unreachable by LAN and MQTT, device-by-device local supplementing is
        // tried instead, and its results arrive only through callbacks.
        supplementLocalExecute(scene)
        ExecuteStatus.EXECUTE_PUSH_COMPLETE
    }
}

/**
 * Calls stopGatewayScene on the gateway and suspends until its callback fires. The callback must
 * call exactly one of its methods, once: resuming a plain suspendCoroutine twice throws, and no
 * call leaves the caller suspended. Every action is recorded as a gateway target on PROTOCOL_TCP.
 * Error code "11005" yields EXECUTE_PUSH_FAIL; any other error, or success, yields
 * EXECUTE_PUSH_COMPLETE.
 */
private suspend fun executeNewLocalSceneForLocalOnline(
    meshId: String,
    sceneId: String,
    actions: List<SceneAction>
): ExecuteStatus = suspendCoroutine { continuation ->
    DeviceUtil.getServices()
        .getExecuteService()
        .stopGatewayScene(meshId, sceneId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.e(
                    "ExecuteScene.execute",
                    "executeNewLocalSceneForLocalOnline onError,code:$code,error:$error"
                )
                for (action in actions) {
                    ExecuteAnalysisUtil.record(
                        action.id,
                        TargetType.TARGET_GATEWAY.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_TCP.value
                    )
                }
                if (code == "11005") {
                    continuation.resume(ExecuteStatus.EXECUTE_PUSH_FAIL)
                } else {
                    continuation.resume(ExecuteStatus.EXECUTE_PUSH_COMPLETE)
                }
            }

            override fun onSuccess() {
                for (action in actions) {
                    ExecuteAnalysisUtil.record(
                        action.id,
                        TargetType.TARGET_GATEWAY.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_TCP.value
                    )
                }
                continuation.resume(ExecuteStatus.EXECUTE_PUSH_COMPLETE)
            }
        })
}

/**
 * Same pattern as executeNewLocalSceneForLocalOnline, but it calls triggerGatewayScene and records
 * PROTOCOL_MQTT. Here error code "6000" is the only one that yields EXECUTE_PUSH_FAIL.
 */
private suspend fun executeNewLocalSceneForMqtt(
    meshId: String,
    sceneId: String,
    actions: List<SceneAction>
): ExecuteStatus = suspendCoroutine { continuation ->
    DeviceUtil.getServices().getExecuteService().triggerGatewayScene(
        meshId,
        sceneId,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.e(
                    "ExecuteScene.execute",
                    "executeNewLocalSceneForMqtt onError,code:$code,error:$error"
                )
                for (action in actions) {
                    ExecuteAnalysisUtil.record(
                        action.id,
                        TargetType.TARGET_GATEWAY.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_MQTT.value
                    )
                }
                if (code == "6000") {
                    continuation.resume(ExecuteStatus.EXECUTE_PUSH_FAIL)
                } else {
                    continuation.resume(ExecuteStatus.EXECUTE_PUSH_COMPLETE)
                }
            }

            override fun onSuccess() {
                for (action in actions) {
                    ExecuteAnalysisUtil.record(
                        action.id,
                        TargetType.TARGET_GATEWAY.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_MQTT.value
                    )
                }
                continuation.resume(ExecuteStatus.EXECUTE_PUSH_COMPLETE)
            }
        }
    )
}

/**
 * Returns the cloud function's status unchanged; any Exception it throws is logged and turned into
 * EXECUTE_EXCEPTION.
 */
private suspend fun executeOnlineSceneOnCloud(
    executeScene: ExecuteScene,
    executeSceneOnCloud: suspend (String, List<SceneAction>) -> ExecuteStatus
): ExecuteStatus {
    ExecuteAnalysisUtil.startExecute(ExecuteType.EXECUTE_CLOUD.value)
    return try {
        executeSceneOnCloud(
            executeScene.sceneId,
            executeScene.actions
        )
    } catch (e: Exception) {
        L.e("ExecuteScene.execute", e.message, e)
        ExecuteStatus.EXECUTE_EXCEPTION
    }
}

/**
 * Calls the cloud function but ignores its status and only logs an exception. It then always runs
 * supplementLocalExecute, so devices passing the local reachability test still get their commands.
 * The result is always EXECUTE_PUSH_COMPLETE.
 */
private suspend fun executeSceneOnCloudWithSupplementInternal(
    executeScene: ExecuteScene,
    executeSceneOnCloud: suspend (String, List<SceneAction>) -> ExecuteStatus
): ExecuteStatus {
    ExecuteAnalysisUtil.startExecute(ExecuteType.EXECUTE_CLOUD.value)

    try {
        executeSceneOnCloud(
            executeScene.sceneId,
            executeScene.actions
        )
    } catch (e: Exception) {
        L.e("ExecuteScene.execute", e.message, e)
    }
    supplementLocalExecute(executeScene)
    return ExecuteStatus.EXECUTE_PUSH_COMPLETE
}

/**
 * Takes the zigbee scene route only when allZigbeeSubDevices holds for the whole list, and
 * otherwise handles actions one by one. It returns EXECUTE_PUSH_COMPLETE once commands are
 * dispatched, not when devices confirm, although the zigbee route does wait for each sub-scene
 * callback.
 */
private suspend fun executeLocalActions(actions: List<SceneAction>): ExecuteStatus {
    ExecuteAnalysisUtil.startExecute(ExecuteType.EXECUTE_LOCAL.value)
    if (allZigbeeSubDevices(actions)) {
        L.i("ExecuteScene.execute", "executeZigbeeSceneOnLocal")
        executeZigbeeActionsOnLocal(actions)
    } else {
        executeActionsOnLocal(actions)
    }
    return ExecuteStatus.EXECUTE_PUSH_COMPLETE
}

/**
 * Handles three executors: group actions publish at once, irIssueVii actions take the infrared
 * path, and dpIssue actions are queued for a single batch call after the loop. Any other executor
 * is ignored. The dpIssue protocol type is fixed when the action is queued, falling back to
 * PROTOCOL_UNKNOW for an unknown device, which is still queued by its id.
 */
private fun executeActionsOnLocal(actions: List<SceneAction>) {
    val batchExecutionDpsList: MutableList<BatchExecutionDps> = mutableListOf()
    for (action in actions) {
        var dev: DeviceBean? = null
        when (action.actionExecutor) {
            "deviceGroupDpIssue" -> {
                executeDeviceGroupOnLocal(action)
                continue
            }
            "irIssueVii" -> {
                executeInfraredOnLocal(action)
                continue
            }

            "dpIssue" -> {
                val devId = action.entityId
                dev = DeviceUtil.findDevice(devId)
                val protocolType = dev?.let { dev ->
                    getProtocolType(dev).value
                } ?: ProtocolType.PROTOCOL_UNKNOW.value

                val dps = action.executorProperty
                    ?.let { JSONObject(it).toString() }
                if (batchExecutionDpsList.add(
                        BatchExecutionDps(
                            devId,
                            dps,
                            object : IResultCallback {

                                override fun onError(code: String?, error: String?) {
                                    L.e(
                                        "ExecuteScene.execute",
                                        "devId: $devId, execute dps failed " +
                                                "in batch queue. code: $code, error: $error"
                                    )
                                    ExecuteAnalysisUtil.record(
                                        action.id,
                                        TargetType.TARGET_DEVICE.value,
                                        SDKStatus.STATUS_FAILURE.value,
                                        protocolType
                                    )
                                }

                                override fun onSuccess() {
                                    L.i(
                                        "ExecuteScene.execute",
                                        "devId: $devId, execute dps suc in batch queue."
                                    )
                                    ExecuteAnalysisUtil.record(
                                        action.id,
                                        TargetType.TARGET_DEVICE.value,
                                        SDKStatus.STATUS_SUCCESS.value,
                                        protocolType
                                    )
                                }
                            })
                    )
                ) {
                    L.i("ExecuteScene.execute", "devId: $devId add to batch execute list.")
                }

            }
        }
    }
    executeBatchDps(batchExecutionDpsList)
}

/**
 * Like publishMeshGroupDps, but sends through publishMeshDpsRetry and records PROTOCOL_SIG_MESH.
 */
private fun publishSigMeshGroupDps(
    actionId: String,
    groupDevice: GroupBean,
    dps: String?
) {
    if (dps == null) {
        return
    }
    DeviceUtil.getServices()
        .getExecuteService()
        .publishMeshDpsRetry(
            groupDevice.meshId ?: "",
            groupDevice.localId ?: "",
            groupDevice.category ?: "",
            dps,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.record(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_SIG_MESH.value
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.record(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_SIG_MESH.value
                    )
                }
            }
        )
}

/**
 * Each action's gateway call is awaited before the next one starts, and actions without a full
 * gid, sid and gwId are skipped without a record. A (gid, sid) pair already in
 * ExecuteAnalysisUtil.zigbeeSuccesses is recorded as success without a call. Example: for two
 * actions sharing gid and sid, if the first call succeeds, the second is recorded from the set; if
 * the first fails, the second calls again.
 */
private suspend fun executeZigbeeActionsOnLocal(
    actions: List<SceneAction>
) {
    // Sequential execution
    for (action in actions) {
        val extraProperty = action.extraProperty ?: continue
        val gid = extraProperty["gid"] as? String ?: ""
        val sid = extraProperty["sid"] as? String ?: ""
        val gwId = extraProperty["gwId"] as? String ?: ""

        if (sid.isEmpty() || gid.isEmpty() || gwId.isEmpty()) {
            continue
        }

        if (Pair(gid, sid) in ExecuteAnalysisUtil.zigbeeSuccesses) {
            L.i(
                "ExecuteScene.execute",
                "target{ actionId: ${action.id} }: successful earlier."
            )
            ExecuteAnalysisUtil.record(
                action.id,
                TargetType.TARGET_GATEWAY.value,
                SDKStatus.STATUS_SUCCESS.value,
                ProtocolType.PROTOCOL_ZIGBEE.value
            )
            continue
        }
        // A thrown exception is logged and the loop moves on to the next action. Failures reported
        // through the callback show only as a logged result of false.
        try {
            val result = executeZigbeeAction(action, gwId, gid, sid)
            L.i(
                "ExecuteScene.execute",
                "target{ actionId: ${action.id} }: executeZigbeeSceneOnLocalInternal" +
                        "{gwId: $gwId, gid: $gid, sid: $sid} result: $result"
            )
        } catch (e: Exception) {
            L.e(
                "ExecuteScene.execute",
                "target{ actionId: ${action.id} }: executeZigbeeSceneOnLocalInternal exception, " +
                        "${e.message}", e
            )
        }
    }
    L.i("ExecuteScene.execute", "executeZigbeeSceneOnLocal complete.")
}

/**
 * Wraps executeSubGroupScene in a cancellable suspension, resuming true on success and false on
 * error. Success adds (gid, sid) to zigbeeSuccesses before resuming, which lets later actions with
 * the same pair skip the call.
 */
private suspend fun executeZigbeeAction(
    action: SceneAction,
    gwId: String,
    gid: String,
    sid: String
): Boolean =
    suspendCancellableCoroutine { continuation ->
        val callback = object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                ExecuteAnalysisUtil.record(
                    action.id,
                    TargetType.TARGET_GATEWAY.value,
                    SDKStatus.STATUS_FAILURE.value,
                    ProtocolType.PROTOCOL_ZIGBEE.value
                )
                continuation.resume(false, null)
            }

            override fun onSuccess() {
                ExecuteAnalysisUtil.record(
                    action.id,
                    TargetType.TARGET_GATEWAY.value,
                    SDKStatus.STATUS_SUCCESS.value,
                    ProtocolType.PROTOCOL_ZIGBEE.value
                )
                ExecuteAnalysisUtil.zigbeeSuccesses.add(Pair(gid, sid))
                continuation.resume(true, null)
            }
        }
        DeviceUtil.getServices().getExecuteService().executeSubGroupScene(
            gwId,
            gid,
            sid,
            callback
        )
    }


/**
 * Flags are checked in this order, so a device with several flags set gets the first match. For
 * example, isSigMesh and isSingleBle both true gives PROTOCOL_SIG_MESH.
 */
private fun getProtocolType(dev: DeviceBean) =
    when {
        dev.isSigMesh -> ProtocolType.PROTOCOL_SIG_MESH
        dev.isBlueMesh -> ProtocolType.PROTOCOL_MESH
        dev.isSingleBle -> ProtocolType.PROTOCOL_BLE
        dev.isBeacon -> ProtocolType.PROTOCOL_BEACON
        else -> ProtocolType.PROTOCOL_UNKNOW
    }

/**
 * Publishes the group action locally only if at least one member is isSigMesh, isBlueMesh,
 * isSingleBle or isBeacon and not cloud online. A null or empty member list, or all members cloud
 * online, sends nothing.
 */
private fun executeGroupOnLocalIfNeeded(
    action: SceneAction
) {
    if (action.actionExecutor != "deviceGroupDpIssue") {
        return
    }
    val groupDevices = DeviceUtil.findGroupDevices(NumberUtils.parseLong(action.entityId))
    var hasLocalExecutableSubDevice = false
    groupDevices?.forEach { dev ->
        if ((dev.isSigMesh || dev.isBlueMesh || dev.isSingleBle || dev.isBeacon)
                && !dev.isCloudOnline) {
            hasLocalExecutableSubDevice = true
        }
    }
    if (hasLocalExecutableSubDevice) {
        executeDeviceGroupOnLocal(action)
    }
}
