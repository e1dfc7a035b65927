package com.calverex.smart.family.roomwithtag.iview.drag

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of [ItemData] that [ItemDragHelper] reorders in place, and moves rows
 * into and out of, while a row is dragged.
 */
abstract class BaseItemAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    val dataList: MutableList<ItemData> = ArrayList()

    fun addItem(item: ItemData) {
        dataList.add(item)
    }

    fun getItem(position: Int): ItemData = dataList[position]

    override fun getItemCount(): Int = dataList.size
}
