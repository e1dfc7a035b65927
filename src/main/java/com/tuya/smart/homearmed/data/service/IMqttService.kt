/*
 * Declares a realtime messaging service. connectChannel suspends and returns a coroutine Channel
 * of HomeEvent. The other calls attach or detach gateway and protocol listeners for a given home,
 * and publish an arm mode whose outcome comes back through a callback.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import kotlinx.coroutines.channels.Channel
import unnamed.HomeEvent

interface IMqttService : IService {

    suspend fun connectChannel(): Channel<HomeEvent>


    /**
     * The listener is nullable in every register and unregister call.
     */
    fun unregisterGatewayListener(currentHomeId: Long, listener: ITuyaGatewayListener?)

    fun registerGatewayListener(currentHomeId: Long, listener: ITuyaGatewayListener?)

    fun registerProtocolListener(currentHomeId: Long, listener: ITuyaProtocolListener?)

    fun publishArmMode(currentHomeId: Long, homeMode: String?, status: ArmModeStatus?, callback: ITuyaResultCallback<Boolean>?)

    fun unregisterProtocolListener(currentHomeId: Long, protocolListener: ITuyaProtocolListener?)

}
