/*
 * Keeps the indicator view's indicator count equal to the adapter's item count: it sets the count
 * once at construction and again on each change callback.
 */
package com.calverex.smart.homearmed.camera.spacesmart

import androidx.recyclerview.widget.RecyclerView

internal class PagerObserver(
        private val indicatorView: SpaceCameraCardIndicatorView,
        private val adapter: RecyclerView.Adapter<*>
) : DataSetChangeObserver() {

    init {
        indicatorView.setIndicators(adapter.itemCount)
    }

    override fun onChanged() {
        indicatorView.setIndicators(adapter.itemCount)
    }

}
