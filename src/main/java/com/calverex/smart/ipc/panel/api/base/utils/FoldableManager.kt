package com.calverex.smart.ipc.panel.api.base.utils

import android.app.Activity
import android.content.Context
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Tells a camera screen whether its window lies on a foldable display and how the fold runs
 * (0 horizontal, 1 vertical), from the window layout that androidx.window reports while the
 * screen is started.
 */
class FoldableManager {

    fun interface OnFoldableListener {
        fun onFoldableChanged(foldable: Boolean, foldDirection: Int)
    }

    private var tracker: WindowInfoTracker? = null
    private var listener: OnFoldableListener? = null
    private var job: Job? = null

    fun initWindowInfoTracker(context: Context, listener: OnFoldableListener) {
        tracker = WindowInfoTracker.getOrCreate(context)
        this.listener = listener
    }

    fun addWindowLayoutInfoListener(activity: Activity) {
        val tracker = tracker ?: return
        removeWindowLayoutInfoListener()
        job = CoroutineScope(Dispatchers.Main).launch {
            tracker.windowLayoutInfo(activity).collect { info ->
                val fold = info.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
                val direction = if (fold?.orientation == FoldingFeature.Orientation.VERTICAL) 1 else 0
                listener?.onFoldableChanged(fold != null, direction)
            }
        }
    }

    fun removeWindowLayoutInfoListener() {
        job?.cancel()
        job = null
    }
}
