package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HomeClient
import com.google.home.HomeDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * What a device control works with: the client, the device, the scope its upstream writes run in,
 * the dispatcher its collectors run on and the device types it was matched by.
 */
class DeviceControlContext(
    val homeClient: HomeClient,
    val device: HomeDevice,
    val coroutineScope: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher,
    val devTypes: List<DeviceTypeFactory<out DeviceType>>,
) {
    fun dispatcher(): CoroutineDispatcher = ioDispatcher

    fun homeDevice(): HomeDevice = device
}
