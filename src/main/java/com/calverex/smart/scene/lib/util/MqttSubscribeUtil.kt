/*
 * Turns scene events into cold Kotlin flows. One source is callbacks from an execute service; the
 * other is protocol-400 messages on the device plugin's MQTT retain channel. Each function builds
 * a callbackFlow that registers a fresh listener when collection starts and unregisters that same
 * listener in awaitClose when collection stops, so every collector has its own registration. The
 * three MQTT flows each receive every retain-channel message, keep only one messageType, and read
 * its nested "data" object into a model. Absent or mistyped fields become "" or -1.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.api.service.SceneChangeCallback
import com.calverex.smart.scene.model.home.DelayJobChange
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.scene.model.home.RecommendSceneUpdateModel
import com.calverex.smart.scene.model.home.SceneChangeTypeV1
import com.calverex.smart.scene.model.home.SceneChangeV1
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Utility exposing scene-related MQTT messages as flows
 */
object MqttSubscribeUtil {

    // Looked up from the device plugin on every access
    private val mqttChannel: IThingMqttChannel?
        get() = fetchMqttChannel()

    /**
     * Returns null when the device plugin service is not available or has no MQTT channel; callers
     * then skip registration.
     */
    private fun fetchMqttChannel(): IThingMqttChannel? {
        return PluginManager.service(IThingDevicePlugin::class.java)?.mqttChannelInstance
    }

    /**
     * Observable flow for Scene Change events
     */
    fun loadSceneChange(executeService: IExecuteService): Flow<SceneChangeV1> {
        // The block runs once per collector, so two collectors register two separate callbacks on
        // the execute service.
        return callbackFlow {
            val callback = object : SceneChangeCallback {
                override fun onEnableScene(sceneId: String) {
                    // trySend does not suspend: if the channel is closed or its buffer is full,
                    // the result is a failure, the event is dropped, and only the log line below
                    // records it.
                    val result = trySend(SceneChangeV1(sceneId, SceneChangeTypeV1.SCENE_ENABLE))
                    if (result.isFailure) {
                        val t = result.exceptionOrNull()
                        L.e("MqttSubscribe", "onEnableScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${t?.message}", t)
                    }
                }

                // Same send-or-log pattern as onEnableScene, tagged SCENE_DISABLE.
                override fun onDisableScene(sceneId: String) {
                    val result = trySend(SceneChangeV1(sceneId, SceneChangeTypeV1.SCENE_DISABLE))
                    if (result.isFailure) {
                        val t = result.exceptionOrNull()
                        L.e("MqttSubscribe", "onDisableScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${t?.message}", t)
                    }
                }

                // Same send-or-log pattern, tagged SCENE_ADD.
                override fun onAddScene(sceneId: String) {
                    val result = trySend(SceneChangeV1(sceneId, SceneChangeTypeV1.SCENE_ADD))
                    if (result.isFailure) {
                        val t = result.exceptionOrNull()
                        L.e("MqttSubscribe", "onAddScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${t?.message}", t)
                    }
                }

                // Same send-or-log pattern, tagged SCENE_UPDATE.
                override fun onUpdateScene(sceneId: String) {
                    val result = trySend(SceneChangeV1(sceneId, SceneChangeTypeV1.SCENE_UPDATE))
                    if (result.isFailure) {
                        val t = result.exceptionOrNull()
                        L.e("MqttSubscribe", "onUpdateScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${t?.message}", t)
                    }
                }

                // Same send-or-log pattern, tagged SCENE_DELETE.
                override fun onDeleteScene(sceneId: String) {
                    val result = trySend(SceneChangeV1(sceneId, SceneChangeTypeV1.SCENE_DELETE))
                    if (result.isFailure) {
                        val t = result.exceptionOrNull()
                        L.e("MqttSubscribe", "onDeleteScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${t?.message}", t)
                    }
                }
            }

            // Registration happens only after the callback object is complete, so no event can
            // reach a half-built listener.
            executeService.registerDeviceMqttListener(callback)
            L.i("MqttSubscribe", "registerDeviceMqttListener to monitor scene change mqtt.")

            // awaitClose suspends the producer until the collector cancels or the channel closes;
            // without it callbackFlow would end immediately and report an error.
            awaitClose {
                L.e("MqttSubscribe", "monitor scene change mqtt close, unRegisterSceneChangeMqttListener!")
                // The callback passed here must be the same instance that was registered.
                executeService.unRegisterDeviceMqttListener(callback)
            }
        }
    }

