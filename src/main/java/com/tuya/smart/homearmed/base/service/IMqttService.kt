/*
 * Suspend getters hand out channels for MQTT messages and for nullable armed states.
 */
package com.tuya.smart.homearmed.base.service

import kotlinx.coroutines.channels.Channel
import unnamed.ArmedState
import unnamed.MqttMessage

interface IMqttService : IService {
    suspend fun getMessageChannel(): Channel<MqttMessage>

    suspend fun getEventChannel(): Channel<ArmedState?>
}
