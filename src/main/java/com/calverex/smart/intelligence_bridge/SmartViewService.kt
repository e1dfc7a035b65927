/*
 * Supplies the smart tab to a host tab bar: it builds the tab's indicator view, creates the page
 * fragment, and relays show and hide events. getIndicatorView builds a tab item, keeps it in
 * tabItemUi, and restores the red dot from the global MMKV key "intelligence_red_dot".
 * setRedDotVisible writes that same key and updates the kept item, so the dot state carries over
 * when the view is rebuilt. The kept item is cleared when a lifecycle-owning context is destroyed.
 * Fragment show and hide bind and unbind a tab ad under the "smart" key through a lazily looked-up
 * ad service.
 */
package com.calverex.smart.intelligence_bridge

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.advertisement.api.AbsTabAdService
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.tab.bar.ITabItemUi
import com.calverex.smart.common.ktx.simpleDestroy
import com.calverex.smart.intelligence.api.AbsSmartViewService
import com.calverex.smart.tab.TabUtils
import com.calverex.smart.tab.ThingTabConfig
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

@ThingService
class SmartViewService : AbsSmartViewService() {
    private val tag = "SmartViewService"

    private var tabItemUi: ITabItemUi? = null

    /**
     * The property's default getter would also be named getTabAdService on the JVM and clash with
     * the private function below, so it is renamed.
     */
    @get:JvmName("lazyTabAdService")
    private val tabAdService by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsTabAdService>(AbsTabAdService::class.java.name) as AbsTabAdService?
    }

    private fun getTabAdService(): AbsTabAdService? {
        return tabAdService
    }

    /**
     * Returns 0 when the app package has no drawable of that name or the lookup throws; callers
     * treat 0 as "not provided".
     */
    private fun getDrawableId(context: Context, fileName: String): Int {
        var id = 0
        try {
            id = context.resources.getIdentifier(fileName, "drawable", context.packageName)
        } catch (e: Exception) {}
        return id
    }



    override fun setRedDotVisible(visible: Boolean) {
        // Stored first so a later getIndicatorView restores it; if no tab item exists yet, only
        // the stored value changes.
        GlobalMMKVManager.getMMKVManager().putBoolean("intelligence_red_dot", visible)
        tabItemUi?.setRedPointViewVisible(visible)
    }

    override fun getSmartFragment(): Fragment? {
        return SmartFragment.newInstance()
    }

    override fun getIndicatorView(context: Context): View {
        // Drops the kept tab item when the owner is destroyed, so setRedDotVisible stops touching
        // a view from a finished screen.
        if(context is  LifecycleOwner){
            context.simpleDestroy {
                this.tabItemUi = null
            }
        }

        val normalId = getDrawableId(context, "smart_tab_normal")
        val selectedId = getDrawableId(context, "smart_tab_selected")

        val tabItemUi = ThingTabConfig.getInstance().createTabItem(context)

        // The pack config flag wins when set; otherwise the resource default decides between the
        // agent and smart titles.
        if (PackConfig.getBoolean("support_agent_tab", context.resources.getBoolean(R.bool.support_agent_tab_default))) {
            tabItemUi.setTitle(R.string.agent_tab_title)
        }else{
            tabItemUi.setTitle(R.string.smart_tab_title)
        }

        // Both custom drawables must exist; if either id is 0, the bundled icon pair is used and a
        // color filter is applied at the configured icon width and height.
        if (normalId != 0 && selectedId != 0) {
            tabItemUi.setIconDrawable(TabUtils.createIconDrawable(context, normalId, selectedId))
        } else {
            tabItemUi.setIconDrawable(R.drawable.smart_tab_icon_normal, R.drawable.smart_tab_icon_selected)
            tabItemUi.setIconColorFilter(
                ThingTabConfig.getInstance().iconWidth,
                ThingTabConfig.getInstance().iconHeight
            )
        }
        this.tabItemUi = tabItemUi
        // Defaults to true, so the dot shows until something explicitly hides it.
        this.tabItemUi!!.setRedPointViewVisible(
            GlobalMMKVManager.getMMKVManager().getBoolean("intelligence_red_dot", true)
        )
        return  this.tabItemUi!!.getContentView()
    }

    override fun onFragmentShow(fragment: Fragment?) {
        // The ad is bound only when the fragment is attached to an activity, while hide unbinds it
        // unconditionally.
        fragment?.activity?.let {
            this.getTabAdService()?.bindTabAd("smart", it)
        }
        if (fragment is SmartFragment){
            fragment.onPageShown()
        }
    }

    override fun onFragmentHide(fragment: Fragment?) {
        getTabAdService()?.unbindTabAd("smart")
        if (fragment is SmartFragment){
            fragment.onPageHidden()
        }
    }

    override fun onFragmentDetach(fragment: Fragment?) {
    }
}
