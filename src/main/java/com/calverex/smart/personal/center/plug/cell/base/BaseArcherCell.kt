package com.calverex.smart.personal.center.plug.cell.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.center.plug.R

/**
 * A full row of the personal centre's list on its own view holder: the cell makes the holder in
 * createViewHolder (kept on its view under R.id.personal_cell_holder, as the holder may tag its
 * view with its data) and binds it in bindViewHolder.
 */
abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : DefaultArcherCell() {

    abstract fun createViewHolder(parent: ViewGroup): T

    abstract fun bindViewHolder(holder: T)

    override fun onCreateView(parent: ViewGroup): View? {
        val holder = createViewHolder(parent)
        holder.itemView.setTag(R.id.personal_cell_holder, holder)
        return holder.itemView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindView(view: View): IThingBaseData? {
        (view.getTag(R.id.personal_cell_holder) as? T)?.let { bindViewHolder(it) }
        return null
    }
}
