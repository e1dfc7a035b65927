/*
 * Connects the enum display cell to a RecyclerView: onCreateViewHolder inflates
 * ViewEnumDisplayBinding into an EnumDisplayViewHolder, and bindItem hands each model to that
 * holder's bind.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ViewEnumDisplayBinding
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel

class EnumDisplayItemViewController : BaseItemViewController<EnumDisplayViewHolder,EnumDisplaySpaceLayoutUIModel>() {

    companion object {
        /**
         * Kept in the companion so the id can be read without an instance; viewType returns this
         * same value.
         */
        const val type: Int = 0x1104
    }

    override val viewType: Int = type

    override fun bindItem(holder: EnumDisplayViewHolder, vm: EnumDisplaySpaceLayoutUIModel) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself, while passing
        // parent still sizes the root's layout params against it.
        val binding = ViewEnumDisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EnumDisplayViewHolder(binding)
    }
}
