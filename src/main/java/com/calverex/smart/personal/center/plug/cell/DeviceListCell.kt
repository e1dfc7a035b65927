/*
 * Adds a device list entry to the personal center that records a tap event and then opens the
 * sub-device list route. It stays hidden on large screens and whenever PersonalCore turns the
 * device list off.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore

@ArcherCell
class DeviceListCell : PersonalTabCell("personal_center_device_list"), View.OnClickListener {
    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        val title = viewHolder.itemView.context.getString(R.string.q)
        viewHolder.bindData(TabCellBean().apply {
            setTitle(title)
            setIcon(R.drawable.m)
            setStyleIcon(R.drawable.n)
        })
        viewHolder.itemView.setOnClickListener(this)
    }

    override suspend fun isAvailable(): Boolean {
        return !LargeScreen.isLargeScreen(MicroContext.getApplication()) && PersonalCore.isUsercenterShowDeviceList()
    }

    override fun onClick(v: View) {
        // The event is tracked before either branch, so it fires even when a title URL takes over
        // the tap.
        super.trackEvent("deviceList", null)
        // A non-null title wins and is opened as a URL; only a null title falls through to the
        // built-in route.
        title?.let {
            UrlRouter.openUrl(v.context, it)
            return
        }
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, "sub_device_list"))
    }

    companion object {
    }
}
