/*
 * Shows a server-given cell bean as a personal center row and opens its link on click.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.SuperCellBean
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

class CustomIotCell(private val context: Context,
                    private val cell: SuperCellBean) :
    PersonalTabCell("custom"), View.OnClickListener {

    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        viewHolder.bindData(cell)
        viewHolder.itemView.setOnClickListener(this)
    }

    /**
     * Uses the context given at construction, not the view's, and does nothing when the link is
     * null or empty.
     */
    override fun onClick(v: View?) {
        if (!cell.getLink().isNullOrEmpty()) {
            UrlRouter.openUrl(context, cell.getLink())
        }
    }
}
