/*
 * Publishes an outlet's on/off trait, read from the device's OnOff flow, and reports its changes
 * to DeviceTraitChangeHelper. getDeviceTraitList adds a switch trait to the base list if a
 * suitable OnOff value arrives within one second. It then calls collectDevInfo, which starts two
 * collectors under one shared Job: one forwards connectivity changes, the other forwards each isOn
 * value. Because the Job is created only once, repeated trait-list calls do not start duplicate
 * collectors.
 */
package com.calverex.smart.google.home.data.devtype.outlet

import com.google.home.ConnectivityState
import com.google.home.matter.standard.OnOff
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.api.bean.DeviceTrait
import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.api.bean.DeviceTraitValueType
import com.calverex.smart.google.home.data.devicecontrol.BaseDeviceControl
import com.calverex.smart.google.home.data.devicecontrol.DeviceControlContext
import com.calverex.smart.google.home.data.devicecontrol.UpstreamMutableFlow
import com.calverex.smart.google.home.data.devicecontrol.traitFromType
import com.calverex.smart.google.home.data.listener.DeviceTraitChangeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException

class OutletControl(
    val context: DeviceControlContext
) : BaseDeviceControl(context) {
    companion object {
        /**
         * simpleName can be null, which is why getTag returns String?.
         */
        internal val TAG = OutletControl::class.simpleName

        fun getTag(): String? = TAG
    }

    // First factory, in ascending size order, that the device supports
    private val deviceTypeFactory = OutletTypeMode.instance.deviceTypeFactories.sortedBy {
        // first throws NoSuchElementException when no factory passes the device check, so
        // constructing the control fails.
        it.a().a().size
    }.first { device.a(it) }

    /**
     * Shared by isOn and getDeviceTraitList, and its values may be null.
     */
    private val onOffFlow: Flow<OnOff?> =
        device.traitFromType(OnOff.W4, deviceTypeFactory)

    /**
     * Must stay below onOffFlow: initializers run in declaration order, and IsOn reads onOffFlow
     * while it is constructed, so moving this line up would pass it null.
     */
    val isOn = IsOn()

    /**
     * Stays null until the first collectDevInfo call, then parents both collector coroutines, so
     * cancelling it ends both.
     */
    private var outletScopeJob: Job? = null

    private fun collectDevInfo() {
        if(outletScopeJob != null) return
        outletScopeJob = Job()
        CoroutineScope(context.dispatcher + outletScopeJob!!).launch {
            L.i(getTag(),"outletScopeJob connectivityStateFlow launch")
            try {
                // If connectivityStateFlow is null the coroutine ends without collecting.
                // distinctUntilChanged reports only transitions, so ONLINE, ONLINE, OFFLINE sends
                // true then false, and any state other than ONLINE sends false.
                connectivityStateFlow?.map {
                    it.connectivityState
                }?.distinctUntilChanged()?.collectLatest {
                    L.i(getTag()," collectLatest connectivityState :$it")
                    DeviceTraitChangeHelper.getInstance().notifyDeviceConnectStatusChange(
                        context.deviceInfo.devId,
                        it == ConnectivityState.ONLINE
                    )
                }
            }catch (e: CancellationException){
                L.e(getTag()," collectLatest connectivityState is cancel :${e.message}")
            }
        }
        CoroutineScope(context.dispatcher + outletScopeJob!!).launch {
            L.i(getTag(),"outletScopeJob isOn launch")
            try{
                // Each emitted value is sent as its toString() under the SWITCH code.
                isOn.collectLatest {
                    DeviceTraitChangeHelper.getInstance().notifyDeviceTraitChange(
                        context.deviceInfo.devId,
                        DeviceTraitDPCode.SWITCH.code,
                        it.toString()
                    )
                }
            }catch (e: CancellationException){
                L.e(getTag()," collectLatest isOn is cancel :${e.message}")
            }
        }
    }

    override suspend fun getDeviceTraitList(): ArrayList<DeviceTrait> {
        val list = super.getDeviceTraitList()
        try {
            // If no value arrives within 1000 ms, the timeout is caught below and the list comes
            // back without a switch trait.
            withTimeout(1000) {
                // Only the first emission is used; a null value falls through to the else branch.
                val onOff = onOffFlow.first()
                if (onOff != null && onOff.wi(OnOff.Attribute.onOff)) {
                    L.i(TAG, "onOffTrait supports onOff state")
                    val value = onOff.Ug(OnOff.Command.Toggle)
                    list.add(
                        DeviceTrait(
                            onOff.B().c().traitId,
                            DeviceTraitDPCode.SWITCH.code,
                            onOff.H0().toString(),
                            value.toString(),
                            DeviceTraitValueType.BOOL.type
                        )
                    )
                } else {
                    L.i(TAG, "onOffTrait is for a command only device!")
                }
            }
        } catch (exception: TimeoutCancellationException) {
            L.e(TAG, "Timeout: Could not complete the operation within the time limit.")
        }
        // This runs on every call and whatever the timeout outcome, but the guard in
        // collectDevInfo starts the collectors only once.
        collectDevInfo()
        return list
    }

    /**
     * Maps each OnOff to a Boolean, reading false whenever H0() gives null.
     */
    inner class IsOn : TraitAttribute<OnOff, Boolean>(
        "outlet on/off state",
        onOffFlow,
        { onOff ->
            onOff.H0() ?: false
        }
    ) {
        // The lambda given to sendCommand calls ab() when desired is true and o3() otherwise; the
        // returned StateFlow carries the command's status.
        fun toggle(): StateFlow<UpstreamMutableFlow.Companion.Status<Boolean>> =
            sendCommand(this, { onOff, desired ->
                if (desired) onOff.ab() else onOff.o3()
            })
    }
}
