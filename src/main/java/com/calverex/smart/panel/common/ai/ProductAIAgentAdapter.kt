/*
 * Shows a fixed list of AI agent beans as rows, each with the bean's name and an icon loaded from
 * its URI string. Every row is dimmed by one shared alpha value. Tapping a row passes its bean to
 * the listener registered through setItemClickListener. setItemAlpha changes that alpha and
 * rebinds all rows.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.panel.commons.R

class ProductAIAgentAdapter(
    private val context: Context?,
    private val aiInfoList: List<ProductAIAgentInfoBean>
) : RecyclerView.Adapter<ProductAIAgentAdapter.ViewHolder>() {

    private var itemClickListener: ItemClickListener? = null
    /**
     * Shared by every row and starts at 0.3, so rows look dimmed until setItemAlpha is called.
     */
    private var alpha = 0.3f

    override fun getItemCount(): Int = aiInfoList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = aiInfoList[position]

        holder.nameView.text = bean.name
        // With an empty or null icon the image is cleared, so a recycled holder does not keep
        // the previous row's icon.
        if (!TextUtils.isEmpty(bean.icon)) holder.iconView.setImageURI(bean.icon) else holder.iconView.setImageURI(null as String?)

        holder.nameView.alpha = alpha
        holder.iconView.alpha = alpha

        // The listener field is read at tap time, so a listener set after binding still gets
        // clicks; with none set, taps do nothing.
        holder.container.setOnClickListener {
            itemClickListener?.onItemClick(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_agent, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: SimpleDraweeView = itemView.findViewById(R.id.iv_agent_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_agent_name)
        val container: View = itemView.findViewById(R.id.cl_agent_item)
    }

    interface ItemClickListener {
        fun onItemClick(data: ProductAIAgentInfoBean)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setItemAlpha(alpha: Float) {
        this.alpha = alpha
        // A full rebind is needed because alpha is applied only in onBindViewHolder, so rows
        // already on screen would otherwise keep the old value.
        notifyDataSetChanged()
    }
}
