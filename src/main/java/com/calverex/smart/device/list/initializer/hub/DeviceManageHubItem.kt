/*
 * Hub entry that opens the device management page. It relies on the relation manager from
 * MoreHubItem: the item is enabled only when a role was obtained. run reports two page views, then
 * inside checkRelation's callback builds a bundle of home id, the passed-through uiBeanId and
 * current room data, and routes to device_management.
 */
package com.calverex.smart.device.list.initializer.hub

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.initializer.R
import com.calverex.smart.homepage.utils.StatUtil

/**
 * <pre>
 *     desc   : 设备管理
 * </pre>
 */
class DeviceManageHubItem(context: Context, lifecycleOwner: LifecycleOwner) :
    MoreHubItem(context, lifecycleOwner, "home_hub_more_device") {
    private val listService: AbsDeviceListService? by lazy {
        serviceOf<AbsDeviceListService>()
    }

    override fun getIcon(): Int = R.drawable.home_hub_device_manage

    override fun getName(): String = context.getString(R.string.device_management_title)

    /**
     * getRelationStatus returns -999 when no relation manager is available, so the item is
     * disabled in that case.
     */
    override fun isEnabled(): Boolean = getRelationStatus() >= 0

    override fun run(bundle: Bundle?) {
        StatUtil.reportPageView("3e9c21353d80a01330171d2c63fc1492")
        StatUtil.reportPageView("thing_tqs9irl4z2bcgd8rrvx3xplwazvyazs7")
        relationManager?.checkRelation(context) {
            val mBundle = Bundle().apply {
                putLong("homeId", getHomeId())
                putString("uiBeanId", bundle?.getString("uiBeanId"))
                putString("roomName", listService?.currentRoom?.name)
                // Example: with rooms, 1 xor 1 gives style 0; without rooms, 0 xor 1 gives style
                // 1.
                putInt("style", (if (listService?.hasRooms() == true) 1 else 0) xor 1)
                // A missing service or current room sends -1 as the room id.
                putLong("roomId", listService?.currentRoom?.id ?: -1L)
                putString("roomName", listService?.currentRoom?.name)
            }
            UrlRouter.execute(UrlRouter.makeBuilder(context, "device_management").putExtras(mBundle))
        }
    }
}
