package com.calverex.smart.homepage.light.room.ktx

import androidx.recyclerview.widget.RecyclerView

/**
 * Monitor a specific item type onItemInserted Util
 * we found a RecyclerView monitor item type inserted, we can trigger callback
 * and when the first monitored type or all the types are inserted, we can unregister AdapterDataObserver
 * @param adapter RecyclerView.Adapter
 * @param monitorItemTypes Array<Int> the items type we want to monitor
 * @param onMonitorItemInserted Function1<MonitorFirstItemInsertAdapterDataObserver, Unit> when a monitored item type is inserted for the first time
 * @param onDone Function0<Unit> when the first monitored type or all the types are inserted
 */
class MonitorFirstItemInsertAdapterDataObserver(
    private val adapter: RecyclerView.Adapter<*>,
    private val monitorItemTypes: Array<Int>,
    private val onMonitorItemInserted: (MonitorFirstItemInsertAdapterDataObserver) -> Unit,
    private val onDone: () -> Unit
) : RecyclerView.AdapterDataObserver() {

    /**
     * Each monitored type is recorded once; a repeated insert of the same type is ignored.
     */
    private val insertedItemTypes = HashSet<Int>()

    init {
        adapter.registerAdapterDataObserver(this)
    }

    private fun recordItemType(itemType: Int) {
        insertedItemTypes.add(itemType)
        if (isDone()) {
            try {
                adapter.unregisterAdapterDataObserver(this)
                onDone()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isDone(): Boolean {
        // Done as soon as the first monitored type arrives, or once as many types as were
        // monitored have been recorded; an empty type array throws here.
        return insertedItemTypes.contains(monitorItemTypes[0]) || insertedItemTypes.size >= monitorItemTypes.size
    }

    fun handleItemInserted(itemType: Int) {
        if (monitorItemTypes.contains(itemType) && !insertedItemTypes.contains(itemType)) {
            "onItemInserted $itemType".logd("DeviceListDSL")
            // The callback runs before the type is recorded, so at that point isDone still
            // reflects the earlier inserts.
            onMonitorItemInserted(this)
            recordItemType(itemType)
        }
    }


    /**
     * Only the view type at position 0 is inspected, whatever range was inserted.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        // A zero item count means there is nothing at position 0 to read.
        if (adapter.itemCount <= 0)
            return

        val itemType = adapter.getItemViewType(0)
        handleItemInserted(itemType)
    }
}
