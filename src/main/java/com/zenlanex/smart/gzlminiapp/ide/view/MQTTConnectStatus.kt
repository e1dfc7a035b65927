package com.zenlanex.smart.gzlminiapp.ide.view

/**
 * The IDE debug link's MQTT connection state, as the floating debug view shows it.
 */
enum class MQTTConnectStatus {
    connected,
    unconected
}
