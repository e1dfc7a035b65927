/*
 * Returns a new MqttRepository on every call, and can be passed directly to lazy.
 */
package com.tuya.smart.homearmed.protection.viewmodel

import unnamed.MqttRepository

internal object MqttRepositoryFactory : () -> MqttRepository {
    override fun invoke() = createMqttRepository()

    private fun createMqttRepository() = MqttRepository()
}
