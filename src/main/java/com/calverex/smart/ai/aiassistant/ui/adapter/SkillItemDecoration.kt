/*
 * Adds bottom spacing under the last row of each adapter section in a concatenated list, but never
 * under the list's final row.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.dp

class SkillItemDecoration(concatAdapter: List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>) : RecyclerView.ItemDecoration() {

    private val spacing: Int = 10.dp()

    /**
     * Must be in the same order as the adapters in the concatenated list, since section ends are
     * summed in this order.
     */
    private val adapters = concatAdapter

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)
        if (index == RecyclerView.NO_POSITION) {
            return
        }
        // 每个子Adapter末项的累计位置（从1开始计数）
        val pList = mutableListOf<Int>()
        // Running totals of item counts mark where sections end; with counts 1, 3 and 2 the list
        // is 1, 4, 6, so rows at indices 0 and 3 get spacing while index 5 matches but is the
        // final row and gets none.
        adapters.foldIndexed(0) { i, acc, adapter ->
            val position = acc + adapter.itemCount
            pList.add(position)
            position
        }
        if (!pList.contains(index + 1) || index == state.itemCount - 1) {
            outRect.bottom = 0
        } else {
            outRect.bottom = spacing
        }
    }
}
