/*
 * Tells RecyclerView's DiffUtil how to match CheckItem rows by id and how to compare their
 * contents, and packs a change in toggle into a Bundle payload for partial rebinding.
 */
package com.tuya.smart.push.keeplive.adapters

import android.os.Bundle
import com.tuya.smart.push.keeplive.data.CheckItem
import androidx.recyclerview.widget.DiffUtil

class CheckItemDiffCallback: DiffUtil.ItemCallback<CheckItem>() {

    companion object {
        private val TAG = CheckItemDiffCallback::class.java.simpleName
    }

    override fun areItemsTheSame(oldItem: CheckItem, newItem: CheckItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CheckItem, newItem: CheckItem): Boolean {
        return oldItem.equals(newItem)
    }

    /**
     * Only a toggle change produces a payload. For example, false→true gives {"toggle": true}. Any
     * other content difference returns null, which makes the adapter do a full bind.
     */
    override fun getChangePayload(oldItem: CheckItem, newItem: CheckItem): Any? {
        val payload = Bundle()
        if (oldItem.toggle != newItem.toggle) {
            payload.putBoolean("toggle", newItem.toggle)
        }
        return if (payload.size() > 0) payload else null
    }

}
