/*
 * Binds the title beans into a RowHolder's title and detail lines and sends a tap anywhere on the
 * row to one listener; the action line is never set here. The class is open so a subclass can
 * narrow accepts to one case of the bean, as the loading body does.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.home.entrance.autoscan.items.SearchingTitleBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/** The auto scan list's title items (searching, waiting for a radio, the guest's zone): title and subtitle. */
open class AutoScanSearchingTitleUIDelegate(context: Context) :
    BaseUIDelegate<SearchingTitleBean, RecyclerView.ViewHolder>(context) {

    private var onTitleClick: (() -> Unit)? = null

    fun setOnTitleClickListener(listener: () -> Unit) {
        onTitleClick = listener
    }

    override fun accepts(item: IUIItemBean?): Boolean = item is SearchingTitleBean

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = RowHolder(context)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: SearchingTitleBean) {
        val row = holder as RowHolder
        row.title.text = bean.title
        row.detail.text = bean.subTitle
        // The listener is read at tap time, so one set later still applies; if it is unset, taps
        // do nothing.
        row.itemView.setOnClickListener { onTitleClick?.invoke() }
    }
}
