package com.calverex.smart.card.dpc

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common_card_api.IViewControl

/**
 * A card row whose view and binding belong to an [IViewControl].
 */
open class BaseCardViewHolder<T>(val viewControl: IViewControl<T>) :
    RecyclerView.ViewHolder(viewControl.getView()) {

    open fun bindData(position: Int, data: T) {
        viewControl.bindData(position, data)
    }
}
