/*
 * Bridges device activation and control events to the home page logic service. While the owner
 * lives, its activation listener sits in a shared holder. A single activated device triggers a
 * control event 400 ms later on the main thread. Batch activation and completion push status
 * changes to the device service and ask the "home_data" block to refresh its cache. Control
 * events, from the event bus or from activation, are sent to the logic service's
 * "DevControlPanelEventModel" block, the name this block registers under. Here run reads the same
 * "_gwId_" key to open a panel through the panel caller service.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.BaseEventBusLogicBlock
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService

import java.util.ArrayList

import unnamed.DeviceActiveListenerHolder
import unnamed.DeviceControlEvent
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.camera.utils.L
import com.calverex.smart.api.MicroContext
class HomeActivatorBlock(val activity: FragmentActivity) : BaseEventBusLogicBlock(activity, "DevControlPanelEventModel") {

    //负责中转调到不同的控制面板
    private val panelCallerLazy by lazy {
        (MicroContext.findService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService).apply {
            // This runs once, on first use, and hands the custom panel service, if present, its
            // own panel config. The panel caller cast is non-null, so a missing panel caller
            // service throws here.
            val service = MicroContext.findService(AbsCustomPanelService::class.java.name) as AbsCustomPanelService?
            service?.apply {
                insertFirstClickDeal(true, panelConfig)
            }
        }
    }

    val mainHandlerLazy by lazy { Handler(Looper.getMainLooper()) }

    val activeListenerLazy: ITuyaDeviceActiveListener by lazy {
        object : ITuyaDeviceActiveListener{
            override fun onDeviceActive(d: String?) {
                // Posting to the main looper makes the control event run on the main thread
                // whatever thread reported the activation.
                mainHandlerLazy.postDelayed(object : Runnable{
                    override fun run() {
                        sendControlEvent(d, null)
                    }
                }, 400)
            }

            override fun onDevicesActive(list: MutableList<String>?) {
                L.log("HomeActivatorBlock", "onDevicesAdd")
                val service: OnDeviceServiceListener? = MicroContext.findService(AbsDeviceService::class.java.name) as AbsDeviceService?
                service?.onBatchStatusChanged(list, false)
                refreshHomeData()
            }

            override fun onActiveFinished() {
                L.log("HomeActivatorBlock", "onRoomDataUpdate")
                val service: OnDeviceServiceListener? = MicroContext.findService(AbsDeviceService::class.java.name) as AbsDeviceService?
                service?.onBatchStatusChanged(ArrayList(), true)
                refreshHomeData()
            }
        }
    }

    private fun refreshHomeData() {
        val service = MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        service?.apply {
            val bundle = Bundle()
            bundle.putString("action", "update_cache")
            executeBlock("home_data", bundle)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        DeviceActiveListenerHolder.setListener(null)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        DeviceActiveListenerHolder.setListener(activeListenerLazy)
    }

    //接收eventbus事件
    fun onEventMainThread(event: DeviceControlEvent) {
        sendControlEvent(event.gwId(), event.extras())
    }

    override fun run(bundle: Bundle?) {
        // A null bundle passes both a null id and a null bundle to the panel caller.
        panelCallerLazy.goPanelWithCheckAndTip(activity, bundle?.getString("_gwId_"), bundle)
    }

    private fun sendControlEvent(gwId: String?, bundle: Bundle?) {
        val logMessage = "receive control event => " + gwId
        (MicroContext.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.apply {
            val requestBundle = Bundle()
            requestBundle.putString("_gwId_", gwId)
            bundle?.apply {
                // Extras are copied after the id, so an "_gwId_" entry in the extras overrides
                // gwId.
                requestBundle.putAll(bundle)
            }
            executeBlock("DevControlPanelEventModel", requestBundle)
        }
    }
}
