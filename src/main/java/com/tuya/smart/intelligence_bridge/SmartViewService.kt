/*
 * Provides the intelligence tab's indicator view and fragment, and forwards tab entry and exit to
 * SmartFragment's shimmer methods. getIndicatorView caches the created tab item, and setVisible
 * uses that cache to toggle the red dot. The red-dot state is persisted in MMKV under
 * intelligence_red_dot and defaults to true. A single lazily built lifecycle wrapper, passed to
 * the owner's lifecycle in bindLifecycle, clears the cached tab item in its e callback.
 */
package com.tuya.smart.intelligence_bridge

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.api.tab.bar.ITabItemUi
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.intelligence.api.AbsSmartViewService
import unnamed.StringIds3
import unnamed.TabIconHelper
import com.calverex.smart.tab.ThingTabConfig
class SmartViewService() : AbsSmartViewService() {
    private val lifecycleObserverLazy: Lazy<SimpleLifecycleWrapper> =
        lazy {
            object : SimpleLifecycleWrapper() {
                // Detaches itself and drops the cached tab item.
                override fun e(owner: LifecycleOwner) {
                    owner.lifecycle.c(this)
                    tabItem = null
                }
            }
        }

    private val TAG = "SmartViewService"

    private var tabItem: ITabItemUi? = null

    override fun onTabEnter(fragment: Fragment?) {
        if (fragment is SmartFragment) {
            fragment.startShimmer()
        }
    }

    override fun onTabLeave(fragment: Fragment?) {
        if (fragment is SmartFragment) {
            fragment.stopShimmer()
        }
    }

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.c(lifecycleObserver)
        lifecycleOwner.lifecycle.a(lifecycleObserver)
    }

    override fun setVisible(visible: Boolean) {
        // Persisted before the UI update, so that a tab item created later reads the same state.
        GlobalMMKVManager.getMMKVManager().putBoolean(
            "intelligence_red_dot",
            visible
        )
        // No UI change if getIndicatorView has not run yet or the cache was cleared.
        tabItem?.setRedPointViewVisible(visible)
    }

    override fun getIndicatorView(context: Context): View {
        // Drawables are resolved by name at runtime; 0 means the resource was not found.
        val resId =
            this.getDrawableResId(context, "smart_tab_normal")
        val selectedResId = this.getDrawableResId(
            context,
            "smart_tab_selected"
        )
        val tabItem = ThingTabConfig.getInstance().createTabItem(context)
        tabItem.setTitle(StringIds3.ty_home_nav_intelligence)
        // Both custom drawables are needed; if either is 0, the defaults and the config colours
        // are used.
        if (resId != 0 && selectedResId != 0) {
            tabItem.setIconDrawable(
                TabIconHelper.createIcon(
                    context,
                    resId,
                    selectedResId
                )
            )
        } else {
            tabItem.setIconColor(
                R.drawable.smart_tab_normal_default,
                R.drawable.smart_tab_selected_default
            )
            tabItem.setTitleColor(
                ThingTabConfig.getInstance().getNormalColor(),
                ThingTabConfig.getInstance().getSelectedColor()
            )
        }
        // Cached so that setVisible can reach this item later.
        this.tabItem = tabItem
        // Defaults to true, so the red dot shows until setVisible(false) has been stored.
        val visible = GlobalMMKVManager.getMMKVManager().getBoolean(
            "intelligence_red_dot",
            true
        )
        this.tabItem!!.setRedPointViewVisible(visible)
        return this.tabItem!!.contentView
    }

    override fun getFragment(): Fragment? {
        // Returns a new fragment on every call.
        return SmartFragment.createFragment()
    }

    private fun getDrawableResId(context: Context, name: String): Int {
        return try {
            context.resources.getIdentifier(
                name,
                "drawable",
                context.packageName
            )
        } catch (e: Exception) {
            // A lookup failure is treated like a missing resource, which selects the default-icon
            // branch.
            0
        }
    }

    private val lifecycleObserver: SimpleLifecycleWrapper get() = lifecycleObserverLazy.value

    override fun updateFragment(fragment: Fragment?) {
    }
}
