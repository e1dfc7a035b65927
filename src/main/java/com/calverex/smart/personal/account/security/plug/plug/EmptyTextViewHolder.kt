/*
 * Looks up one TextView per row, and bind shows the bean's text2 in it after the base bind.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.view.View
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

internal class EmptyTextViewHolder(itemView: View):AbsTextViewHolder<EmptyTextBean>(itemView) {

    /**
     * The !! makes construction throw if the layout has no view with id W.
     */
    private val contentView: TextView = itemView.findViewById<TextView>(R.id.W)!!

    fun bind(dataBean: EmptyTextBean){
        super.bindBean(dataBean)
        contentView.text = dataBean.text2
    }
}
