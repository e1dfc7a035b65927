/*
 * Adapts SelectTextBean items into item_select_text rows, creating a SelectTextViewHolder for each
 * view and binding each non-null bean to a non-null holder. The selection listener is stored on
 * the delegate and reaches a holder only through the operator.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class SelectTextDelegate(context: Context): BaseUIDelegate<SelectTextBean, SelectTextViewHolder>(context) {
    private var selectListener: OnSelectChangeListener? = null

    /**
     * The listener is read when the operator runs. When it is null the holder is left alone, so
     * clearing it with setSelectListener(null) leaves in place any listener a holder already
     * received.
     */
    private val operator : IOperator<*> = IOperator<SelectTextViewHolder> { viewHolder ->
        val listener = selectListener
        if (viewHolder != null && listener != null){
            viewHolder.setSelectListener(listener)
        }
    }

    override fun getLayoutId(): Int = R.layout.item_select_text

    override fun getOperator(): IOperator<*>? {
        return operator
    }

    override fun accepts(item: IUIItemBean?): Boolean = item is SelectTextBean


    override fun createViewHolder(itemView: View): SelectTextViewHolder {
        return SelectTextViewHolder(itemView)
    }

    fun setSelectListener(listener: OnSelectChangeListener?)
    {
        selectListener = listener
    }

    override fun bindViewHolder(today: SelectTextViewHolder?, bean: SelectTextBean?) {
        if (today != null && bean != null) {
            today.bindData(bean)
        }
    }


}
