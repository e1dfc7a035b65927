package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.intelligence.api.SmartServiceHelper
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell
class HealthCenterCell : PersonalTabCell("personal_center_health_center"), View.OnClickListener, ITabChangeListener {

    companion object {
        private const val MENU_HEALTH_ITEM_KEY = "home_menu_health"
    }

    private var menuHidden = false

    private val absHomeMenuService by lazy {
        MicroContext.getService(AbsHomeMenuService::class.java.name) as AbsHomeMenuService?
    }

    /**
     * Stays true until the first visibility callback, so onTabShow does not preload before the
     * menu has answered once.
     */
    private var firstLoad = true

    private fun onMenuStateChanged(hidden: Boolean) {
        firstLoad = false
        // Notifies only on a real change: hidden=true reported twice in a row refreshes the cell
        // once.
        if (hidden != menuHidden) {
            menuHidden = hidden

            tabListenerManager.notifyCellChanged(this)
        }
    }

    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        val tabCellBean = TabCellBean().apply {
            setText(viewHolder.itemView.context.getString(R.string.r))
            setIcon(R.drawable.q)
            setStyleIcon(R.drawable.r)
        }
        viewHolder.bindData(tabCellBean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onTabHide() {
    }

    override suspend fun isVisible(): Boolean {
        return !(LargeScreen.isLargeScreen(MicroContext.getApplication()) || SmartServiceHelper.isSmartServiceApp()) && menuHidden
    }

    override fun onTabShow() {
        // Repeats the preload on each tab show, but only after the first callback has arrived and
        // while the item is still shown in the menu.
        if (!SmartServiceHelper.isSmartServiceApp() && !menuHidden && !firstLoad) {
            absHomeMenuService?.preloadMenu(arrayOf(MENU_HEALTH_ITEM_KEY))
        }
    }

    override fun onAttach(context: Context?) {
        // Starts from hidden=false and refreshes, so the cell is not shown until the observer
        // reports the item hidden.
        menuHidden = false
        tabListenerManager.notifyCellChanged(this)
        if (!SmartServiceHelper.isSmartServiceApp()) {
            // Observation is tied to the context's lifecycle; a context that is not a
            // LifecycleOwner gets no updates, so the cell stays hidden.
            if (context is LifecycleOwner) {
                absHomeMenuService?.observeVisibilityWithOwner(MENU_HEALTH_ITEM_KEY, context) {
                    onMenuStateChanged(it)
                }
            }
            absHomeMenuService?.preloadMenu(arrayOf(MENU_HEALTH_ITEM_KEY))
        }

        PersonalCenterTabListenerManager.addListener(this)
    }

    override fun onClick(v: View) {
        trackEvent("health", null)
        val title = this.title
        if (title != null) {
            UrlRouter.openUrl(v.context, title)
        } else {
            absHomeMenuService?.openMenuItem(v.context, MENU_HEALTH_ITEM_KEY)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PersonalCenterTabListenerManager.removeListener(this)
    }
}
