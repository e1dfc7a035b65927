/*
 * Turns MQTT retain-channel messages of protocol 8257 into a Flow of AIRecommendDataChange events.
 * Collecting the flow registers a listener on the device plugin's MQTT channel. The listener
 * parses matching messages and sends them into the flow, and cancelling the collection unregisters
 * it. Each collector gets its own listener.
 */
package com.calverex.smart.ai.aiassistant.business

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.channels.ProducerScope

object MqttSubscribe {

    private const val TAG = "AI_LOG_MqttSubscribe"

    /**
     * Returns null when the device plugin service is not available; registration and
     * unregistration are then both skipped and the flow emits nothing.
     */
    private fun getMqttChannel(): IThingMqttChannel? {
        return PluginManager.service(IThingDevicePlugin::class.java)?.mqttChannelInstance
    }

    fun loadAIRecommendDataChangeFlow(): Flow<AIRecommendDataChange> = channelFlow<AIRecommendDataChange> {
        // Create a listener instance separately to facilitate unregistration after the collection is complete.
        val listener = IThingMqttRetainChannelListener { mqttMessageBean ->
            dispatchMqtt8257(mqttMessageBean)
        }

        try {
            getMqttChannel()?.registerMqttRetainChannelListener(listener)
            L.i(
                TAG,
                "start monitorAIRecommendDataUpdateMqtt8257."
            )

            // Keep Channel Active, Avoid Terminal Collection
            awaitCancellation()
        } finally {
            // Runs when the collector is cancelled, since awaitCancellation never returns
            // normally; the channel is looked up again here.
            getMqttChannel()?.unRegisterMqttRetainChannelListener(listener)
            L.e(
                TAG,
                "monitorAIRecommendDataUpdateMqtt8257 close."
            )
        }
    }

    private fun ProducerScope<AIRecommendDataChange>.dispatchMqtt8257(msgBean: MqttMessageBean?) {
        if (msgBean == null || msgBean.protocol != 8257) {
            return
        }
        val type = msgBean.data?.get("type") as? String ?: ""
        L.i(
            TAG,
            "receive protocol: 8257, type=$type, data=${msgBean.data}"
        )
        // Messages whose type is missing or matches no ProtocolTypeEnum command are dropped here;
        // for example, type "upd" is dropped.
        val protocolType = ProtocolTypeEnum.getByValue(type) ?: return
        if (protocolType in ProtocolTypeEnum.values()) {
            "id: ${msgBean.dataId}, fromCloud: ${msgBean.isFromCloud}, data: ${msgBean.data}"
            val data = msgBean.data?.getJSONObject("data")
            // The inner data object supplies gid as rid and its own type as rType; each falls back
            // to empty when it is absent or not a string.
            val rid = data?.get("gid") as? String ?: ""
            val rType = data?.get("type") as? String ?: ""

            // trySend does not suspend inside the listener callback. When the channel is closed or
            // its buffer is full it fails, and the event is only logged and dropped.
            val result = trySend(AIRecommendDataChange(protocolType, rid, rType))
            if (result.isFailure) {
                val t = result.exceptionOrNull()
                L.e(
                    TAG,
                    "monitorMqtt8257 onAIRecommendDataChange{rId: $rid} Downstream has been cancelled or failed, t: ${
                        t?.message
                    }",
                    t
                )
            }
        }
    }
}
