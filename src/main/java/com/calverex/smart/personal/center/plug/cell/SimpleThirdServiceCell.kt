/*
 * Shows a personal-tab entry only while a list of third-party services is known, loading that list
 * through a lazily built ThirdServiceConfig. loadData fills the config from cache and network, and
 * each load calls back into the cell controller so the cell is redrawn. The cell registers with
 * PersonalCenterTabListenerManager in onAttach and unregisters in onDestroy. A click branches on
 * ThirdServiceUtils.isLoggedIn(), going either to the login flow or to the more-services page.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.ThirdServiceUtils

@ArcherCell
class SimpleThirdServiceCell : PersonalTabCell("personal_simple_third_service"),
    ITabChangeListener, View.OnClickListener {

    /**
     * Built on first use from shouldShow, loadData or onClick; its callback passes this cell to
     * notifyCellChanged, so the row refreshes after both the cached and the fetched list arrive.
     */
    private val config by lazy {
        ThirdServiceConfig {
            getCellController().notifyCellChanged(this)
        }
    }

    override fun bindViewHolder(holder: TabCellViewHolder) {
        holder.bindData(TabCellBean().apply {
            text = holder.itemView.context.getString(R.string.j)
            icon = R.drawable.I
            styleIcon = R.drawable.J
        })

        holder.itemView.setOnClickListener(this)
    }

    override fun onCreate() {
    }

    /**
     * Reads only the in-memory list, so this stays false until loadData has produced a non-empty
     * list.
     */
    override suspend fun shouldShow(): Boolean {
        return config.hasThirdServices()
    }

    override fun loadData() {
        config.loadFromCache()
    }

    override fun onAttach(context: Context?) {
        PersonalCenterTabListenerManager.addListener(this)
    }

    override fun onTabChanged(fragment: Fragment) {
        super.onTabChanged(fragment)
    }

    override fun onClick(v: View) {
        if (ThirdServiceUtils.isLoggedIn()) {
            ThirdServiceUtils.openLogin(v.context)
        } else {
            // serviceMoreBean is null if nothing has loaded yet, in which case a null active flag
            // is passed on.
            ThirdServiceUtils.jumpMoreService(
                config.serviceMoreBean?.isActiveService,
                v.context
            )
        }
    }

    /**
     * The listener is removed here so the manager no longer holds this cell after it is destroyed.
     */
    override fun onDestroy() {
        config.release()
        PersonalCenterTabListenerManager.removeListener(this)
    }
}
