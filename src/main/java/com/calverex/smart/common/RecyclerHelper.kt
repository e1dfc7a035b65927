package com.calverex.smart.common

import androidx.recyclerview.widget.RecyclerView

/** Layout helpers for the home's card lists. */
object RecyclerHelper {

    /** Lays the list out again now that its items changed size, even while it is scrolling. */
    @JvmStatic
    fun forceRequestLayout(recyclerView: RecyclerView) {
        recyclerView.layoutManager?.requestLayout()
        recyclerView.requestLayout()
    }
}
