/*
 * Connects device activation events and panel-control events to opening a device panel. onCreate
 * registers an activation listener with ThingDeviceActivatorManager, and onDestroy unregisters it
 * and drops pending handler messages. An activated device id is posted to a main-thread handler
 * with a 400 ms delay; that path and DevControlPanelEventModel events from the event bus both call
 * dispatchControlEvent. It executes the block named "DevControlPanelEventModel" with the id under
 * "_gwId_", the same name this block is built with, and run opens the panel through the panel
 * caller service using that key.
 */
package com.calverex.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.logBlock
import com.calverex.smart.homepage.block.BaseEventBusLogicBlock
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.stencil.event.type.DevControlPanelEventModel

class HomeActivatorBlock(
    private val activity: FragmentActivity
) : BaseEventBusLogicBlock(activity, "DevControlPanelEventModel") {

    /**
     * Computed once and used only to tell block instances apart in logs.
     */
    private val selfHash by lazy { hashCode() }
    /**
     * The first access also installs the custom panel service's first-click handler; lazy keeps
     * that to once per instance, and it is skipped if either service is missing.
     */
    private val panelCallerService by lazy {
        serviceOf(AbsPanelCallerService::class)?.also { service ->
            serviceOf(AbsCustomPanelService::class)?.let {
                service.insertFirstClickDeal(true, it.firstClickDeal())
            }
        }
    }
    /**
     * Messages whose obj is not a String are ignored; returning true marks every message as
     * handled.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper()) {
            (it.obj as? String)?.let(this::dispatchControlEvent)
            true
        }
    }
    private val activatorListener by lazy {
        object : IThingDeviceActiveListener {
            override fun onRoomDataUpdate() {
                logBlock("HomeActivatorBlock", "onRoomDataUpdate")
                // Passes an empty list with true when room data changes instead of a list of new
                // devices.
                serviceOf(AbsDeviceService::class)?.onDevicesAdd(ArrayList(), true)
            }

            override fun onDeviceActivated(deviceId: String?) {
                // Uses what 0 so the removeMessages(0) call in onDestroy cancels it; the device id
                // travels as the message obj.
                handler.sendMessageDelayed(handler.obtainMessage(0, deviceId), 400)
            }

            override fun onDevicesAdd(devIds: MutableList<String>?) {
                logBlock(
                    "HomeActivatorBlock",
                    "onDevicesAdd:$selfHash"
                )
                serviceOf(AbsDeviceService::class)?.onDevicesAdd(devIds, false)
            }
        }
    }

    private fun dispatchControlEvent(gwId: String?, config: Bundle? = null) {
        logBlock("HomeActivatorBlock", "receive control event => $gwId")
        serviceOf(AbsHomeCommonLogicService::class)?.executeBlock(
            "DevControlPanelEventModel",
            Bundle().apply {
                // putAll runs afterwards, so a "_gwId_" entry in config overrides the id passed
                // here.
                putString("_gwId_", gwId)
                config?.let { putAll(it) }
            }
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        ThingDeviceActivatorManager.registerActiveListener(activatorListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Drops activations still waiting out their 400 ms delay so none dispatches after destroy.
        handler.removeMessages(0)
        ThingDeviceActivatorManager.unregisterActiveListener(activatorListener)
    }

    override fun run(config: Bundle?) {
        logBlock("HomeActivatorBlock", "open panel")
        // Does nothing when the panel caller service is unavailable; the id is read from the same
        // "_gwId_" key that dispatchControlEvent writes.
        panelCallerService?.goPanelWithCheckAndTip(
            activity,
            config?.getString("_gwId_"),
            config
        )
    }

    /**
     * Event-bus callback that forwards the event's id and extras through the same dispatch path as
     * activations, without the delay.
     */
    fun onEventMainThread(event: DevControlPanelEventModel) =
        dispatchControlEvent(event.getGwId(), event.getExtras())

}
