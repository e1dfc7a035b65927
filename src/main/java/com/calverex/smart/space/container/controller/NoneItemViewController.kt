/*
 * Supplies a placeholder cell for the none layout model. onCreateViewHolder inflates
 * ItemSpaceNoneViewBinding into a NoneViewHolder, and bindItem leaves the view unchanged, since
 * the model puts no data on it.
 */
package com.calverex.smart.space.container.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpaceNoneViewBinding
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel

class NoneItemViewController: BaseItemViewController<NoneViewHolder,NoneSpaceLayoutUIModel>() {

    companion object {
        const val type: Int = 0x1100
    }

    override val viewType: Int = type

    override fun bindItem(holder: NoneViewHolder, vm: NoneSpaceLayoutUIModel) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false so the RecyclerView can attach the view itself.
        val binding = ItemSpaceNoneViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoneViewHolder(binding)
    }
}
