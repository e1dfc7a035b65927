/*
 * Connects EmptyTextBean items to EmptyTextViewHolder rows. h accepts only EmptyTextBean, g
 * supplies layout R.layout.b, f wraps the given view in a holder and j calls its bind. e returns
 * the operator of a Clickable that each delegate creates for itself.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble

internal class EmptyTextUIDelegate(mContext: Context) : BaseUIDelegate<EmptyTextBean, EmptyTextViewHolder>(mContext) {

    private val clickable: IClickAble = Clickable()

    override fun e(): IOperator<*>? {
        return clickable.getOperator()
    }

    override fun g(): Int {
        return R.layout.b
    }

    /**
     * This is only a type check, so plain TextBean and MultiTextBean items return false here.
     */
    override fun h(bean: IUIItemBean): Boolean {
        return bean is EmptyTextBean
    }

    override fun f(view: View):  EmptyTextViewHolder? {
        return EmptyTextViewHolder(view)
    }

    override fun j(viewHolder: EmptyTextViewHolder, dataBean: EmptyTextBean) {
        viewHolder.bind(dataBean)
    }

}
