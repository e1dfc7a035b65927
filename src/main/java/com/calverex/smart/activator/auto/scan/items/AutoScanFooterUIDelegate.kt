/*
 * Claims the footer bean and shows its text in a plain text row built in code.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFooterBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/** The auto scan list's footer text. */
class AutoScanFooterUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanFooterBean, RecyclerView.ViewHolder>(context) {

    override fun accepts(item: IUIItemBean?): Boolean = item is AutoScanFooterBean

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(textRow(context)) {}

    /**
     * The cast relies on onCreateViewHolder passing textRow's TextView as the item view; any other
     * view there would throw ClassCastException here.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: AutoScanFooterBean) {
        (holder.itemView as TextView).text = bean.text
    }
}
