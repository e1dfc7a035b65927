package com.calverex.smart.common_card_api

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A card's view: inflates its layout into the parent (not attached) and binds one item of data.
 * Subclasses override bindData, or bindDataToView, which bindData hands on to.
 */
abstract class IViewControl<T>(
    context: Context,
    @LayoutRes layoutId: Int,
    parent: ViewGroup,
    val viewType: Int
) {

    private val view: View = LayoutInflater.from(context).inflate(layoutId, parent, false)

    fun getView(): View = view

    fun getContentView(): View = view

    fun itemView(): View = view

    open fun bindData(position: Int, data: T) {
        bindDataToView(position, data)
    }

    open fun bindDataToView(position: Int, data: T) {}
}
