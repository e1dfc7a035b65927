/*
 * Puts the message entry into the personal centre's grid. isAvailable fetches the message centre's
 * link config and keeps it in linkBean, and bindViewHolder fills the tile and makes the cell its
 * click listener. onClick then reads linkBean, so the list's visibility check has to run before a
 * tap can fall back to it.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig

/**
 * The personal centre's message entry (cell type personal_center_message, the user centre's
 * "message"): shown while the message centre's link config shows it; a tap opens the configured
 * link, else the message centre (route messageCenter).
 */
@ArcherCell
class MessageCell : PersonalTabCell("personal_center_message"), View.OnClickListener {

    /**
     * Null until isAvailable runs; after that it holds the last config fetched.
     */
    private var linkBean: LinkBean? = null

    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        // This is a local string from resources, not the inherited title property, which holds a
        // link.
        val title = viewHolder.itemView.context.getString(com.calverex.smart.base.R.string.base_message)
        viewHolder.bindData(TabCellBean().apply {
            setTitle(title)
            setIcon(R.drawable.ic_message)
            setStyleIcon(R.drawable.ic_message_style6)
        })
        viewHolder.itemView.setOnClickListener(this)
    }

    override suspend fun isAvailable(): Boolean {
        linkBean = PersonalCore.getLinkBean(PersonalLinkConfig.MESSAGE_CENTER, RouterConstants.routeOf("messageCenter"))
        // A null bean or a null isShow hides the cell.
        return linkBean?.isShow == true
    }

    override fun onClick(v: View) {
        // The cell type's non-empty link wins over the config's link.
        val link = title ?: linkBean?.link
        // With neither link, the tap does nothing.
        if (!link.isNullOrEmpty()) {
            UrlRouter.openUrl(v.context, link)
        }
    }
}
