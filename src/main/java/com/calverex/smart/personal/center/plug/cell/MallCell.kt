/*
 * Adds a mall entry, shown on non-large screens when the mall service says the user center should
 * show the mall and also provides a mall URL. A click opens the cell's title when one is set.
 * Otherwise it chooses between the mall service's applet link and its user-center URL.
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
import com.calverex.smart.thingmall.api.ThingMallService

@ArcherCell
class MallCell : PersonalTabCell("personal_center_mall"), View.OnClickListener {

    /**
     * The getter returns false on every read, whatever the service state.
     */
    override val enabled: Boolean
        get() = false

    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        val tabCellBean = TabCellBean().apply {
            setText(viewHolder.itemView.context.getString(R.string.u))
            setIcon(R.drawable.w)
            setStyleIcon(R.drawable.x)
        }
        viewHolder.bindData(tabCellBean)
        viewHolder.itemView.setOnClickListener(this)
    }


    override suspend fun isVisible(): Boolean {
        return if (LargeScreen.isLargeScreen(MicroContext.getApplication())) {
            false
        } else {
            val thingMallService = MicroContext.getService(ThingMallService::class.java.name) as ThingMallService?
            val showMall = thingMallService?.isUserCenterShowMall ?: false
            // Elvis binds tighter than &&, so this reads showMall && (URL non-empty, else false);
            // a missing service hides the cell.
            showMall && thingMallService?.mallUserCenterUrl?.isNotEmpty() ?: false
        }
    }


    override fun onClick(v: View) {
        trackEvent("mall", null)
        val title = this.title
        if (title != null) {
            UrlRouter.openUrl(v.context, title)
        } else {

            val thingMallService = MicroContext.getService(ThingMallService::class.java.name) as ThingMallService?
            val thingMallUrl = thingMallService?.mallUserCenterUrl
            val thingMallUrlTwo = (MicroContext.getService(ThingMallService::class.java.name) as ThingMallService?)?.appletMallUserCenterLink
            // The applet link wins when non-empty: with the applet link "" and the mall URL set,
            // the mall URL opens, and with both empty nothing opens.
            if (thingMallUrlTwo?.isNotEmpty() == true) {
                UrlRouter.openUrl(v.context, thingMallUrlTwo)
            } else if (thingMallUrl?.isNotEmpty() == true) {
                UrlRouter.openUrl(v.context, thingMallUrl)
            }
        }
    }
}
