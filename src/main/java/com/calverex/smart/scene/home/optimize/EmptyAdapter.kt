/*
 * Shows empty-state rows from integer ids and reports a "Scene" page start the first time the row
 * at position 0 is about to draw. Binding position 0 registers the adapter as a pre-draw listener
 * on that row's view, which it holds through a weak reference. onPreDraw reports once, sets
 * pageStartReported and unregisters. Attach and detach events for every row view go to the
 * optional listener given at construction.
 */
package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.HomeExposeUtil
import com.calverex.smart.scene.home.databinding.EmptyItemBinding
import java.lang.ref.WeakReference

/**
 * @Description: 空态 adapter
 */
class EmptyAdapter(
    private val sceneType: Int,
    onSceneAddClickListener: OnSceneAddClickListener,
    private val onRootAttachStateChangeListener: View.OnAttachStateChangeListener?
) : ListAdapter<Int, RecyclerView.ViewHolder>(EmptyDiff), ViewTreeObserver.OnPreDrawListener {
    private val listener: OnSceneAddClickListener = onSceneAddClickListener
    /**
     * Weak, so the adapter does not keep a removed row view alive. It is used only to unregister
     * the pre-draw listener.
     */
    private var firstItemView: WeakReference<View>? = null
    /**
     * Set once and never cleared, so one adapter instance reports at most one page start.
     */
    private var pageStartReported = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val resId = getItem(position)
        L.i(TAG, "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData resId: $resId")
        if (position == 0 && !pageStartReported) {
            // Until page start is reported, each rebind of position 0 moves the listener to the
            // newly bound view.
            firstItemView?.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
            firstItemView = WeakReference(holder.itemView)
            holder.itemView.viewTreeObserver.addOnPreDrawListener(this)
        }
        (holder as EmptyViewHolder).bind(sceneType, resId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmptyViewHolder(binding, listener)
    }

    /**
     * Only logs the size change, and no state depends on it.
     */
    override fun onCurrentListChanged(previousList: MutableList<Int>, currentList: MutableList<Int>) {
        L.i(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }

    /**
     * This runs on the first pre-draw after registration, then removes itself. The page start is
     * reported only once per adapter.
     */
    override fun onPreDraw(): Boolean {
        if (!pageStartReported) {
            pageStartReported = true
            // A null page count service still leaves the flag set, so the report is not retried.
            HomeExposeUtil.getPageCountService()?.pageStart("Scene")
        }
        // If the weak reference has been cleared, nothing is removed here.
        firstItemView?.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
        // Returning true lets the current frame draw.
        return true
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Passes the row's itemView, not the RecyclerView, to the listener.
        onRootAttachStateChangeListener?.onViewAttachedToWindow(holder.itemView)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        onRootAttachStateChangeListener?.onViewDetachedFromWindow(holder.itemView)
    }

    companion object {
        private const val TAG = "EmptyAdapter"
    }
}
