/*
 * Contract for a RecyclerView item controller: it may build a typed model from card data, reports
 * its view type, creates view holders and binds a model either fully or with change payloads.
 */
package com.calverex.smart.space.api.controller

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

interface IItemViewController<VH: RecyclerView.ViewHolder,VM: ISpaceLayoutUIModel<*>> {

    fun createModel(cardData: CardData):VM?

    val viewType :Int

    /**
     * Returns the general ViewHolder type rather than VH, so callers cast it before passing it to
     * bindItem.
     */
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindItem(holder: VH, vm: VM)

    fun bindItemWithPayloads(holder: VH, position: Int, vm: VM, payloads: List<Any>)
 }
