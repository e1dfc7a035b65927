/*
 * Shows one CheckBoxTextBean as a title and a check box, and reports taps on the row. bind stores
 * the bean as the check box's tag, and the click handler reads it back from there, so a tap always
 * reports the bean from the latest bind. The check box is set to ignore clicks and focus, so the
 * whole row takes the tap.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.view.View
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

class CheckBoxTextViewHolder(itemView: View) : AbsTextViewHolder<CheckBoxTextBean>(itemView) {
    private var titleView: TextView? = null
    private var checkBox: CheckBoxWithAnim? = null

    init {
        titleView = itemView.findViewById<View>(R.id.e0) as TextView
        checkBox = itemView.findViewById<View>(R.id.f) as CheckBoxWithAnim
        checkBox?.isClickable = false
        checkBox?.isFocusable = false
    }

    private fun onItemClicked(listener: ((CheckBoxTextBean?) -> Unit)?, view: View) {
        var bean: CheckBoxTextBean? = null
        val info = checkBox?.tag
        if (info is CheckBoxTextBean) {
            bean = info
        }
        // A tap on a row that is already checked stops here, so the listener only hears of a move
        // to a new choice. A missing tag still calls the listener, with null.
        bean?.let {
            if (it.isChecked) {
                return
            }
        }
        listener?.invoke(bean)
    }


    fun setClickListener(listener: ((CheckBoxTextBean?) -> Unit)?) {
        itemView.setOnClickListener { view -> onItemClicked(listener, view) }
    }

    fun bind(dataBean: CheckBoxTextBean) {
        super.bindBean(dataBean)
        checkBox?.tag = dataBean
        titleView?.text = dataBean.c()
        // setChecked is called only when the box and the bean disagree, so rebinding an unchanged
        // row leaves the box as it is.
        if (dataBean.isChecked) {
            if (!checkBox?.isChecked!!) {
                checkBox?.setChecked(dataBean.isChecked)
            }
        } else {
            if (checkBox?.isChecked!!) {
                checkBox?.setChecked(dataBean.isChecked)
            }
        }
    }
}
