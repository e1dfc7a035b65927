/*
 * Tells ListAdapter how to match scene actions between the old and new lists whenever
 * SceneActionAdapter submits a list.
 */
package com.calverex.smart.scene.construct.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.actionDisplayText
import com.calverex.smart.scene.business.extensions.getActionTitleWithDevice
import com.calverex.smart.scene.business.extensions.hashCodeHexStr

internal object SceneActionDiff : DiffUtil.ItemCallback<DiffSceneAction>() {
    /**
     * Since this returns false, every item that areItemsTheSame matches counts as changed, so each
     * submit rebinds every surviving row.
     */
    override fun areContentsTheSame(
        oldItem: DiffSceneAction,
        newItem: DiffSceneAction
    ): Boolean {
        // 始终视为内容已变化
        return false
    }

    override fun areItemsTheSame(
        oldItem: DiffSceneAction,
        newItem: DiffSceneAction
    ): Boolean {
        // Items match when they are equal, or when the old action's id is non-null and equals the
        // new one's. A null old id falls back to equality alone.
        val same = oldItem == newItem || oldItem.actionData.id?.let {
            it == newItem.actionData.id
        } == true
        // The hash text stands in for a missing id only in the log line.
        val oldId = oldItem.actionData.id ?: "@${oldItem.actionData.hashCodeHexStr()}"
        val newId = newItem.actionData.id ?: "@${newItem.actionData.hashCodeHexStr()}"
        L.i(
            "EditScene_SceneActionDiff",
            "oldItem{${actionDisplayText(oldItem.actionData, MicroContext.getApplication())} - ${getActionTitleWithDevice(oldItem.actionData, MicroContext.getApplication())}}.id: ${oldId} compare to newItem{${actionDisplayText(newItem.actionData, MicroContext.getApplication())} - ${getActionTitleWithDevice(newItem.actionData, MicroContext.getApplication())}}.id: ${newId}, areItemsTheSame: $same"
        )
        return same
    }
}