    /**
     * Observable flow for Scene Update (Local Takeover) events
     */
    fun loadSceneUpdate(): Flow<SceneUpdateModel> {
        return callbackFlow {
            // Invoked for every retain-channel message; anything with a protocol other than 400,
            // or a null message, is ignored without logging.
            val mqttRetainChannelListener = IThingMqttRetainChannelListener { mqttMessageBean ->
                if (mqttMessageBean?.protocol == 400) {
                    // The payload is two levels deep: the outer "data" object carries messageType
                    // plus an inner "data" object with the fields read below.
                    val messageBean = mqttMessageBean.data?.getJSONObject("data")
                    // A missing or non-string messageType becomes "", which matches none of the
                    // types these flows accept.
                    val messageType = messageBean?.get("messageType") as? String ?: ""
                    L.i("MqttSubscribe", "receive protocol: 400, $messageType")
                    // Only local-rule takeover messages are emitted; other protocol-400 types are
                    // logged above and then dropped.
                    if (messageType == "local_rule_take_over") {
                        val data = messageBean?.getJSONObject("data")
                        val ownerId = data?.get("ownerId") as? String ?: ""
                        val gwId = data?.get("gwId") as? String ?: ""
                        // The value must already be an Int; a Long or string in the JSON, such as
                        // "2", yields -1 rather than being converted.
                        val linkageType = data?.get("linkageType") as? Int ?: -1
                        val ruleId = data?.get("ruleId") as? String ?: ""
                        val result = trySend(
                            SceneUpdateModel(
                                ownerId = ownerId,
                                gwId = gwId,
                                linkageType = linkageType,
                                ruleId = ruleId,
                                messageType = messageType
                            )
                        )
                        if (result.isFailure) {
                            val t = result.exceptionOrNull()
                            L.e("MqttSubscribe", "monitorMqtt400 onSceneUpdate{ruleId: $ruleId} Downstream has been cancelled or failed, t: ${t?.message}", t)
                        }
                    }
                }
            }
            // The getter looks the channel up now; if it is null, nothing is registered and the
            // flow emits nothing while staying open until cancelled.
            mqttChannel?.registerMqttRetainChannelListener(mqttRetainChannelListener)
            L.i("MqttSubscribe", "start monitorSceneUpdateMqtt400.")

            awaitClose {
                // Removes the same listener instance registered above, using a fresh channel
                // lookup.
                mqttChannel?.unRegisterMqttRetainChannelListener(mqttRetainChannelListener)
                L.e("MqttSubscribe", "monitorSceneUpdateMqtt400 close.")
            }
        }
    }

