/*
 * Base for list item controllers that supplies no-op defaults for model creation and payload
 * binding. Subclasses still supply viewType, view holder creation and full binding.
 */
package com.calverex.smart.space.api.controller

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

abstract class BaseItemViewController<VH: RecyclerView.ViewHolder,VM: ISpaceLayoutUIModel<*>>: IItemViewController<VH,VM> {
    /**
     * Returning null lets controllers that never build a model from card data skip overriding
     * this.
     */
    override fun createModel(cardData: CardData):VM? = null

    override fun bindItemWithPayloads(holder: VH, position: Int, vm: VM, payloads: List<Any>) {
    }

    var clickListener : ((View)->Boolean)? = null
    var isChecked: Boolean = false
}
