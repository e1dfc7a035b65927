/*
 * Shows scene actions in a RecyclerView through ListAdapter, diffing with SceneActionDiff and
 * inflating one SceneDetailItemBinding row type for every position. Reordering goes through
 * moveItem, which builds a reordered copy, submits it, and hands the committed list to the caller
 * only after the diff has been applied. Callers should therefore take the new order from that
 * callback rather than right after the call.
 */
package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.actionDisplayText
import com.calverex.smart.scene.business.extensions.getActionTitleWithDevice
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding

class SceneActionAdapter(
    private val onSceneDetailClickListener: OnSceneDetailClickListener
) : ListAdapter<DiffSceneAction, RecyclerView.ViewHolder>(SceneActionDiff) {
    companion object

    /**
     * Moves the item at srcPos so it ends at targetPos. For example, [A,B,C,D] with 0 to 2 first
     * inserts A at 3, giving [A,B,C,A,D], then removes index 0, giving [B,C,A,D]. Indices outside
     * the list are only logged, and completeFunc is not called.
     */
    fun moveItem(srcPos: Int, targetPos: Int, completeFunc: (List<DiffSceneAction>) -> Unit) {
        if (srcPos > -1 && targetPos > -1 && srcPos < currentList.size && targetPos < currentList.size) {
            // A new list instance is needed because ListAdapter ignores a submit of the same list
            // object it already holds.
            val newList: ArrayList<DiffSceneAction> = ArrayList(currentList)
            if (srcPos < targetPos) {
                newList.add(targetPos + 1, newList[srcPos])
                newList.removeAt(srcPos)
            } else {
                newList.add(targetPos, newList.removeAt(srcPos))
            }
            submitList(newList) {
                L.i(
                    "EditScene_SceneActionAdapter",
                    "onItemMove, submitList commited: ${JSON.toJSONString(newList)}"
                )
                completeFunc(newList)
            }
        } else {
            L.e(
                "EditScene_SceneActionAdapter",
                "onItemMove, illegalParams: fromPosition= $srcPos, toPosition= $targetPos"
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SceneDetailItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SceneDetailViewHolder(binding, onSceneDetailClickListener)
    }

    /**
     * The cast below holds because onCreateViewHolder builds only SceneDetailViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        L.i(
            "EditScene_SceneActionAdapter",
            "position: $position, holder: $holder, bind action: ${actionDisplayText(item.actionData, MicroContext.getApplication())} - ${getActionTitleWithDevice(item.actionData, MicroContext.getApplication())}"
        )
        (holder as SceneDetailViewHolder).bindAction(item)
    }

    override fun onCurrentListChanged(
        previousList: List<DiffSceneAction?>,
        currentList: List<DiffSceneAction?>
    ) {
        L.i(
            "EditScene_SceneActionAdapter",
            "onCurrentListChanged, pre.size: " + previousList.size + ", cur.size: " + currentList.size
        )
    }
}
