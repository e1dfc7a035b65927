/*
 * Declares the security toolbar item. It is enabled by a pack-config flag and is available only
 * when PadUtil.isPad() and SmartServiceHelper.isSmartServiceSupported() are both false. It sits at
 * position 4, and on click it passes the context to its SecurityDataSource.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.View
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.home.GuideParam
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.stencil.utils.PadUtil

class SecurityMenuItem : ImageMenuItem(name = "home_menu_security") {
    /**
     * The resource boolean is passed as the default for the is_security_support lookup.
     */
    override fun isEnabled() = PackConfig.getBoolean("is_security_support", getResBool(R.bool.e))

    override fun isAvailable() = !PadUtil.isPad() &&
            !SmartServiceHelper.isSmartServiceSupported()

    override fun index() = 4

    override fun getIconResId() = ToolbarIcon.SECURITY.resId

    /**
     * The guide reuses index(), so its position matches the menu order.
     */
    override fun getGuideParam(view: View) = GuideParam(
        guideId = "home_guide_security",
        anchor = view,
        index = index(),
        layoutId = R.layout.e,
    )

    /**
     * getDataSource() throws if no data source was set. Any data source other than
     * SecurityDataSource makes the click a no-op.
     */
    override fun onMenuClick(context: Context) {
        (getDataSource() as? SecurityDataSource)?.refresh(context)
    }
}
