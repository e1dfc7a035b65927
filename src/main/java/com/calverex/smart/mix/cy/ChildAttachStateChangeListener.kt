package com.calverex.smart.mix.cy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.listener.IItemViewVisibleListener

class ChildAttachStateChangeListener(
    private val recyclerView: RecyclerView,
) : RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Left empty on purpose; items report becoming visible only through the scroll and first-load
     * checks.
     */
    override fun onChildViewAttachedToWindow(view: View) {

    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // The holder is taken from the view itself, so it is found even when the view's
        // adapter position is already NO_POSITION.
        val holder = recyclerView.getChildViewHolder(view)
        // Tells the holder it is hidden as soon as it leaves the window.
        if (holder != null && holder is IItemViewVisibleListener) {
            holder.onItemViewVisible(false)
        }
    }
}
