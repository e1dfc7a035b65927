/*
 * On each global layout it compares the decor view's width with the last width seen. When the
 * width changes and PadSceneUtil gives a span count that differs from the current
 * GridLayoutManager's, it posts an update 100 ms later on the main thread. The update works out
 * the count again from the stored width and retries every 100 ms while the RecyclerView is in
 * layout. It then installs a new GridLayoutManager2 with a span lookup from creator and a fresh
 * recycled view pool. The list's layout manager must already be a GridLayoutManager, or the casts
 * throw.
 */
package com.calverex.smart.scene.home.optimize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil

/**
 * Observer watch activity width changes
 */
class SplitLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val key: String,
    private val creator: (spanCount: Int) -> GridLayoutManager.SpanSizeLookup
) : ViewTreeObserver.OnGlobalLayoutListener {

    companion object

    /**
     * Starts at 0, so the first layout with a nonzero width always works out the span count.
     */
    private var lastWidth = 0

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * One shared runnable: postDelayed does not cancel earlier posts, so quick width changes can
     * queue several updates, and each later one returns early once the count matches.
     */
    private val updateRunnable = Runnable { updateSpanCount() }

    private fun updateSpanCount() {
        // Changing the layout manager while the list is in layout is put off, retrying after 100
        // ms until the layout pass ends.
        if (recyclerView.isInLayout) {
            L.e("SplitLayoutObserver", "still in layout, schedule next update")
            scheduleUpdate()
            return
        }

        val spanCount =
            PadSceneUtil.calculateSpanCount(PadWrapperUtil.isPad(), activity, key, lastWidth)
        // Throws ClassCastException if the layout manager is not a GridLayoutManager.
        val currentSpanCount = (recyclerView.layoutManager as GridLayoutManager).spanCount
        if (currentSpanCount == spanCount) return

        L.i("SplitLayoutObserver", "Effective rv grid(GridLayoutManager2) & span count($spanCount)")

        recyclerView.run {
            // A fresh pool drops views cached under the old column layout.
            setRecycledViewPool(RecyclerView.RecycledViewPool())
            layoutManager = GridLayoutManager2(activity, spanCount).apply {
                // creator receives the new count so the lookup matches it, e.g. when going from 2
                // to 3 columns.
                spanSizeLookup = creator(spanCount)
            }
        }
    }

    private fun scheduleUpdate() {
        handler.postDelayed(updateRunnable, 100)
    }

    override fun onGlobalLayout() {
        val width = activity.window.decorView.width
        // Layouts that leave the width unchanged, such as height-only changes, are ignored.
        if (lastWidth == width) return

        lastWidth = width
        val spanCount =
            PadSceneUtil.calculateSpanCount(PadWrapperUtil.isPad(), activity, key, lastWidth)

        if ((recyclerView.layoutManager as GridLayoutManager).spanCount != spanCount) {
            L.i(
                "SplitLayoutObserver",
                "span changed from: ${(recyclerView.layoutManager as GridLayoutManager).spanCount} to $spanCount, schedule update"
            )
            scheduleUpdate()
        }
    }
}
