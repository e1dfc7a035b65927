/*
 * Sets up the home page menus when the block runs. It first registers hub entries (add device, add
 * scene, add card, scan) under the hub keys through the hub service. It then wires the menu
 * service with a lifecycle observer, a data source factory and nine menu items. Each half is
 * skipped on its own when its service is missing, and two entries decide whether they are enabled
 * at call time through overridden isEnabled methods.
 */
package com.calverex.smart.homepage.menu

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.item.AddMenuItem
import com.calverex.smart.homepage.menu.item.AiAssistantMenuItem
import com.calverex.smart.homepage.menu.item.AiChatMenuItem
import com.calverex.smart.homepage.menu.item.EnergyMenuItem
import com.calverex.smart.homepage.menu.item.GatewayMenuItem
import com.calverex.smart.homepage.menu.item.HealthMenuItem
import com.calverex.smart.homepage.menu.item.IpcMenuItem
import com.calverex.smart.homepage.menu.item.SecurityMenuItem
import com.calverex.smart.homepage.menu.item.SpeechMenuItem
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.thingpackconfig.PackConfig

class HomeMenuInitialBlock(private val lifecycleOwner: LifecycleOwner) :
    BaseLogicBlockEx(lifecycleOwner, "homepage_menu_init") {

    override fun runEx(ignored: Any?) {
        serviceOf<AbsHomeHubService>()?.apply {

            MenuHubItem(
                true,
                R.drawable.ic_menu_add_device,
                R.string.menu_add_device,
                "home_go_to_add_device"
            ).also { 
                // One item instance is shared across all three hub keys.
                registerMenuHubItem("homepage_add", it)
                registerMenuHubItem("homepage_diyhome_add", it)
                registerMenuHubItem("homepage_room_add", it)
            }

            // The first argument here comes from a boolean resource, so it can differ by build
            // configuration, unlike the fixed true of the other entries.
            MenuHubItem(
                getResBool(com.calverex.smart.homepage.toolbar.R.bool.menu_add_scene_enabled),
                R.drawable.ic_menu_add_scene,
                R.string.menu_add_scene,
                "home_go_to_add_scene"
            ) .also {
                registerMenuHubItem("homepage_add", it)
                registerMenuHubItem("homepage_diyhome_add", it)
                registerMenuHubItem("homepage_room_add", it)
            }

            // Only offered when the current home does not follow the default DIY home
            object : MenuHubItem(
                true,
                R.drawable.ic_menu_add_card,
                R.string.menu_add_card,
                "home_go_to_add_diyhome_card"
            ) {

                override fun isEnabled(): Boolean {
                    val wholeHouseService =
                        serviceOf<AbsWholeHouseService>()
                    // If the whole-house service is missing, the elvis gives true and the result
                    // is false. If the service reports false, the item is enabled.
                    return (wholeHouseService?.isCurrentHomeFollowDefaultDiyHome() ?: true)
                        .not()
                }
            }.also {
                // Registered only under the DIY home key.
                registerMenuHubItem("homepage_diyhome_add", it)
            }

            object : MenuHubItem(
                true,
                R.drawable.ic_menu_scan,
                R.string.menu_scan,
                "home_go_to_scan"
            ) {

                override fun isEnabled(): Boolean {
                    // Evaluated on every isEnabled call, with the boolean resource passed as the
                    // fallback for the is_scan_support key.
                    return PackConfig.getBoolean(
                        "is_scan_support",
                        MicroContext.getApplication().resources.getBoolean(com.calverex.smart.homepage.toolbar.R.bool.scan_support_default)
                    )
                }
            }.also {
                registerMenuHubItem("homepage_add", it)
                registerMenuHubItem("homepage_diyhome_add", it)
                registerMenuHubItem("homepage_room_add", it)
            }
        }
        val menuService = serviceOf<AbsHomeMenuService>()
        menuService?.run {
            // The observer receives this menu service. Adding it to a lifecycle that is already
            // created still delivers onCreate, because androidx replays the missed events to a new
            // observer.
            lifecycleOwner.lifecycle.addObserver(HomeContainerLifecycleObserver(this))
            setDataSourceFactory(HomeMenuDataSourceFactory(lifecycleOwner))
            addMenuItem(AddMenuItem())
            addMenuItem(SpeechMenuItem())
            addMenuItem(AiChatMenuItem())
            addMenuItem(AiAssistantMenuItem())
            addMenuItem(IpcMenuItem())
            addMenuItem(GatewayMenuItem())
            addMenuItem(SecurityMenuItem())
            addMenuItem(EnergyMenuItem())
            addMenuItem(HealthMenuItem())
        }
    }

}
