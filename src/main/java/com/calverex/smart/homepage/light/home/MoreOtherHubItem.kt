/*
 * Adds an "accessory management" entry to the light home page's more-menu, registered with
 * MoreHubItem under the key "home_go_to_other_manage". When run, it builds an intent for
 * DeviceAdjustActivity with management type 1 and the current room id. It then starts that
 * activity, but only from inside the callback passed to LightHomeUtil.checkRoleThen.
 */
package com.calverex.smart.homepage.light.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.light.manage.DeviceAdjustActivity
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.home.ui.light.R
import com.calverex.stencil.utils.ActivityUtils

class MoreOtherHubItem(context: Context, lifecycleOwner: LifecycleOwner) : MoreHubItem(context, lifecycleOwner, "home_go_to_other_manage") {
    override fun getIcon() = R.drawable.light_home_ic_other_manage

    override fun getName(): String = getContext().getString(R.string.thing_light_accessory_management)

    override fun run(bundle: Bundle?) {
        LightHomeUtil.checkRoleThen(getContext()) {
            val intent = Intent(getContext(), DeviceAdjustActivity::class.java)
            intent.putExtra("key_mg_type", 1)
            val listService: AbsDeviceListService? = getService(AbsDeviceListService::class)
            if (listService != null) {
                // A present service with no current room sends 0L, while a missing service leaves
                // the extra out entirely.
                intent.putExtra("current_room_id", listService.currentRoom?.id ?: 0L)
            }
            // The cast requires the hub item's context to be an Activity; any other Context throws
            // ClassCastException here.
            ActivityUtils.startActivity(getContext() as Activity, intent, 3, false)
        }
    }

    override fun isEnabled(): Boolean = true
}
