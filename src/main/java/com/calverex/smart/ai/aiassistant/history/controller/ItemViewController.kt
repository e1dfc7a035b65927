/*
 * Sets the contract for one kind of row: report a view type, create a holder, and bind VM data
 * into it.
 */
package com.calverex.smart.ai.aiassistant.history.controller

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.history.datas.IItemData

internal interface ItemViewController<VH : RecyclerView.ViewHolder,VM : IItemData> {

    fun getItemViewType(): Int

    /**
     * Returns the base ViewHolder type, so the result must be cast to VH before it is passed to
     * bindData or the other VH methods.
     */
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindData(holder: VH, data: VM)

    fun bindWithPayloads(holder: VH, position: Int, data: VM, payloads: MutableList<Any>)

    fun onViewAttached(holder: VH)

    fun onViewDetached(holder: VH)

}
