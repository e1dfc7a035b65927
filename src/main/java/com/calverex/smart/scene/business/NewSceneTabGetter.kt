/*
 * Supplies the scene tab of the main tab bar. The fragment comes from the scene home
 * micro-service, and the tab view is built only when the app config supports scenes. Entering the
 * tab clears the dashboard cache, leaving it refreshes the dashboard, and a new current fragment
 * is handed back to the service. The one-time work on first entry depends on a flag kept in the
 * companion object, so it is shared by all instances.
 */
package com.calverex.smart.scene.business

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.uibizcomponents.FrescoUtils
import com.calverex.smart.scene.business.util.HomeExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.tab.ThingTabConfig
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.stencil.config.ThingAppConfig

class NewSceneTabGetter : BaseTabWidget() {
    override fun getFragment(): Fragment? {
        // Returns null when the scene home service cannot be found.
        return MicroServiceUtil.getSceneHomeService()?.dashboardFragment
    }

    override fun getIndicatorView(context: Context): View? =
        if (ThingAppConfig.get(context).isSupportScene()) {
            ThingTabConfig.getInstance().createTabItem(context).apply {
                // With the pack flag support_agent_tab (false by default), the tab gets the agent
                // title; otherwise it uses the configured default title for the "scene" key.
                setTitle(
                    if (PackConfig.getBoolean("support_agent_tab", false))
                        context.getString(R.string.scene_agent_tab_title)
                    else ThingTabConfig.getInstance().getDefaultTitle(context, "scene")
                )
                val drawable =
                    ThingTabConfig.getInstance()
                        .getTabDrawable(context, "scene")
                drawable?.let {
                    setIconDrawable(it)
                } ?: run {
                    // no configured drawable: fall back to the bundled tab icons
                    setIconDrawable(R.drawable.ic_tab_scene_normal, R.drawable.ic_tab_scene_selected)
                    setIconColorFilter(
                        ThingTabConfig.getInstance().getIconWidth(),
                        ThingTabConfig.getInstance().getIconHeight()
                    )
                }
            }.contentView
        } else {
            null
        }

    override fun onEnter() {
        super.onEnter()
        // The cache is cleared on every entry, before the first-entry check.
        MicroServiceUtil.getSceneHomeService()?.clearDashboardCache()
        // firstEnter lives in the companion, so this block runs once per process, not once per tab
        // instance.
        if (firstEnter) {
            firstEnter = false
            HomeExposeUtil.getService()?.pageStop("Scene")
            FrescoUtils.run {
                // The animation is restarted only if FrescoUtils is initialized.
                if (this.isInitialized) {
                    this.restartAnimation()
                }
            }
        }

    }

    override fun onLeave() {
        super.onLeave()
        MicroServiceUtil.getSceneHomeService()?.refreshDashboard()
    }

    override fun updateCurrentFragment(fragment: Fragment) {
        super.updateCurrentFragment(fragment)
        // The base class handles the update first; then the service gets the same fragment.
        MicroServiceUtil.getSceneHomeService()?.setDashboardFragment(fragment)
    }

    companion object {
        private var firstEnter = true
    }
}
