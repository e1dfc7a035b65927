/*
 * Shows a list of strings, one text view per row, with the first row colored differently from the
 * others. Items come from the BaseAiAnswerAdapter superclass through getItem, and the text and
 * color are both set on every bind.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R

/**
 * 文本显示适配器
 */
class TextDisplayAdapter(items: List<String>) : BaseAiAnswerAdapter<String, TextDisplayAdapter.TextViewHolder>(items) {
    /**
     * 创建ViewHolder实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text_display, parent, false)
        return TextViewHolder(view)
    }

    /**
     * 绑定数据到ViewHolder
     * 根据item位置设置不同的文本颜色：
     * - 第一个item使用黑色半透明
     * - 其他item使用蓝色
     */
    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val text = getItem(position)
        holder.textView.text = text
        // The color is set in both branches because holders are reused; a holder that showed row 0
        // would otherwise keep its translucent black when bound to a later row.
        if (position == 0) {
            holder.textView.setTextColor(Color.parseColor("#80000000"))
        } else {
            holder.textView.setTextColor(Color.BLUE)
        }
    }

    /**
     * 文本显示ViewHolder
     * 负责管理单个文本view项的布局和显示
     */
    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tvText)
    }
}
