/*
 * Matches the AddEntryPager whose type equals adapter's type at position; adapter must be set
 * before invoke, or lateinit throws.
 */
package com.calverex.smart.add

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PageSmoothTop: ((View, RecyclerView.ViewHolder) -> Boolean) {
    var position: Int = 0
    lateinit var adapter: AddEntryPagerAdapter

    override fun invoke(view: View, holder: RecyclerView.ViewHolder): Boolean {
        val pager = view as? AddEntryPager
        return pager?.isType(adapter.getTypeAt(position)) ?: false
    }
}
