package com.calverex.smart.scene.execute.model

/**
 * The channel a command went out on, as the execution's records name it.
 */
internal enum class ProtocolType(val value: String) {
  PROTOCOL_TCP("tcp"),
  PROTOCOL_MQTT("mqtt"),
  PROTOCOL_ZIGBEE("zigbee"),
  PROTOCOL_MESH("mesh"),
  PROTOCOL_SIG_MESH("sigmesh"),
  PROTOCOL_BLE("ble"),
  PROTOCOL_BEACON("beacon"),
  PROTOCOL_UNKNOW("unknow"),
}
