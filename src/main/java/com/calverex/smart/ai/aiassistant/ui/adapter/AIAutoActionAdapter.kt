package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiAutoActionItemBinding
import com.calverex.smart.ai.aiassistant.ui.data.ActionParam

/**
 * The rows of a recommended action's dialog (written from AIAutoRecommendDialog, its caller): one
 * row per step, the data point's name and the value it is set to.
 */
class AIAutoActionAdapter(private val params: List<ActionParam>) :
    RecyclerView.Adapter<AIAutoActionAdapter.ActionViewHolder>() {

    class ActionViewHolder(val binding: AiAutoActionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = params.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ActionViewHolder(AiAutoActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val param = params[position]
        holder.binding.textView.text = param.dpName
        holder.binding.textView2.text = param.dpValueDisplay ?: param.dpValue
        holder.binding.progress.visibility = View.GONE
    }
}
