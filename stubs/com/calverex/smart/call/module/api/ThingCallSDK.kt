// Stand-in for the call module's SDK (the maker's call SDK, which the first commit lacks and no
// registry serves): a call service in this process, with no device behind it. Receivers added to it
// get the RTC call pushes; a call dispatched to it goes to the provider registered for its kind,
// whose screen then adds itself to the call and hears the call's state and end. No device answers,
// so a call only changes state when the code itself reports it.
package com.calverex.smart.call.module.api

import com.calverex.smart.call.centercontrol.tactic.RTCMessageReceiverListener
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.pushcenter.bean.PushCenterBean
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ThingCallSDK {
    private val service = CallModelService()

    fun getCallModelService(): CallModelService? = service
}

class CallModelService {
    private val providers = ConcurrentHashMap<String, ICallInterfaceProvider>()
    private val receivers = CopyOnWriteArrayList<RTCMessageReceiverListener>()
    private val interfaces = ConcurrentHashMap<String, CopyOnWriteArrayList<ICallInterface>>()

    fun registerProvider(category: String, provider: ICallInterfaceProvider) {
        providers[category] = provider
    }

    fun unregisterProvider(category: String) {
        providers.remove(category)
    }

    fun addMessageReceiver(receiver: RTCMessageReceiverListener) {
        if (!receivers.contains(receiver)) receivers.add(receiver)
    }

    fun removeMessageReceiver(receiver: RTCMessageReceiverListener) {
        receivers.remove(receiver)
    }

    /** Offers an RTC call push to the receivers in turn; true once one of them takes it. */
    fun receivePush(push: PushCenterBean): Boolean = receivers.any { it.parser(push, null) }

    /** Hands an incoming call to the provider of its kind; false when none is registered. */
    fun dispatchCall(call: ThingCall): Boolean {
        val provider = call.category?.let { providers[it] } ?: return false
        provider.handleCall(call)
        return true
    }

    /** The call's screen is up: nothing answers here, so the call stays as it is. */
    fun launchUISuccess(call: ThingCall, ui: ICallInterface?) {
    }

    /** Adds a screen to the call; its listener's reject ends the call for every screen on it. */
    fun addCallInterface(call: ThingCall, ui: ICallInterface) {
        interfaces.getOrPut(call.sessionId) { CopyOnWriteArrayList() }.add(ui)
        ui.setListener(object : ICallInterfaceListener {
            override fun reject() {
                call.targetState = ThingTargetState.STOP
                interfaces.remove(call.sessionId)?.forEach { it.onTargetStateChanged(call) }
            }
        })
    }

    fun removeCallInterface(call: ThingCall, ui: ICallInterface) {
        interfaces[call.sessionId]?.remove(ui)
    }
}
