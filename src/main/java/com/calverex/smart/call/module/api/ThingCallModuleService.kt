/*
 * Declares the abstract call service that a concrete MicroService subclass must implement. It
 * reports whether a call is active and whether it is connected, and it places outgoing calls whose
 * outcome arrives through the success or failure callback rather than a return value. Incoming
 * call signalling is handed to dispatchCall, and message and interface providers are registered
 * under a category string.
 */
package com.calverex.smart.call.module.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.message.ICallMessageHandlerProvider
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider

abstract class ThingCallModuleService : MicroService() {
    /**
     *  呼叫是否在线
     */
    abstract fun isCallActive(): Boolean

    /**
     * 呼叫是否接通
     */
    abstract fun isCallConnected(): Boolean

    /**
     * 主动拨打电话
     * @param targetId 被叫ID
     * @param timeout 拨打呼叫的超时时间
     */
    abstract fun startCall(
        targetId: String,
        timeout: Long,
        extra: Map<String, Any>,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit,
    )

    /**
     * 处理收到的呼叫控制信息
     * @param call 信令信息
     */
    abstract fun dispatchCall(call: ThingCall)

    /**
     * 注册视图层
     */
    abstract fun registerProviders(
        category: String,
        messageProvider: ICallMessageHandlerProvider,
        interfaceProvider: ICallInterfaceProvider
    )
}
