/*
 * Shows a one-row list whose row displays a fixed title and an optional icon and runs a callback
 * when tapped. The adapter takes the title, icon URL and callback at construction and hands all
 * three to the holder's bind each time the row is bound, so the row keeps showing the same values.
 * The holder only looks up its two views once and fills them in bind.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.common.ktx.imageviewktx.loadImage

/**
 * 单Item点击适配器
 *
 * 支持在Adapter中设置标题和回调函数
 *
 * @property title 项目标题
 * @property onItemClick 点击回调函数
 */
class SingleItemClickAdapter(
    private val title: String,
    private val iconURL: String,
    private val onItemClick: () -> Unit
) : RecyclerView.Adapter<SingleItemClickAdapter.SingleItemClickViewHolder>() {

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleItemClickViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_single_click, parent, false)
        return SingleItemClickViewHolder(view)
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: SingleItemClickViewHolder, position: Int) {
        holder.bind(title, iconURL, onItemClick)
    }

    /**
     * 列表项总数，固定为1
     */
    override fun getItemCount(): Int = 1

    /**
     * ViewHolder类，管理View引用和点击事件
     */
    class SingleItemClickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 标题文本显示
        private val titleView: TextView = itemView.findViewById(R.id.tvDevName)
        private val iconView: ImageView = itemView.findViewById(R.id.ivIcon)

        /**
         * 绑定数据和设置点击监听
         *
         * @param title 标题文本
         * @param onItemClick 点击回调函数
         */
        fun bind(title: String, iconURL: String, onItemClick: () -> Unit) {
            titleView.text = title

            // An empty URL hides the icon instead of loading it; visibility is set in both
            // branches so a reused holder does not keep the state from an earlier bind.
            if (iconURL.isEmpty()) {
                iconView.isVisible = false
            } else {
                iconView.isVisible = true
                iconView.loadImage(iconURL)
            }

            // The listener is replaced on each bind, so a tap runs the callback passed at the
            // latest bind.
            itemView.setOnClickListener {
                onItemClick()
            }
        }
    }
}