    /**
     * Observable flow for Delayed Job Update events
     */
    fun loadExecutionDelayJobChange(): Flow<DelayJobChange> {
        return callbackFlow {
            val mqttRetainChannelListener = IThingMqttRetainChannelListener { mqttMessageBean ->
                if (mqttMessageBean?.protocol == 400) {
                    // Same two-level payload layout as the takeover flow.
                    val messageBean = mqttMessageBean.data?.getJSONObject("data")
                    val messageType = messageBean?.get("messageType") as? String ?: ""
                    L.i("MqttSubscribe", "receive protocol: 400, $messageType")
                    // Only rule timer operations are handled here; the other 400 types are left to
                    // the sibling flows' own listeners.
                    if (messageType == "rule_timer_operate") {
                        val data = messageBean?.getJSONObject("data")
                        val ownerId = data?.get("ownerId") as? String ?: ""
                        val ruleId = data?.get("ruleId") as? String ?: ""
                        // Kept nullable so that a missing or non-Int operateType falls into the
                        // else branch below.
                        val operateType = data?.get("operateType") as? Int
                        // Maps codes to change types. For example, 1 gives EXECUTION_JOB_ADD, 2
                        // gives EXECUTION_JOB_DELETE, and 3 or absent gives null.
                        val delayJobChangeType = when (operateType) {
                            1 -> DelayJobChangeType.EXECUTION_JOB_ADD
                            2 -> DelayJobChangeType.EXECUTION_JOB_DELETE
                            else -> null
                        }
                        // Messages with an unmapped operateType are dropped without a log entry.
                        if (delayJobChangeType != null) {
                            val result = trySend(
                                DelayJobChange(ownerId, ruleId, delayJobChangeType)
                            )
                            if (result.isFailure) {
                                val t = result.exceptionOrNull()
                                L.e("MqttSubscribe", "monitorMqtt400 onExecutionDelayJobUpdate{ruleId: $ruleId} Downstream has been cancelled or failed, t: ${t?.message}", t)
                            }
                        }
                    }
                }
            }
            // Registers a listener separate from the one in loadSceneUpdate; each collected flow
            // filters the shared message stream independently.
            mqttChannel?.registerMqttRetainChannelListener(mqttRetainChannelListener)
            L.i("MqttSubscribe", "start monitorExecutionDelayJobUpdateMqtt400.")

            // Unregisters this flow's listener when its collector stops.
            awaitClose {
                mqttChannel?.unRegisterMqttRetainChannelListener(mqttRetainChannelListener)
                L.e("MqttSubscribe", "monitorExecutionDelayJobUpdateMqtt400 close.")
            }
        }
    }

    /**
     * Observable flow for Recommend Scene Update events
     */
    fun loadRecommendSceneUpdate(): Flow<RecommendSceneUpdateModel> {
        return callbackFlow {
            val mqttRetainChannelListener = IThingMqttRetainChannelListener { mqttMessageBean ->
                if (mqttMessageBean?.protocol == 400) {
                    // Same two-level payload layout as the other protocol-400 flows.
                    val messageBean = mqttMessageBean.data?.getJSONObject("data")
                    val messageType = messageBean?.get("messageType") as? String ?: ""
                    L.i("MqttSubscribe", "receive protocol: 400, $messageType")
                    // Only recommendation operations pass; the message's own messageType is copied
                    // into the model unchanged.
                    if (messageType == "recommend_operate") {
                        val data = messageBean?.getJSONObject("data")
                        val ownerId = data?.get("ownerId") as? String ?: ""
                        // Unlike the delay-job flow, operateType is passed through raw. Any Int
                        // value is emitted as-is, and a missing or non-Int value becomes -1.
                        val operateType = data?.get("operateType") as? Int ?: -1
                        val recommendId = data?.get("recommendId") as? String ?: ""
                        
                        val result = trySend(
                            RecommendSceneUpdateModel(
                                ownerId = ownerId,
                                recommendId = recommendId,
                                messageType = messageType,
                                operateType = operateType
                            )
                        )
                        if (result.isFailure) {
                            val t = result.exceptionOrNull()
                            L.e("MqttSubscribe", "monitorMqtt400 RecommendSceneUpdate{recommendId: $recommendId} Downstream has been cancelled or failed, t: ${t?.message}", t)
                        }
                    }
                }
            }
            // As with the other MQTT flows, a null channel means no registration and no emissions.
            mqttChannel?.registerMqttRetainChannelListener(mqttRetainChannelListener)
            L.i("MqttSubscribe", "start monitorRecommendSceneUpdateMqtt400.")

            // Uses the same listener instance that was registered for this collector.
            awaitClose {
                mqttChannel?.unRegisterMqttRetainChannelListener(mqttRetainChannelListener)
                L.e("MqttSubscribe", "monitorRecommendSceneUpdateMqtt400 close.")
            }
        }
    }

}
