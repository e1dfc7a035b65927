package com.calverex.smart.family.main.view.adapter.role.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.operate.OnItemClickListener

/** A role page's row: it keeps the item it shows, which a tap on the row hands to the listener. */
abstract class AbsBaseViewHolder<T : IUIItemBean>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected var data: T? = null

    open fun onBind(data: T) {
        this.data = data
    }

    fun bindClickListener(listener: OnItemClickListener<T>) {
        itemView.setOnClickListener { data?.let { listener.onItemClick(it) } }
    }
}
