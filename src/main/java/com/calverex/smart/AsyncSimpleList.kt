package com.calverex.smart

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.SimpleList

/**
 * Diffs run off the main thread through AsyncListDiffer; this class is its own ListUpdateCallback
 * and forwards each update to the bound adapter, so nothing is forwarded until bindAdapter is
 * called.
 */
class AsyncSimpleList<T> @JvmOverloads constructor(
    private val callback: DiffUtil.ItemCallback<T>,
    /** Runs when a submitted list is about to be diffed in, and after it is committed. */
    private val commitBeforeCallback: Runnable? = null,
    private val commitCallback: Runnable? = null,
) : SimpleList<T>, ListUpdateCallback {

    private var adapter: RecyclerView.Adapter<*>? = null
    private val differ: AsyncListDiffer<T> by lazy {
        AsyncListDiffer(this, AsyncDifferConfig.Builder<T>(callback).build())
    }

    private var changeCount: Int = 0
    private var changeCallback: OnListChangeCallback? = null
    private val addedCallbacks = mutableListOf<OnListChangeCallback>()

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    fun setOnListChangeCallback(callback: OnListChangeCallback?) {
        changeCallback = callback
    }

    /** Adds a listener beside the one set by [setOnListChangeCallback]; it is told of each change too. */
    fun addListChangeCallback(callback: OnListChangeCallback) {
        addedCallbacks.add(callback)
    }

    private fun changed() {
        changeCallback?.onListChanged(getItemCount())
        addedCallbacks.forEach { it.onListChanged(getItemCount()) }
        changeCount++
    }

    fun submitList(list: List<T>) {
        // The counter restarts per submission.
        changeCount = 0
        changeCallback?.onListStartUpdate()
        addedCallbacks.forEach { it.onListStartUpdate() }
        commitBeforeCallback?.run()
        differ.submitList(list, commitCallback)
    }

    /** Replaces the items with the given list, applying the differences to the bound adapter. */
    fun updateList(list: List<T>) = submitList(list)

    override fun getItem(position: Int): T {
        return differ.currentList[position]
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getList(): MutableList<T> {
        return differ.currentList
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter?.notifyItemRangeChanged(position, count, payload)
        // The listener gets the current item count.
        changed()
    }

    override fun onInserted(position: Int, count: Int) {
        adapter?.notifyItemRangeInserted(position, count)
        changed()
        // Only the extended callback is also told the inserted range, after the generic change
        // notice.
        if (changeCallback is OnListChangeCallback2) {
            (changeCallback as OnListChangeCallback2).onInserted(position, count)
        }
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter?.notifyItemMoved(fromPosition, toPosition)
        changed()
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter?.notifyItemRangeRemoved(position, count)
        changed()
    }

}
