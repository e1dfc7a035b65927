/*
 * Adds a scene management entry to the more-menu. When run, it opens the light scene plug
 * service's scene manager for the device list service's current room.
 */
package com.calverex.smart.homepage.light.home

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService

class MoreSceneHubItem(context: Context, lifecycleOwner: LifecycleOwner) : MoreHubItem(context, lifecycleOwner, "home_go_to_scene_manage") {
    /**
     * Resolved on the first access in run and cached afterwards; it stays null if no service is
     * registered.
     */
    private val listService: AbsDeviceListService? by lazy {
        getService(AbsDeviceListService::class)
    }

    override fun getIcon() = R.drawable.light_home_ic_scene_manage

    override fun getName(): String = getContext().getString(R.string.thing_light_scene_manage_nav_title)

    override fun run(bundle: Bundle?) {
        // Unlike the list service, this one is looked up again on every run.
        val sceneService: AbsLightScenePlugService? = MicroContext.getService(AbsLightScenePlugService::class.java.getName())
        // If the list service, current room or room id is null, or the scene service is missing,
        // the tap silently does nothing.
        listService?.currentRoom?.id?.let { roomId ->
            sceneService?.openSceneManage(getContext(), roomId, -1)
        }
    }

    override fun isEnabled(): Boolean = true
}
