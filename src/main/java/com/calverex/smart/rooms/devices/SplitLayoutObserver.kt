/*
 * Watches the activity's global layout and rebuilds the RecyclerView's grid when the window width
 * yields a different column count. onGlobalLayout reads the decor view width, stores it in
 * lastWidth and asks GridUtil for a span count. If that differs from the current manager's count,
 * it posts updateRunnable on the main looper after 100 ms. The runnable recomputes from lastWidth
 * and, if the count still differs, swaps in a new view pool and layout manager. The RecyclerView's
 * layout manager must be a GridLayoutManager, because both paths cast to it.
 */
package com.calverex.smart.rooms.devices

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.scene.home.optimize.GridLayoutManager2
import com.calverex.smart.theme.ThingTheme

class SplitLayoutObserver(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val spanSizeCreator: (spanCount: Int) -> GridLayoutManager.SpanSizeLookup
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var lastWidth = 0

    private val columnSpacing = dp(ThingTheme.getDimen("P3"))

    private val rowSpacing = dp(ThingTheme.getDimen("P4"))

    private fun scheduleUpdate() {
        handler.postDelayed(updateRunnable, 100)
    }

    override fun onGlobalLayout() {
        val newWidth = activity.window.decorView.width
        // Skipping unchanged widths stops repeated layout passes from recomputing the span count.
        if (lastWidth == newWidth) return
        lastWidth = newWidth

        val spanCount = GridUtil.calculateSpanCount(
            activity,
            LargeScreen.getUnitType(), null,
            lastWidth, columnSpacing, rowSpacing
        )

        "width:${lastWidth} => $spanCount"


        if ((recyclerView.layoutManager as GridLayoutManager).spanCount != spanCount
        ) {
            "span changed from:${(recyclerView.layoutManager as GridLayoutManager).spanCount}" +
                    " to $spanCount, schedule update"
            scheduleUpdate()
        }

    }

    private val updateRunnable = Runnable {
        // The layout manager is never replaced during a layout pass. The runnable re-posts itself
        // with the same 100 ms delay until the pass ends.
        if (this@SplitLayoutObserver.recyclerView?.isInLayout == true) {
            scheduleUpdate()
        } else {
            // The count is recomputed here because lastWidth may have changed during the delay. A
            // count that now matches makes the run a no-op.
            val spanCount = GridUtil.calculateSpanCount(
                this@SplitLayoutObserver.activity,
                LargeScreen.getUnitType(), null,
                lastWidth,
                columnSpacing, rowSpacing
            )
            val manager = this@SplitLayoutObserver.recyclerView?.layoutManager as GridLayoutManager
            if (manager.spanCount != spanCount) {
                // A fresh pool discards views recycled under the old manager before the new grid
                // lays out.
                this@SplitLayoutObserver.recyclerView?.setRecycledViewPool(
                    RecyclerView.RecycledViewPool()
                )
                this@SplitLayoutObserver.recyclerView?.layoutManager =
                    GridLayoutManager2(this@SplitLayoutObserver.activity, spanCount).apply {
                        // The lookup is built for the new span count so item spans fit the new
                        // column total.
                        spanSizeLookup = spanSizeCreator(spanCount)
                    }
            }
        }
    }
}
