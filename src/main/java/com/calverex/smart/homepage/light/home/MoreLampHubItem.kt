/*
 * Lamp-management hub item. When its block runs, it checks the user's role and starts
 * DeviceAdjustActivity for the current room.
 */
package com.calverex.smart.homepage.light.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.homepage.light.manage.DeviceAdjustActivity
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.stencil.utils.ActivityUtils

class MoreLampHubItem(context: Context, lifecycleOwner: LifecycleOwner) :
    MoreHubItem(context, lifecycleOwner, "home_go_to_lamp_manage") {
    override fun getIcon(): Int {
        return R.drawable.light_home_ic_lamp_manage
    }

    override fun getName(): String {
        return this@MoreLampHubItem.getContext()
            .getString(R.string.thing_light_lamp_management)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * This is the run action of the logic block named "home_go_to_lamp_manage". All work waits for
     * the role check to pass.
     */
    override fun run(bundle: Bundle?) {
        LightHomeUtil.checkRoleThen(getContext()) {
            val intent = Intent(getContext(), DeviceAdjustActivity::class.java)
            val deviceListService = getService(AbsDeviceListService::class)
            // Without the device-list service, no room id extra is set. If the current room is
            // null, 0L is sent.
            if (deviceListService != null) {
                val currentRoom = deviceListService.getCurrentRoom()
                intent.putExtra("current_room_id", currentRoom?.id ?: 0L)
            }
            // key_mg_type 0 and request code 3 are fixed values.
            intent.putExtra("key_mg_type", 0)
            // Casts the stored context to Activity, so this item must be built with an activity
            // context or the cast throws.
            ActivityUtils.startActivity(getContext() as Activity, intent, 3, false)
        }
    }
}
