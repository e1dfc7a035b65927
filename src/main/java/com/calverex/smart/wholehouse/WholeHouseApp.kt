/*
 * Maps module route targets to screens. Each known target builds an explicit Intent, copies chosen
 * bundle values into extras, and starts it through ActivityUtils. Unknown targets do nothing.
 * Every known target needs a non-null bundle, since each branch dereferences it with !!, and
 * missing keys fall back to Bundle defaults of 0, false or null.
 */
package com.calverex.smart.wholehouse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.datadashboard.DeviceDashboardActivity
import com.calverex.smart.device.management.DeviceListActivity
import com.calverex.smart.rooms.RoomsActivity
import com.calverex.smart.rooms.devices.SceneManagementActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.stencil.utils.ActivityUtils

@ThingRouter
class WholeHouseApp : ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        when (target) {
            "wholehouse_devicelist" ->{
                val dintent = Intent(context, DeviceListActivity::class.java)
                // Throws NullPointerException when bundle is null; an absent homeId arrives as 0.
                dintent.putExtra("homeId", bundle!!.getLong("homeId"))
                dintent.putExtra("deviceSearchConditions", bundle.getSerializable("deviceSearchConditions"))
                // The context must be an Activity or null; any other Context type throws
                // ClassCastException at this cast.
                ActivityUtils.startActivity(context as Activity?, dintent, 0, false)
            }
            "wholehouse_roomlist" ->{
                val rintent = Intent(context, RoomsActivity::class.java)
                rintent.putExtra("homeId", bundle!!.getLong("homeId"))
                // The route name travels as tag, which is what separates this launch from the room
                // device-list route that opens the same activity.
                rintent.putExtra("tag", target)
                ActivityUtils.startActivity(context as Activity?, rintent, 0, false)
            }
            "wholehouse_room_devicelist" ->{
                val intent = Intent(context, RoomsActivity::class.java)
                intent.putExtra("homeId", bundle!!.getLong("homeId"))
                intent.putExtra("roomId", bundle.getLong("roomId"))
                // Each scroll flag defaults to false when absent from the bundle.
                intent.putExtra("scrollToDevice", bundle.getBoolean("scrollToDevice"))
                intent.putExtra("scrollToScene", bundle.getBoolean("scrollToScene"))
                intent.putExtra("scrollToStandard", bundle.getBoolean("scrollToStandard"))
                intent.putExtra("tag", target)
                ActivityUtils.startActivity(context as Activity?, intent, 0, false)
            }
            "wholehouse_dp_dashboard" ->{
                val dintent = Intent(context, DeviceDashboardActivity::class.java)
                dintent.putExtra("homeId", bundle!!.getLong("homeId"))
                dintent.putExtra("cardId", bundle.getLong("cardId"))
                ActivityUtils.startActivity(context as Activity?, dintent, 0, false)
            }
            "scene_management" ->{
                val rintent = Intent(context, SceneManagementActivity::class.java)
                rintent.putExtra("roomId", bundle!!.getLong("roomId"))
                // This route sends no homeId; defaultCheckRuleId and data are null when absent.
                rintent.putExtra("defaultCheckRuleId", bundle.getString("defaultCheckRuleId"))
                rintent.putExtra("data", bundle.getSerializable("data"))
                ActivityUtils.startActivity(context as Activity?, rintent, 0, false)
            }
        }
    }

    companion object {
    }
}
