/*
 * Adapter delegate that renders ShareItemBean entries in the generic list: it claims only beans of
 * that type, inflates its layout, creates a ShareWayViewHolder that shares the one click listener,
 * and binds each bean through that holder.
 */
package com.calverex.smart.sharemanager.ui.adapter

import android.content.Context
import android.view.View
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.ui.R
import com.calverex.smart.sharemanager.ui.ShareItemClickListener
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class ShareWayDelegate(
    private val mContext: Context,
    private val itemClickListener: ShareItemClickListener
) : BaseUIDelegate<ShareItemBean, ShareWayViewHolder>(mContext) {

    override fun getOperator(): IOperator<*>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.a
    }

    override fun isBeanSupported(bean: IUIItemBean): Boolean {
        return bean is ShareItemBean
    }

    override fun createViewHolder(itemView: View): ShareWayViewHolder {
        return ShareWayViewHolder(itemView,itemClickListener)
    }

    override fun bindViewHolder(holder: ShareWayViewHolder, dataBean: ShareItemBean?) {
        // The bean must be non-null here; the !! operator throws NullPointerException otherwise.
        holder.bindData(mContext, dataBean!!)
    }
}
