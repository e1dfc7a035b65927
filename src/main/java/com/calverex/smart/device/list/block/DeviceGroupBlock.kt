/*
 * Opens a group's panel one second after a GroupDeviceJumpEventModel arrives, on the main looper.
 * Each event stores its group id and restarts the delay, so a burst of events within one second
 * opens only the last group. When the runnable fires, it looks up the GroupBean and passes it to
 * the panel caller together with the relation-enabled flag. If the service or the bean is missing,
 * nothing happens. run is empty: onEvent drives the block, and onDestroy cancels any pending open.
 */
package com.calverex.smart.device.list.block

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.block.BaseEventBusLogicBlock
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.stencil.event.type.GroupDeviceJumpEventModel

class DeviceGroupBlock(private val activity: Activity, lifecycleOwner: LifecycleOwner) :
    BaseEventBusLogicBlock(lifecycleOwner, "device_group_created") {

    /**
     * Read only when the runnable fires, so a later event overwrites the id before a pending open
     * uses it.
     */
    private var groupId: Long = 0

    private val panelService: AbsPanelCallerService? by lazy {
        serviceOf<AbsPanelCallerService>()?.apply {
            serviceOf<AbsCustomPanelService>()?.let {
                insertFirstClickDeal(true, it.getFirstClickDeal())
            }
        }
    }

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val runnable: Runnable by lazy {
        Runnable {
            val serviceListConfig =
                (serviceOf<AbsDeviceListService>() as AbsDeviceListService?)?.deviceListConfig
            serviceListConfig?.let {
                val groupBean: GroupBean? = it.deviceCoreProxy.getGroupBean(groupId)
                groupBean?.let {
                    panelService?.goPanel(
                        activity,
                        groupBean,
                        serviceListConfig.relationManager.isRelationEnable()
                    )
                }
            }
        }
    }

    override fun run(data: Bundle?) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        handler.removeCallbacks(runnable)
    }

    /**
     * For example, events at 0 ms and 600 ms open only the second group, at 1600 ms.
     */
    fun onEvent(eventModel: GroupDeviceJumpEventModel) {
        groupId = eventModel.getGroupId()
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000)
    }
}
