/*
 * When a GroupCreatedEvent arrives through the event-bus block base, the block stores the new
 * group id. It then schedules a main-thread task one second later that opens that group's panel.
 * Each new event first removes any pending task, onDestroy removes it too, and onOwnerPause
 * cancels the panel service. Run does nothing, because all the work is driven by events.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.block.BaseEventBusLogicBlock
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import unnamed.FamilyHomeDataManager
import unnamed.GroupCreatedEvent
import com.calverex.smart.api.logger.LogUtil
import unnamed.PanelExtras
import com.calverex.smart.api.MicroContext
class DeviceGroupBlock(private val activity: Activity, lifecycleOwner: LifecycleOwner) :
    BaseEventBusLogicBlock(lifecycleOwner, "device_group_created") {
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) }

    private val panelService: AbsPanelCallerService? by lazy {
        // On first access, if the custom panel service exists, its panel config is passed to
        // insertFirstClickDeal(true, ...) before the panel service is used.
        MicroContext.getService<AbsPanelCallerService?>(AbsPanelCallerService::class.java.name)?.also {
            val absCustomPanelService = MicroContext.getService<AbsCustomPanelService?>(AbsCustomPanelService::class.java.name)
            if (absCustomPanelService != null) {
                it.insertFirstClickDeal(true, absCustomPanelService.getPanelConfig())
            }
        }
    }
    private var groupId = 0L
    private val navigateTask: Runnable by lazy {
        object : Runnable {
            override fun run() {
                // The group id is read when the task fires, not when it is posted; an unknown
                // group opens nothing.
                FamilyHomeDataManager.getInstance().groupDataManager.getGroupBean(groupId)?.let {
                    panelService?.goPanel(activity, it, PanelExtras.getDefaultParams())
                }
            }
        }
    }

    override fun onOwnerPause(owner: LifecycleOwner) {
        panelService?.cancel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        handler.removeCallbacks(navigateTask)
    }

    fun onEvent(event: GroupCreatedEvent) {
        LogUtil.info("DeviceGroupBlock", "receive group created event")
        groupId = event.groupId
        handler.removeCallbacks(navigateTask)
        // For example, two events 300 ms apart produce a single navigation, about 1000 ms after
        // the second event, to the second group.
        handler.postDelayed(navigateTask, 1000)
    }

    override fun run(bundle: Bundle?) {
    }

}
