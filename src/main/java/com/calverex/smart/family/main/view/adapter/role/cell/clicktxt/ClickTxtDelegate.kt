/*
 * Adapts ClickTxtBean items into list rows built from item_click_txt. It accepts only
 * ClickTxtBean, creates a ClickTxtViewHolder for each row view and passes each bean to that
 * holder's bindData. A listener stored through setOnItemClickListener reaches holders only through
 * the operator, which passes it to whatever holder it is given.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.clicktxt

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.operate.OnItemClickListener

class ClickTxtDelegate(context: Context): BaseUIDelegate<ClickTxtBean, ClickTxtViewHolder>(context) {
    private var clickListener: OnItemClickListener<ClickTxtBean>? = null

    /**
     * Reads clickListener when it runs, not when it is built, so a listener set after construction
     * is still passed on. With no listener or a null holder it does nothing.
     */
    private val operator: IOperator<*> = IOperator<ClickTxtViewHolder> { viewHolder ->
        val listener = clickListener
        if (listener != null && viewHolder != null) {
            viewHolder.bindClickListener(listener)
        }
    }

    override fun getLayoutId(): Int = R.layout.item_click_txt

    override fun getOperator(): IOperator<*> = operator

    override fun accepts(bean: IUIItemBean?): Boolean = bean is ClickTxtBean

    override fun createViewHolder(itemView: View): ClickTxtViewHolder {
        return ClickTxtViewHolder(itemView)
    }

    override fun bindViewHolder(today: ClickTxtViewHolder?, bean: ClickTxtBean?) {
        if (bean == null || today == null) return

        today.bindData(bean)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<ClickTxtBean>) {
        clickListener = listener
    }
}
