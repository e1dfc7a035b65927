/*
 * Shows CheckItem rows in a ListAdapter that diffs with CheckItemDiffCallback. A full bind writes
 * the title, the description and both toggle views. When the payload holds only a toggle change,
 * just the toggle views are updated. Each view holder keeps the item it last bound plus the
 * listener, and on a toggle click it reports that item's id and type.
 */
package com.tuya.smart.push.keeplive.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.CheckItem
import unnamed.CheckItemListener
import unnamed.KeepAliveListItemCheckBinding
import unnamed.ToggleViewUtils

class KeepAliveCheckItemAdapter(private val listener: CheckItemListener)
    : ListAdapter<CheckItem, RecyclerView.ViewHolder>(CheckItemDiffCallback()) {

    companion object {
        val TAG = KeepAliveCheckItemAdapter::class.java.simpleName
    }

    /**
     * This field is overwritten on every inflation, so it holds only the latest row's binding; all
     * per-row work uses the holder's own binding.
     */
    private lateinit var binding: KeepAliveListItemCheckBinding

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        binding = KeepAliveListItemCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as CheckItemViewHolder).bind(item, listener)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<CheckItem>,
        currentList: MutableList<CheckItem>
    ) {
        L.e(TAG, "onCurrentListChanged.")
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, super routes to the two-argument onBindViewHolder, which does a full
        // bind. Otherwise only the first payload is read.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        val viewHolder = holder as CheckItemViewHolder
        val binding = viewHolder.binding
        val payloadData = payloads[0] as Bundle
        payloadData.keySet().forEach { key ->
            when (key) {
                "toggle" -> {
                    val msg = "field-$key change apply."
                    // The new toggle value is written into the item object the holder has, but the
                    // views are then drawn from its activated value. A missing item counts as not
                    // activated.
                    viewHolder.checkItem?.toggle =
                        payloadData.getBoolean("toggle")
                    val toggle = viewHolder.checkItem?.activated ?: false

                    // Both toggle views always get opposite states, exactly as in bind, so partial
                    // and full binds render a row the same way.
                    ToggleViewUtils.applyToggleState(binding.keepAliveCheckItemToggle, toggle)
                    ToggleViewUtils.applyToggleState(binding.keepAliveCheckItemToggleActivated, !toggle)
                    ToggleViewUtils.applyActivatedStyle(binding.keepAliveCheckItemToggleActivated, toggle)
                }
            }
        }
    }

    class CheckItemViewHolder(val binding: KeepAliveListItemCheckBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var checkItem: CheckItem? = null
        private var listener: CheckItemListener? = null

        /**
         * The click listener is attached once per holder. It reads checkItem when the click
         * happens, so it reports whichever item is bound at that moment and does nothing before
         * the first bind.
         */
        init {
            binding.keepAliveCheckItemToggle.setOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                checkItem?.also {
                    notifyListener(it, view)
                }
            }
        }

        fun bind(checkItem: CheckItem, listener: CheckItemListener) {
            this.checkItem = checkItem
            this.listener = listener

            with(binding) {
                keepAliveCheckItemTitle.text = checkItem.title
                keepAliveCheckItemDesc.text = checkItem.operationPath

                val toggle = checkItem.activated
                ToggleViewUtils.applyToggleState(keepAliveCheckItemToggle, toggle)
                ToggleViewUtils.applyToggleState(keepAliveCheckItemToggleActivated, !toggle)
                ToggleViewUtils.applyActivatedStyle(keepAliveCheckItemToggleActivated, toggle)
            }
        }

        private fun notifyListener(item: CheckItem, view: View) {
            // If bind has not yet set a listener, the click is silently dropped.
            listener?.onToggleClick(item.id, item.type)
        }
    }
}
