/*
 * Binds an empty header row with height 16 and a background from the color resource R.color.h.
 */
package com.calverex.smart.privacy.setting.cell.header

import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.base.R
import com.calverex.smart.privacy.setting.cell.base.EmptyHeaderCell
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder

@ArcherCell
class PrivacySettingEmptyHeaderCell : EmptyHeaderCell() {
    override fun onBindEmptyViewHolder(viewHolder: EmptyViewHolder) {
        val context = viewHolder.itemView.context
        val emptyBean = EmptyBean()
        emptyBean.setHeight(16)
        emptyBean.setBackgroundRes(R.color.h)
        viewHolder.bind(context, emptyBean)
    }
}
