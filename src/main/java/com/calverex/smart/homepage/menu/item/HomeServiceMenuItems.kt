package com.calverex.smart.homepage.menu.item

import android.content.Context
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon

/** The home's cameras (shown while the home has any); opens the camera list. */
class IpcMenuItem : ImageMenuItem("home_menu_ipc") {
    override fun isEnabled() = PackConfig.getBoolean("is_ipc_support", true)
    override fun index() = 2
    override fun getIconResId() = ToolbarIcon.IPC.resId
    override fun onMenuClick(context: Context) {
        (source as? IPCDataSource)?.open(context)
    }
}

/** The home's election gateway (shown as its service tells); opens its panel. */
class GatewayMenuItem : ImageMenuItem("home_menu_gateway") {
    override fun index() = 3
    override fun getIconResId() = ToolbarIcon.ELECTION_GATEWAY.resId
    override fun onMenuClick(context: Context) {
        context.resolveActivity()?.let { (source as? GatewayDataSource)?.open(it) }
    }
}

/** The home's energy management (shown as its service tells); opens its panel. */
class EnergyMenuItem : ImageMenuItem("home_menu_energy") {
    override fun index() = 5
    override fun getIconResId() = ToolbarIcon.ENERGY.resId
    override fun onMenuClick(context: Context) {
        context.resolveActivity()?.let { (source as? EnergyDataSource)?.open(it) }
    }
}

/** The health center (shown while its entrance is open to the home); opens it. */
class HealthMenuItem : ImageMenuItem("home_menu_health") {
    override fun index() = 6
    override fun getIconResId() = R.drawable.home_menu_health
    override fun onMenuClick(context: Context) {
        context.resolveActivity()?.let { (source as? HealthDataSource)?.open(it) }
    }
}
