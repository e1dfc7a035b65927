/*
 * Routes the "device_management" target to the device management screen. route copies home, room,
 * UI bean, flag and style values from the incoming bundle into an intent for DevManagementActivity
 * and starts it inside runOnContext. Any other target does nothing.
 */
package com.calverex.smart.device.list.management

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.device.list.management.view.DevManagementActivity
import com.calverex.smart.device.list.management.view.runOnContext
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.stencil.utils.ActivityUtils

@ThingRouter
class DevManagerApp: ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        if (TextUtils.equals(target, "device_management")) {
            // For this target, context and bundle must be non-null, or the !! calls throw. Missing
            // keys come back as Bundle defaults: 0, false or null.
            runOnContext(context!!) {
                val intent = Intent(context, DevManagementActivity::class.java)
                intent.putExtra("homeId", bundle!!.getLong("homeId"))
                intent.putExtra("roomId", bundle!!.getLong("roomId"))
                intent.putExtra("roomName", bundle!!.getString("roomName"))
                intent.putExtra("uiBeanId", bundle!!.getString("uiBeanId"))
                intent.putExtra("isAddDiyHome", bundle!!.getBoolean("isAddDiyHome"))
                intent.putExtra("style", bundle!!.getInt("style"))
                // The cast needs an Activity context; any other context throws ClassCastException.
                ActivityUtils.startActivity(context as Activity, intent, 0, false)
            }
        }
    }

    companion object
}
