/*
 * Claims the found-devices bean for the list and gives it a bare text row. Binding only wires the
 * row's tap to the listener the page registers, and none of the bean's contents are read.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/** The found devices as one row of the list page style; a tap opens the pairing of the found devices. */
class AutoScanDevListUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanGridLayoutDevUIBean, RecyclerView.ViewHolder>(context) {

    private var onItemClick: (() -> Unit)? = null

    fun setOnItemClickListener(listener: () -> Unit) {
        onItemClick = listener
    }

    override fun accepts(item: IUIItemBean?): Boolean = item is AutoScanGridLayoutDevUIBean

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(textRow(context)) {}

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: AutoScanGridLayoutDevUIBean) {
        // The field is read at tap time, so a listener set after binding still works; with none
        // set, the tap does nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke() }
    }
}
