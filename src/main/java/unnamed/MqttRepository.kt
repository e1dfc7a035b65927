package unnamed

/** The security pages' MQTT link under the name the protection view model imports. */
typealias MqttRepository = com.tuya.smart.homearmed.data.repository.MqttRepository
