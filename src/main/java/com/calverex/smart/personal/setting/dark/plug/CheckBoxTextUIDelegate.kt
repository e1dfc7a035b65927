/*
 * Shows CheckBoxTextBean rows in a uispec list. f wraps the given view in a
 * CheckBoxTextViewHolder, j binds a bean to that holder, and the operator returned by e hooks any
 * holder it runs on to the single listener stored here. The listener is read when the row is
 * clicked, so setOnItemClickListener may be called before or after holders exist.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

open class CheckBoxTextUIDelegate(context: Context) : BaseUIDelegate<CheckBoxTextBean, CheckBoxTextViewHolder>(context) {

    private var listener: ((CheckBoxTextBean?) -> Unit)? = null

    private val operator = IOperator<CheckBoxTextViewHolder> { holder ->
        bindHolderListener(holder)
    }

    private fun bindHolderListener(holder: CheckBoxTextViewHolder?) {
        holder?.setClickListener { data ->
            listener?.invoke(data)
        }
    }

    override fun e(): IOperator<*> {
        return operator
    }

    override fun g(): Int {
        return R.layout.u
    }

    override fun h(bean: IUIItemBean?): Boolean {
        return bean is CheckBoxTextBean
    }

    override fun f(view: View?): CheckBoxTextViewHolder {
        // The view must not be null; a null view throws here.
        return CheckBoxTextViewHolder(view!!)
    }

    fun setOnItemClickListener(listener: ((CheckBoxTextBean?) -> Unit)?) {
        this.listener = listener
    }

    override fun j(viewHolder: CheckBoxTextViewHolder?, dataBean: CheckBoxTextBean?) {
        viewHolder?.bind(dataBean!!)
    }
}
