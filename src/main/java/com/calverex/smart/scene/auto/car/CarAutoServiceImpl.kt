/*
 * Relays two specific actions to the car session as broadcasts. The open call forwards a
 * data-change type, and the close call forwards a login flag. Both build the action as packageName
 * + "." + action, which matches the filters ManualSession registers. Any other action string is
 * ignored.
 */
package com.calverex.smart.scene.auto.car

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.scene.business.service.CarAutoService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class CarAutoServiceImpl : CarAutoService() {

    override fun openCarAuto(context: Context, action: String, bundle: Bundle?) {
        //发送广播通知到Screen
        if ("car_auto_action_data_change" == action) {
            // setPackage limits delivery to receivers in this same app.
            Intent(context.packageName + "." + action).apply {
                setPackage(context.packageName)
                // With a null bundle no extra is added, so the receiver reads its default type 0
                // and refreshes.
                bundle?.let {
                    putExtra(
                        "car_auto_data_change_extras_key_type",
                        bundle.getInt("type", 0)
                    )
                }
            }.also {
                context.applicationContext.sendBroadcast(it)
            }
        }

    }

    override fun closeCarAuto(context: Context, action: String, bundle: Bundle?) {
        //发送广播通知到Screen
        if ("car_auto_action_login_or_logout" == action) {
            Intent(context.packageName + "." + action).apply {
                setPackage(context.packageName)
                // With a null bundle the receiver reads false and handles it as a logout.
                bundle?.let {
                    putExtra(
                        "car_auto_user_extras_key_login",
                        bundle.getBoolean("login", false)
                    )
                }
            }.also {
                context.applicationContext.sendBroadcast(it)
            }
        }
    }

    companion object
}
