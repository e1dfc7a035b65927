/*
 * Supplies the room tab to the bottom tab bar: its indicator view and its fragment, and it relays
 * tab enter and leave to the room tab listener manager. The indicator's icon and title depend on
 * an OEM light flag read from the pack config. getFragment builds the room fragment in tab mode
 * and attaches a lifecycle delegator, so the trigger service hears every lifecycle event of that
 * fragment.
 */
package com.calverex.smart.homepage.light.room.tab

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.home.adv.api.data.RoomDevicesDataManager
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.homepage.light.room.dpc.LightRoomDSLFragment
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.tab.TabUtils
import com.calverex.smart.tab.ThingTabConfig
import com.calverex.smart.thingpackconfig.PackConfig

class LightRoomTabGetter : BaseTabWidget() {
    override fun getIndicatorView(context: Context?): View {
        val config = ThingTabConfig.getInstance()
        // A null context throws here, before any styling is applied.
        val indicatorView = config.createTabItem(context!!)
        // When the flag is set, the tab uses the room title and drawables looked up by name;
        // otherwise it uses the configured "home" title and icon.
        if(PackConfig.getBoolean("is_oem_light_support", false)) {
            val normalId = getDrawableId(context, "home_adv_room_tab_normal")
            val selectedId = getDrawableId(context, "home_adv_room_tab_selected")
            indicatorView.setTitle(getResourceString(R.string.home_library_tab_worktyp))
            // A selector is built only if both names resolve (0 means not found); if either is
            // missing, the bundled room pair is used and tinted to the config's icon size.
            if(normalId != 0 && selectedId != 0) {
                indicatorView.setIconDrawable(TabUtils.createSelectorDrawable(context,normalId, selectedId))
            }else {
                indicatorView.setIconDrawable(com.calverex.smart.home.ui.light.R.drawable.light_ic_room_tab_normal, com.calverex.smart.home.ui.light.R.drawable.light_ic_room_tab_selected)
                indicatorView.setIconColorFilter(config.iconWidth, config.iconHeight)
            }
        }else {
            // When the config has no "home" drawable, the bundled home pair is used with the same
            // tint call.
            val drawable = config.getTabDrawable(context, "home")
            indicatorView.setTitle(config.getDefaultTitle(context, "home"))
            if (drawable != null) {
                indicatorView.setIconDrawable(drawable)
            } else {
                indicatorView.setIconDrawable(com.calverex.smart.home.ui.light.R.drawable.home_tab_normal, com.calverex.smart.home.ui.light.R.drawable.home_tab_select)
                indicatorView.setIconColorFilter(config.iconWidth, config.iconHeight)
            }
        }

        return indicatorView.contentView
    }

    override fun getFragment(): Fragment {
        val fragment = LightRoomDSLFragment.newInstance()
        val bundle = Bundle()
        // Tells the fragment it is shown as a tab rather than as a standalone page.
        bundle.putBoolean("asTab", true)
        fragment.arguments = bundle
        // Any exception from the data manager is printed and swallowed, so the fragment is still
        // returned.
        try {
            RoomDevicesDataManager.setRoomAsTab(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Added while the fragment is new, so the delegator receives ON_CREATE and every later
        // event.
        fragment.lifecycle.addObserver(LightLifecycleDelegator(fragment))
        return fragment
    }

    /**
     * Returns the drawable's resource id in this package, or 0 if the lookup finds nothing or
     * throws.
     */
    private fun getDrawableId(context: Context,name: String): Int {
        var identify: Int = 0;
        try {
            identify = context.getResources().getIdentifier(name, "drawable", context.packageName)
        }catch (e: Exception){
        }
        return identify
    }
    override fun onEnter() {
        super.onEnter()
        // Listeners are notified after the base class has handled the enter.
        LightRoomTabListenerManager.notifyTabEnter()
    }

    override fun onLeave() {
        super.onLeave()
        // Listeners are notified after the base class has handled the leave.
        LightRoomTabListenerManager.notifyTabLeave()
    }
}
