package com.calverex.smart.homepage.light.room.ktx

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.ui.light.R

// monitor item insert
// we found a RecyclerView monitor item type inserted, we can trigger callback and when all the type inserted, we can unregister AdapterDataObserver
fun RecyclerView.tryMonitorFirstItemInsertOnce(
    itemTypes: Array<Int>,
    onInsertCallback: (RecyclerView) -> Unit
) {
    // The view tag holds the observer while it waits and true once it is done, so the registration
    // happens at most once per view.
    when (val value = getTag(R.id.light_oem_adapter_data_observer)) {
        is Boolean -> {
            //already insert the item, do nothing
            return
        }

        is MonitorFirstItemInsertAdapterDataObserver -> {
            // already register, but not insert, wait for insert
            if (value.isDone()) {
                "${hashCode()} already done".logd()
                // The observer is replaced by true when it finished without the done callback
                // updating the tag.
                setTag(R.id.light_oem_adapter_data_observer, true)
            }
            return
        }

        else -> {
            //register AdapterDataObserver
            // without an adapter nothing is registered, so a later call can register again
            val adapter = adapter ?: return
            MonitorFirstItemInsertAdapterDataObserver(
                adapter,
                itemTypes,
                {
                    onInsertCallback(this)
                }, {
                    "${hashCode()} done".logd()
                    setTag(R.id.light_oem_adapter_data_observer, true)
                }).apply {
                "${this@tryMonitorFirstItemInsertOnce.hashCode()} register".logd()
                // The tag is set before the initial check, so a done callback fired right away
                // overwrites it with true.
                setTag(R.id.light_oem_adapter_data_observer, this)
                // Items that were already present are treated as an insertion of the first item's
                // type.
                if (adapter.itemCount > 0) {
                    handleItemInserted(adapter.getItemViewType(0))
                }
            }
        }
    }
}
