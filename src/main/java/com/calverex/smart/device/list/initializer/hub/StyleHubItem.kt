/*
 * Hub entry that switches the device list style. The icon and name both follow hasRooms on the
 * lazily resolved device list service. They show the list variant when rooms exist and the grid
 * variant otherwise.
 */
package com.calverex.smart.device.list.initializer.hub

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.initializer.R

/**
 * <pre>
 *     desc   : 切换样式
 * </pre>
 */
class StyleHubItem(context: Context, lifecycleOwner: LifecycleOwner) :
    MoreHubItem(context, lifecycleOwner, "home_hub_more_style") {
    private val service: AbsDeviceListService? by lazy {
        serviceOf<AbsDeviceListService>()
    }

    override fun getIcon(): Int {
        return if (service?.hasRooms() == true) {
            R.drawable.home_hub_list_style
        } else {
            R.drawable.home_hub_grid_style
        }
    }

    override fun getName(): String {
        return if (service?.hasRooms() == true) {
            context.getString(R.string.sl_homepage_list_sort)
        } else {
            context.getString(R.string.sl_homepage_grid_sort)
        }
    }

    /**
     * The item is disabled on pads.
     */
    override fun isEnabled(): Boolean = !ThingPadUtil.isPad()

    override fun run(bundle: Bundle?) {
        // Resolves the service again rather than using the lazy field, then calls release on it.
        serviceOf<AbsDeviceListService>()?.release()
    }
}
