/*
 * Binds the rows inside one settings card. Each row shows a title, an optional subtitle with its
 * numbers highlighted, optional right-hand text and an arrow. The adapter keeps its own mutable
 * copy of the rows, which updateData refills. A tap on a row or on its arrow reports the bound
 * InnerItem through onItemClick.
 */
package com.calverex.smart.ai.aiassistant.setting

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.ItemSettingItemBinding

class InnerItemAdapter(
    items: List<SettingItem.InnerItem>,
    private val onItemClick: (SettingItem.InnerItem) -> Unit
) : RecyclerView.Adapter<InnerItemAdapter.ViewHolder>() {

    /**
     * This is a copy, so later changes to the caller's list don't reach the adapter until
     * updateData is called.
     */
    private val items = items.toMutableList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.valueView.text = item.mainTitle

        // 处理副标题——高亮数字
        item.subTitle?.takeIf { it.isNotEmpty() }?.let { sub ->
            holder.binding.subtitleView.visibility = View.VISIBLE
            // Every run of digits gets a span: runs that parse to zero use color c, and others use
            // theme color e plus bold. For "3 online, 0 offline", "3" is bold and colored e, while
            // "0" only gets c.
            val ss = SpannableString(sub)
            """\d+""".toRegex().findAll(sub).forEach { match ->
                val start = match.range.first
                val end = match.range.last + 1
                // toIntOrNull returns null for runs too long for an Int, such as "9999999999", so
                // those are styled as zero. "007" parses to 7 and is highlighted.
                val isZero = (match.value.toIntOrNull() ?: 0) == 0
                ss.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            holder.binding.root.context,
                            if (isZero) R.color.c else com.calverex.smart.theme.R.color.e
                        )
                    ),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (!isZero) {
                    ss.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            holder.binding.subtitleView.text = ss
        } ?: run {
            // A null or empty subtitle hides the view. Both branches set visibility because a
            // recycled row keeps the previous row's state.
            holder.binding.subtitleView.visibility = View.GONE
        }

        // 右侧文字
        holder.binding.titleView.apply {
            // The view is hidden for null or empty text, but the text is still assigned so a
            // recycled row never keeps stale text.
            visibility = if (item.rightAction.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = item.rightAction
        }

        // 右侧箭头显示控制
        holder.binding.iconView.visibility = if (item.showArrow) View.VISIBLE else View.GONE

        // 统一点击事件处理
        val clickListener = View.OnClickListener {
            // A new listener is made on each bind and captures this row's item, so a recycled view
            // reports the item it currently shows.
            onItemClick(item)
        }

        // 为整个根视图设置点击监听
        holder.binding.root.setOnClickListener(clickListener)
        
        // 为图标视图单独设置点击监听
        holder.binding.iconView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSettingItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        val binding: ItemSettingItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The internal list is cleared and refilled in place, then every row is rebound, with no
     * diffing.
     */
    fun updateData(newItems: List<SettingItem.InnerItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
