/*
 * Connects the value display cell to a RecyclerView: onCreateViewHolder inflates
 * ViewValueDisplayBinding into a ValueDisplayViewHolder, and bindItem forwards each model to that
 * holder's bind, which sets the value text and the icon.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ViewValueDisplayBinding
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel

class ValueDisplayItemViewController : BaseItemViewController<ValueDisplayViewHolder, ValueDisplaySpaceLayoutUIModel>() {

    companion object {
        /**
         * The id returned by viewType, readable without an instance.
         */
        const val type: Int = 0x1113
    }

    override val viewType: Int = type

    override fun bindItem(holder: ValueDisplayViewHolder, vm: ValueDisplaySpaceLayoutUIModel) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the returned view itself.
        val binding = ViewValueDisplayBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ValueDisplayViewHolder(binding)
    }
}
