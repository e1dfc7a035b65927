package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeDevice

/**
 * The rows of the devices that support the assistant (written from its callers: the support sheet
 * and the home's device sheet hand it the whole list through setData).
 */
class SupportAiDevAdapter : RecyclerView.Adapter<SupportAiDevVH>() {

    private var items: List<AiHomeDevice> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<AiHomeDevice>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportAiDevVH =
        SupportAiDevVH(AiItemSupportDevBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SupportAiDevVH, position: Int) = holder.bind(items[position])
}
