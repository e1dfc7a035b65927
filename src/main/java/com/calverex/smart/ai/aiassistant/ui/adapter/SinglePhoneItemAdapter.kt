/*
 * Shows a one-row list whose text is either a literal string or a string resource looked up from
 * that string, and passes the string to a callback on tap. setData must be called before the row
 * is bound, because data and onItemClick are lateinit and reading them earlier throws
 * UninitializedPropertyAccessException. The adapter stores the values and onBindViewHolder
 * forwards them to the holder's bind, which decides how to turn them into text.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R

/**
 * 单Item点击适配器
 *
 * 支持在Adapter中设置标题和回调函数
 *
 * @property onItemClick 点击回调函数
 */
class SinglePhoneItemAdapter : RecyclerView.Adapter<SinglePhoneItemAdapter.SingleItemViewHolder>() {

    private lateinit var data: String

    private lateinit var onItemClick: (phone: String) -> Unit

    /**
     * Null until setData runs; bind treats null the same as false.
     */
    private var isStringResId: Boolean? = null

    /**
     * When set, passed as the single format argument to getString for a resource id.
     */
    private var formatArg: Int? = null

    /**
     * Only stores the values and does not notify the adapter, so a row already on screen keeps its
     * old text until it is bound again.
     */
    fun setData(data: String, isStringResId: Boolean = false, formatArg: Int? = null, onItemClick: (data: String) -> Unit) {
        this.data = data
        this.isStringResId = isStringResId
        this.formatArg = formatArg
        this.onItemClick = onItemClick
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_single_phone, parent, false)
        return SingleItemViewHolder(view)
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: SingleItemViewHolder, position: Int) {
        holder.bind(data, onItemClick, isStringResId, formatArg)
    }

    /**
     * 列表项总数，固定为1
     */
    override fun getItemCount(): Int = 1

    /**
     * ViewHolder类，管理View引用和点击事件
     */
    class SingleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 标题文本显示
        private val titleView: TextView = itemView.findViewById(R.id.tvDevName)

        /**
         * 绑定数据和设置点击监听
         *
         * @param data 标题文本
         * @param onItemClick 点击回调函数
         */
        fun bind(data: String, onItemClick: (data: String) -> Unit, isStringResId: Boolean?, formatArg: Int?) {
            // When flagged as a resource, data must be the decimal text of a string resource id: a
            // digit string parses through toInt, while something like "abc" throws
            // NumberFormatException.
            if (isStringResId == true) {
                titleView.text =
                    if (formatArg == null) {
                        itemView.context.getString(data.toInt())
                    } else {
                        itemView.context.getString(data.toInt(), formatArg)
                    }
            } else {
                titleView.text = data
            }
            // The callback gets the raw data, not the shown text, so for a resource it receives
            // the id string.
            itemView.setOnClickListener {
                // 执行点击回调函数
                onItemClick(data)
            }
        }
    }
}
