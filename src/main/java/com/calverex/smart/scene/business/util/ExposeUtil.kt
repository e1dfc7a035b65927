/*
 * Tracks which visible rows of a RecyclerView were already reported. Scroll events and global
 * layouts both run check, which reads the LinearLayoutManager's visible range, forgets positions
 * outside it and reports each new one through the caller's lambda. Lists bound to one instance
 * share its exposed set.
 */
package com.calverex.smart.scene.business.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports list rows as they come into view: a row is reported once while it stays visible and
 * again after it has left the screen and come back.
 */
class ExposeUtil {

    private val exposed = HashSet<Int>()

    fun setExposeListener(recyclerView: RecyclerView, listener: OnItemExposeListener) {
        bind(recyclerView) { position, _ -> listener.onItemExpose(true, position) }
    }

    fun bindExposeListener(recyclerView: RecyclerView, listener: OptimizeOnItemExposeExtListener) {
        bind(recyclerView) { position, view -> listener.onItemExpose(true, position, view) }
    }

    private fun bind(recyclerView: RecyclerView, onExpose: (Int, View) -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                check(recyclerView, onExpose)
            }
        })
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener { check(recyclerView, onExpose) }
    }

    private fun check(recyclerView: RecyclerView, onExpose: (Int, View) -> Unit) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            exposed.clear()
            return
        }
        // Forgetting positions outside the range lets a row be reported again when it returns:
        // after 3..8 becomes 10..15, none of 3..8 stays.
        exposed.retainAll { it in first..last }
        val rect = Rect()
        for (position in first..last) {
            val view = layoutManager.findViewByPosition(position) ?: continue
            // getLocalVisibleRect is false when the view is wholly clipped, so such a row waits
            // until part of it shows.
            if (position !in exposed && view.getLocalVisibleRect(rect)) {
                exposed.add(position)
                onExpose(position, view)
            }
        }
    }
}
