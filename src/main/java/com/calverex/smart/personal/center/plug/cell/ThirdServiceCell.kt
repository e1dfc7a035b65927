/*
 * Shows the full third-party service list in its own view holder, using the same
 * ThirdServiceConfig flow as the simple cell. Visibility, loading and release follow the same
 * path, but refresh requests go through getCellHost instead of the cell controller. Tab-change
 * registration is tied to onAttach and onDestroy.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.BaseArcherCell
import com.calverex.smart.personal.center.plug.plug.ThirdServiceViewHolder

@ArcherCell
class ThirdServiceCell : BaseArcherCell<ThirdServiceViewHolder>(), ITabChangeListener {
    /**
     * Each cache or network load ends in the callback, which asks the host to rebind this cell.
     */
    private val config by lazy {
        ThirdServiceConfig {
            getCellHost().notifyCellChanged(this)
        }
    }

    override fun onCreate() {}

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

    override fun onDestroy() {
        config.release()
        PersonalCenterTabListenerManager.removeListener(this)
    }

    /**
     * A fresh bean is built from the current config on every bind, so a rebind after the callback
     * shows the latest list.
     */
    override fun bindViewHolder(holder: ThirdServiceViewHolder) {
        holder.bindBean(config.getVoiceServiceBean(holder.itemView.context))
    }

    /**
     * attachToRoot is false because the list attaches the item view itself.
     */
    override fun createViewHolder(parent: ViewGroup): ThirdServiceViewHolder {
        return ThirdServiceViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.k, parent, false)
        )
    }
}
