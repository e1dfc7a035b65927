/*
 * Shows manual scene cells in a RecyclerView, where ListAdapter diffs each submitted list of
 * DiffNormalScene. Creating a cell inflates its binding, hands it the click listener and the
 * optional long-click listener, and for V6 components sizes the background from the shared scene
 * item height. Binding passes the item at a position to its holder. List changes are only logged.
 */
package com.calverex.smart.scene.home.manual

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.home.databinding.NormalManualItemBinding

class NormalManualAdapter(
    private val onManualClickListener: OnManualClickListener,
    private val onManualLongClickListener: OnManualLongClickListener? = null,
) :
    ListAdapter<DiffNormalScene, RecyclerView.ViewHolder>(ManualDiff.a) {

    companion object {
        private const val TAG = "NormalManualAdapter"
        /**
         * Read once when the companion object is initialised, so a later change to the scene item
         * height does not reach newly created cells.
         */
        private val itemHeight = PadSceneUtil.instance.sceneItemHeight
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = getItem(position)
        L.i(
            TAG,
            "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData name: ${bean.normalScene.name}"
        )
        // The cast holds because onCreateViewHolder builds only NormalManualViewHolder, whatever
        // the viewType.
        val viewHolder = holder as NormalManualViewHolder
        viewHolder.bind(bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        "onCreateViewHolder, parentId: ${parent.id}, viewType: $viewType, itemHeight: $itemHeight"
        // With attachToRoot false, RecyclerView attaches the cell itself, and passing parent keeps
        // the layout params of the item root.
        val binding = NormalManualItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = NormalManualViewHolder(binding, onManualClickListener, onManualLongClickListener)
        
        // 如果是v6组件，设置动态高度
        if (viewHolder.isV6Component) {
            // Only the background view is resized, and only when that view and its layout params
            // are present; any other cell keeps the height set in its layout.
            viewHolder.backgroundView?.layoutParams?.height = itemHeight
        }
        
        "onCreateViewHolder, v6: ${viewHolder.isV6Component}, cell height: ${binding.root.layoutParams.height}"
        return viewHolder
    }

    override fun onCurrentListChanged(
        previousList: List<DiffNormalScene>,
        currentList: List<DiffNormalScene>
    ) {
        // Called once each submitted list has been committed, and used only for logging.
        L.i(TAG, "onCurrentListChanged, pre.size: ${previousList.size}, cur.size: ${currentList.size}")
    }
}
