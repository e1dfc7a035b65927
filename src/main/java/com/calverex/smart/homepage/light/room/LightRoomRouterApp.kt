/*
 * Routes the two room management targets from LightRoomModuleType to
 * DeviceAdjustSingleRoomActivity. The branches differ only in the key_mg_type extra: 0 for lamp
 * management and 1 for accessory management. Each branch reads roomId, devId and groupId from the
 * bundle, picks one id to pass on, and starts the activity through ActivityUtils with request code
 * 0. Any other target is ignored.
 */
package com.calverex.smart.homepage.light.room

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.homepage.light.room.manage.DeviceAdjustSingleRoomActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.stencil.utils.ActivityUtils

@ThingRouter
class LightRoomRouterApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {

        when (target) {
            LightRoomModuleType.HOMEPAGE_LAMP_MANAGE -> {
                // getLong returns 0 when the key is absent, so roomId is null only when the bundle
                // itself is null.
                val roomId: Long? = bundle?.getLong("roomId")
                val devId: String = bundle?.getString("devId") ?: ""
                // A non-empty devId wins over groupId. For example, devId "" with groupId "g1"
                // gives "g1", and when both are empty the id is an empty string.
                val groupId: String? = bundle?.getString("groupId")

                // 优先使用设备，组次之
                val finalId = if (devId.isNullOrEmpty().not()) {
                    devId
                } else if (groupId.isNullOrEmpty().not()) {
                    groupId
                } else {
                    ""
                }

                val intent = Intent(context, DeviceAdjustSingleRoomActivity::class.java)
                intent.putExtra("room_id", roomId)
                intent.putExtra(
                    "key_mg_type",
                    0
                )
                intent.putExtra("dev_or_group_id", finalId)
                // The context is cast to Activity, so a context that is not an Activity makes the
                // cast throw.
                ActivityUtils.startActivity(context as Activity?, intent, 0, false)
            }

            LightRoomModuleType.HOMEPAGE_ACCESSORY_MANAGE -> {
                val roomId: Long? = bundle?.getLong("roomId")
                val devId: String = bundle?.getString("devId") ?: ""
                val groupId: String? = bundle?.getString("groupId")

                // 优先使用设备，组次之
                val finalId = if (devId.isNullOrEmpty().not()) {
                    devId
                } else if (groupId.isNullOrEmpty().not()) {
                    groupId
                } else {
                    ""
                }

                val intent = Intent(context, DeviceAdjustSingleRoomActivity::class.java)
                intent.putExtra("room_id", roomId)
                // Type 1 selects accessory management; everything else matches the lamp branch.
                intent.putExtra(
                    "key_mg_type",
                    1
                )
                intent.putExtra("dev_or_group_id", finalId)
                ActivityUtils.startActivity(context as Activity?, intent, 0, false)
            }
        }
    }

    companion object
}
