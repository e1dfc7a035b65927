/*
 * Holds the title, subtitle and switch views of a row, each looked up once by id at construction.
 * bind copies a SwitchSubTitleTextBean into them, and setSwitchListener passes a listener straight
 * to the switch.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.SwitchButton

class SwitchSubTitleTextViewHolder(itemView: View) : AbsTextViewHolder<SwitchSubTitleTextBean>(itemView) {
    val subTitleView: TextView = itemView.findViewById(R.id.y)
    val titleView: TextView = itemView.findViewById(R.id.z)
    val switchButton: SwitchButton = itemView.findViewById(R.id.M)

    fun bind(dataBean: SwitchSubTitleTextBean) {
        super.bindBean(dataBean)
        switchButton.tag = dataBean
        titleView.text = dataBean.c()
        subTitleView.text = dataBean.subTitle
        // Calls setCheckedImmediately only when the switch differs from the bean. Enabled true
        // with the switch off turns it on, and a matching state leaves the switch untouched.
        if (dataBean.isEnabled) {
            if (!switchButton.isChecked) {
                switchButton.setCheckedImmediately(dataBean.isEnabled)
            }
        } else {
            switchButton.isChecked.takeIf { it }?.let { switchButton.setCheckedImmediately(dataBean.isEnabled) }
        }
    }

    fun setSwitchListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switchButton.setOnCheckedChangeListener(listener)
    }
}
