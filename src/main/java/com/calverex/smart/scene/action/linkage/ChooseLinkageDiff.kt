package com.calverex.smart.scene.action.linkage

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback for the linkage list: identity is the linkage id, content is compared field by
 * field.
 */
object ChooseLinkageDiff: DiffUtil.ItemCallback<ChooseLinkageData>() {

    /**
     * containGeo is compared, so a change in it alone rebinds the row; coverIcon is
     * compared explicitly because data-class equality ignores it.
     */
    override fun areContentsTheSame(oldItem: ChooseLinkageData, newItem: ChooseLinkageData): Boolean {
        return oldItem.sceneType == newItem.sceneType && oldItem.linkageName == newItem.linkageName
                && oldItem.checked == newItem.checked && oldItem.switch == newItem.switch
                && oldItem.linkageColor == newItem.linkageColor && oldItem.coverIcon == newItem.coverIcon
                && oldItem.containGeo == newItem.containGeo
    }

    override fun areItemsTheSame(oldItem: ChooseLinkageData, newItem: ChooseLinkageData): Boolean {
        return oldItem.linkageId == newItem.linkageId
    }
}
