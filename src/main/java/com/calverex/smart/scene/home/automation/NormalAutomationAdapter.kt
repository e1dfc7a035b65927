package com.calverex.smart.scene.home.automation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.HomeExposeUtil
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.databinding.NormalAutomationItemBinding
import java.lang.ref.WeakReference

/**
 * Lists automation cards and registers itself as the pre-draw listener of the first item, so the
 * "Scene" page start is reported when that item is about to be drawn.
 */
class NormalAutomationAdapter(
    private val onAutomationClickListener: OnAutomationClickListener,
    private val onAutomationLongClickListener: OnAutomationLongClickListener? = null
) : ListAdapter<DiffNormalScene, RecyclerView.ViewHolder>(AutomationDiff.callback)
    , ViewTreeObserver.OnPreDrawListener {

    /**
     * Held weakly so a recycled or detached first item view is not kept alive by the adapter.
     */
    private var firstItemView: WeakReference<View>? = null
    private var pageStartReported = false
    companion object {
        /**
         * Read once per process, so every V6 card shares the same cell height.
         */
        private val itemHeight = PadSceneUtil.instance.getCellHeight()

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sceneItem = getItem(position)
        L.i("NormalAutomationAdapter",
            "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData name: ${sceneItem.normalScene.name}, enabled: ${sceneItem.normalScene.isEnabled}")
        // Until page start is reported, each bind of position 0 moves the listener to the newly
        // bound view. onPreDraw removes it from whichever view was bound last at position 0.
        if (position == 0 && !pageStartReported) {
            firstItemView?.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
            firstItemView = WeakReference(holder.itemView)
            holder.itemView.viewTreeObserver.addOnPreDrawListener(this)
        }
        (holder as NormalAutomationViewHolder).bind(sceneItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = NormalAutomationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val viewHolder = NormalAutomationViewHolder(binding, onAutomationClickListener, onAutomationLongClickListener)
        val delegateView = viewHolder.getDelegateView()
        // Only V6 cards get the fixed height. Other card types keep the height from the layout.
        if (viewHolder.isCardV6()) {
            delegateView?.run {
                layoutParams.height = itemHeight
            }
        }
        return viewHolder
    }

    override fun onCurrentListChanged(
        previousList: MutableList<DiffNormalScene>,
        currentList: MutableList<DiffNormalScene>
    ) {

        L.i("NormalAutomationAdapter",  "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }

    override fun onPreDraw(): Boolean {
        // The first item is about to be drawn: report the page start once, then stop listening
        if (!pageStartReported) {
            pageStartReported = true
            HomeExposeUtil.instance.getPageCountService()?.pageStart("Scene")
        }
        // If the weak reference is cleared, the listener stays registered, but page start is not
        // reported again on later draws.
        firstItemView?.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
        // Returning true lets the current frame draw; returning false would cancel it.
        return true
    }

}
