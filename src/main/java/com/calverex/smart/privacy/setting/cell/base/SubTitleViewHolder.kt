/*
 * Binds a SubTitleBean into a list row: the base text binding runs first, then the title and
 * second subtitle go into two TextViews found by id.
 */
package com.calverex.smart.privacy.setting.cell.base

import android.view.View
import android.widget.TextView
import com.calverex.smart.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class SubTitleViewHolder(itemView: View) : AbsTextViewHolder<SubTitleBean>(itemView) {

    override fun bindData(dataBean: SubTitleBean) {
        super.bindBean(dataBean)
        with(itemView) {
            findViewById<TextView>(R.id.i).text = dataBean.title
            findViewById<TextView>(R.id.h).text = dataBean.subtitle2
        }
    }
}
