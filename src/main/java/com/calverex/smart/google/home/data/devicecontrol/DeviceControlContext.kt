package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HomeClient
import com.google.home.HomeDevice
import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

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

    val dispatcher: CoroutineDispatcher get() = ioDispatcher

    /** The device as the app's plug-in lists it: its id is the home SDK's device id. */
    val deviceInfo: GHAHomeDevice by lazy {
        GHAHomeDevice().apply {
            devId = device.d()
            name = device.name
        }
    }

    fun homeDevice(): HomeDevice = device

    /** The context that the control's collectors run in. */
    fun getCoroutineContextElement(): CoroutineContext = ioDispatcher
}
