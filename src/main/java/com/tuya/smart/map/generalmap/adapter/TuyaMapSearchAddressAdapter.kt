/*
 * Backs a RecyclerView list of address search results or history records. Callers set historyMode
 * and hasMore, then pass data to setResults. The adapter lays out the results first, then an
 * optional more row, then an optional clear-history row. Taps on any row go to ClickListener
 * together with the current mode.
 */
package com.tuya.smart.map.generalmap.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.generalmap.R
import com.calverex.smart.widget.ThingImageView
import com.tuya.smart.widget.TYTextView

import unnamed.ViewInflater

internal class TuyaMapSearchAddressAdapter : RecyclerView.Adapter<TuyaMapSearchAddressAdapter.BaseViewHolder>() {
    private val items by lazy {
        mutableListOf<ThingSearchAddressResult>()
    }
    var clickListener: ClickListener? = null
    /**
     * Picks the icon, the more-row text and the flag passed to the listener; set it before
     * setResults, since that call derives showBottomButton from it.
     */
    var historyMode: Boolean = true
    /**
     * Adds a trailing more row; changing it does not notify the list.
     */
    var hasMore: Boolean = false
    var showBottomButton: Boolean = false
    fun setResults(list: List<ThingSearchAddressResult>) {
        items.clear()
        items.addAll(list)
        // The clear row appears only for a non-empty history list; search results never get one.
        showBottomButton = historyMode && list.isNotEmpty()
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        // Example: three items with hasMore and the clear row gives 3 + 1 + 1 = 5 rows.
        return items.size + (if (hasMore) 1 else 0) + (if (showBottomButton) 1 else 0)
    }
    /**
     * Works from the end: in that five-row case, position 4 is clear, 3 is more and 0 to 2 are
     * results.
     */
    override fun getItemViewType(position: Int): Int {
        val itemCount = itemCount
        if (showBottomButton && position == itemCount - 1) {
            return TYPE_BOTTOM_CLEAR
        } else if (position == itemCount - 1) {
            if (showBottomButton) {
                return TYPE_BOTTOM_CLEAR
            } else if (hasMore) {
                return TYPE_MORE
            }
        } else if (position == itemCount - 2) {
            if(showBottomButton && hasMore) {
                return TYPE_MORE
            }
        }
        return TYPE_ITEM
    }
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is ClearViewHolder) {
            (holder.itemView as TYTextView).setText(R.string.ty_map_search_address_clear_history_records)
            holder.itemView.setOnClickListener{
                clickListener?.onClearClicked()
            }
        } else if (holder is MoreViewHolder) {
            (holder.itemView as TYTextView).setText(if (historyMode) R.string.ty_map_search_address_more_history_records else R.string.ty_map_search_address_more_search_results)
            holder.itemView.setOnClickListener{
                clickListener?.onMoreClicked(historyMode)
            }
        } else if (holder is ResultViewHolder) {
            // Results occupy the first positions, so the adapter position indexes items directly.
            val item = items[position]
            holder.iconView.setImageResource(if (historyMode) R.drawable.ty_map_search_address_history_icon_16dp else R.drawable.ty_map_search_address_location_icon_16dp)
            holder.nameView.text = item.name
            holder.addressView.text = item.address
            holder.addressView.visibility = if (item.address.isNotEmpty()) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                clickListener?.onItemClicked(historyMode, item)
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // The more and clear rows share one layout; onBindViewHolder sets their text and click
            // action.
            TYPE_MORE -> MoreViewHolder(ViewInflater.inflate(parent, R.layout.ty_map_search_address_item_bottom_button))
            TYPE_BOTTOM_CLEAR -> ClearViewHolder(ViewInflater.inflate(parent, R.layout.ty_map_search_address_item_bottom_button))
            else -> ResultViewHolder(ViewInflater.inflate(parent, R.layout.ty_map_search_address_item_view))
        }
    }
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class ResultViewHolder(view: View) : BaseViewHolder(view) {
        val iconView: ThingImageView by lazy { view.findViewById(R.id.iconView) }
        val nameView: TYTextView by lazy { view.findViewById(R.id.nameView) }
        val addressView: TYTextView by lazy { view.findViewById(R.id.addressView) }
    }
    class MoreViewHolder(view: View) : BaseViewHolder(view)
    class ClearViewHolder(view: View) : BaseViewHolder(view)
    interface ClickListener {
        fun onClearClicked()
        fun onMoreClicked(isHistoryRecords: Boolean)
        fun onItemClicked(isHistoryRecords: Boolean, item: ThingSearchAddressResult)
    }
    private companion object {
        const val TYPE_MORE = 2
        const val TYPE_ITEM = 1
        const val TYPE_BOTTOM_CLEAR = 3
    }
}
