/*
 * Connects MultiTextBean items to MultiTextViewHolder rows. h accepts only MultiTextBean, g gives
 * layout R.layout.a, f wraps a view in a holder and j calls its bind. Clicks go through one
 * Clickable: e returns its operator and setOnTextItemClickListener sets its listener.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble

class MultiTextUIDelegate(mContext: Context) :
    BaseUIDelegate<MultiTextBean, MultiTextViewHolder>(mContext) {

    /**
     * Created with the delegate and kept for its whole life, so e() and the listener setter act on
     * this same instance.
     */
    private val clickable: IClickAble = Clickable()

    override fun e(): IOperator<*>? {
        return clickable.getOperator()
    }

    override fun g(): Int {
        return R.layout.a
    }

    override fun h(bean: IUIItemBean): Boolean {
        return bean is MultiTextBean
    }

    override fun f(view: View): MultiTextViewHolder? {
        return MultiTextViewHolder(view)
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        clickable.setOnItemClickListener(listener)
    }

    override fun j(viewHolder: MultiTextViewHolder, dataBean: MultiTextBean) {
        viewHolder.bind(dataBean)
    }

}
