/*
 * Shows SwitchMultiTextBean rows with a title, a subtitle and a switch. The operator from e gives
 * every holder it runs on the same checkedChangeListener. On a toggle, onCheckedChanged takes the
 * bean from the switch's tag, writes the new state and the switch into it, and passes the bean on.
 * It goes to the OnSwitchMultiListener set through setOnSwitchMultiListener or setListener. The
 * listener is read at toggle time, so it can be set after holders are made.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.tuya.com.personal_setting.plug.OnSwitchMultiListener

class SwitchMultiTextUIDelegate(context: Context) : BaseUIDelegate<SwitchMultiTextBean, SwitchMultiTextViewHolder>(context) {

    private var listener: OnSwitchMultiListener? = null

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onCheckedChanged(buttonView, isChecked)
    }

    private val operator = IOperator<SwitchMultiTextViewHolder> { holder -> bindHolderListener(holder) }

    private fun bindHolderListener(holder: SwitchMultiTextViewHolder?) {
        holder?.setCheckedListener(checkedChangeListener)
    }

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // SwitchMultiTextViewHolder.bind sets this tag, so the cast needs bind to have run for
        // this switch.
        val bean = buttonView.tag as SwitchMultiTextBean
        bean.isOn = isChecked
        // Storing the switch on the bean gives the listener the control that fired the change.
        bean.compoundButton = buttonView
        listener?.onSwitchMultiChanged(bean)
    }

    override fun e(): IOperator<*> = operator

    override fun g(): Int {
        return R.layout.c
    }

    override fun h(bean: IUIItemBean?): Boolean {
        return bean is SwitchMultiTextBean
    }

    override fun f(view: View?): SwitchMultiTextViewHolder {
        return SwitchMultiTextViewHolder(view!!)
    }

    fun setOnSwitchMultiListener(listener: OnSwitchMultiListener?) {
        this.listener = listener
    }

    /** The dark mode screen's name for [setOnSwitchMultiListener]. */
    fun setListener(listener: OnSwitchMultiListener?) = setOnSwitchMultiListener(listener)

    override fun j(viewHolder: SwitchMultiTextViewHolder?, dataBean: SwitchMultiTextBean?) {
        viewHolder?.bind(dataBean!!)
    }
}
