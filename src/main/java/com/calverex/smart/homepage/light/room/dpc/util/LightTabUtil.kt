/*
 * Opens the lamp management page for the room that is currently selected.
 */
package com.calverex.smart.homepage.light.room.dpc.util

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.light.scene.ui.manager.LightRoomManager
import com.calverex.smart.homepage.light.util.LightHomeUtil

object LightTabUtil {

    @JvmStatic
    fun openLampManage(context: Context) {
        val bundle = Bundle()
        // The room id is taken when the call starts, not later when the callback runs.
        bundle.putLong("roomId", LightRoomManager.getCurrentRoomId())
        // Routing happens only inside the callback that is passed to checkRoleThen.
        LightHomeUtil.checkRoleThen(MicroContext.getApplication()) {
            val builder = UrlRouter.makeBuilder(context, "thing_light_homepage_lamp_manage")
            UrlRouter.execute(builder.putExtras(bundle))
        }
    }

}
