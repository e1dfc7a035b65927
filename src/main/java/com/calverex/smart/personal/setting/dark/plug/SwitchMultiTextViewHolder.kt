/*
 * Fills one row from a SwitchMultiTextBean. The title view shows the bean's c() value, the
 * subtitle view shows subTitle, and the switch follows isOn. bind tags the switch with the bean,
 * so a checked-change listener attached through setCheckedListener can find which row changed.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.SwitchButton

class SwitchMultiTextViewHolder(itemView: View) : AbsTextViewHolder<SwitchMultiTextBean>(itemView) {
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var switchButton: SwitchButton? = null

    init {
        titleView = itemView.findViewById<View>(R.id.e0) as TextView
        subTitleView = itemView.findViewById<View>(R.id.U) as TextView
        switchButton = itemView.findViewById<View>(R.id.M) as SwitchButton
    }

    fun bind(dataBean: SwitchMultiTextBean) {
        super.bindBean(dataBean)
        switchButton?.tag = dataBean
        titleView?.text = dataBean.c()
        subTitleView?.text = dataBean.subTitle
        // The switch is moved with setCheckedImmediately only when it disagrees with the bean, so
        // rebinding an unchanged row leaves the switch as it is.
        if (dataBean.isOn) {
            if (!switchButton?.isChecked!!) {
                switchButton?.setCheckedImmediately(dataBean.isOn)
            }
        } else {
            if (switchButton?.isChecked!!) {
                switchButton?.setCheckedImmediately(dataBean.isOn)
            }
        }
    }

    fun setCheckedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switchButton?.setOnCheckedChangeListener(listener)
    }
}
