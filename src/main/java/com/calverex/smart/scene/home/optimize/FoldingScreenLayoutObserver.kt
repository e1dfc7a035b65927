package com.calverex.smart.scene.home.optimize

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil

/**
 * Follows a folding screen's size changes: the grid's span count is worked out again for the new
 * width (under [key]) and, when it changed, [spanCreator] is asked for the new span lookup and
 * [decorationCreator] for the grid spacing of the pad or phone mode. A creator that sets these up
 * itself gives no lookup or decoration back.
 */
class FoldingScreenLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val key: String,
    private val spanCreator: (Int) -> Any?,
    private val decorationCreator: (Boolean) -> Any?,
) : ISafeSizeScreenOnChangeListener {

    override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val isPadMode = PadWrapperUtil.isPadMode()
        val spanCount = PadSceneUtil.getSpanCount(isPadMode, activity, true, key)
        L.i("FoldingScreenLayoutObserver", "screen changed, span ${manager.spanCount} -> $spanCount")
        if (manager.spanCount == spanCount) {
            return
        }
        manager.spanCount = spanCount
        (spanCreator(spanCount) as? GridLayoutManager.SpanSizeLookup)?.let { manager.spanSizeLookup = it }
        (decorationCreator(isPadMode) as? RecyclerView.ItemDecoration)?.let { decoration ->
            // The grid spacing is the first decoration the list gets; it is swapped for the new one.
            if (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(decoration, 0)
        }
        recyclerView.requestLayout()
    }
}
