/*
 * Turns MQTT retain-channel messages with protocol 8259 into a cold Flow of
 * AIPodcastRecommendDataChange values. Each collection registers its own listener on the device
 * plugin's MQTT channel. That listener parses matching messages and pushes them into the
 * channelFlow. Cancelling the collector ends awaitCancellation, and the finally block unregisters
 * the listener. If the plugin or its channel is absent, nothing is registered and the flow simply
 * suspends until it is cancelled.
 */
package com.calverex.smart.ai.podcast.business

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

private const val TAG = "AI_PODCAST_MqttSubscribe"

object MqttSubscribe {

    private fun getMqttChannel() : IThingMqttChannel?{
        return PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)?.mqttChannelInstance
    }

    fun loadAIPodcastRecommendDataChangeFlow(): Flow<AIPodcastRecommendDataChange> = channelFlow {
        fun onMqttMessage(scope: ProducerScope<AIPodcastRecommendDataChange>, bean: MqttMessageBean?) {
            if (bean != null && bean.protocol == 8259) {
                // Reads data.type as an Int. A missing or non-Int value becomes -1, which
                // getByValue maps to null, so the message is dropped on the next line.
                val type = bean.data?.getJSONObject("data")?.get("type") as? Int ?: -1
                L.i(TAG, "receive protocol: 8259, type=$type, data=${bean.data}")
                val protocolTypeEnum = ProtocolTypeEnum.getByValue(type) ?: return
                if (ProtocolTypeEnum.values().contains(protocolTypeEnum)) {
                    val jsonObject = bean.data?.getJSONObject("data")
                    val rId = jsonObject?.get("id") as? String ?: ""
                    val progressType = jsonObject?.get("type") as? String ?: ""
                    // trySend does not suspend, because the listener callback is not a coroutine.
                    // If the channel is already closed, the change is lost and only logged.
                    scope.trySend(AIPodcastRecommendDataChange(protocolTypeEnum, rId, progressType))
                        .onFailure {
                            L.e(TAG, "monitorMqtt8259 onAIPodcastRecommendDataChange{rId: $rId} Downstream has been cancelled or failed, t: ${it?.message}", it)
                        }
                }
            }
        }
        val listener = IThingMqttRetainChannelListener { bean ->
            // 接收Mqtt8259消息
            onMqttMessage(this@channelFlow, bean)
        }
        try {
            getMqttChannel()?.registerMqttRetainChannelListener(listener)
            L.i(TAG, "start monitorAIPodcastRecommendDataUpdateMqtt8259.")
            // Keeps the producer suspended so that the listener stays registered for as long as
            // the flow is being collected.
            awaitCancellation()
        } finally {
            getMqttChannel()?.unRegisterMqttRetainChannelListener(listener)
            L.e(TAG, "monitorAIPodcastRecommendDataUpdateMqtt8259 close.")
        }
    }
}
