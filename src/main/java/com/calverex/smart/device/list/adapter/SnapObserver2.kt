package com.calverex.smart.device.list.adapter

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

internal class SnapObserver2:RecyclerView.AdapterDataObserver() {
    private lateinit var adapter: FragmentRoomAdapter
    private var pendingScroll: Boolean = false

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    // Clears the pending scroll flag when run
    private val runner by lazy {
        Runnable {
            pendingScroll = false
        }
    }

    /**
     * Callback method to be invoked when an item in this AdapterDataObserver has
     * been newly inserted into the data set.
     *
     * @param positionStart The position of the first newly inserted item in the
     * data set.
     * @param itemCount     The number of items inserted.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {

        // Scrolls to top only when items land at the head of the list and a scroll was requested.
        if (positionStart == 0 && pendingScroll) {
            adapter.scrollToTop()
        }
        // The request is consumed by any insertion, so a later insert at the head will not scroll.
        pendingScroll = false
    }

}
