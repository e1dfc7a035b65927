package com.calverex.smart.dpcore.utils

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object ViewUtils {

    /**
     * The lists under [view], the view itself included, in layout order; a list's own rows are not
     * searched.
     */
    fun findRecyclerViews(view: View): List<RecyclerView> {
        val found = mutableListOf<RecyclerView>()
        collect(view, found)
        return found
    }

    private fun collect(view: View, found: MutableList<RecyclerView>) {
        if (view is RecyclerView) {
            found.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collect(view.getChildAt(i), found)
            }
        }
    }
}
