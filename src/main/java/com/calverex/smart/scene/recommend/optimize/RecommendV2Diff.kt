/*
 * DiffUtil callback for recommend rows. Two rows are the same item when view type, section code
 * and scene id all match, with null matching null; their contents are the same when both payloads
 * are equal.
 */
package com.calverex.smart.scene.recommend.optimize

import androidx.recyclerview.widget.DiffUtil

internal object RecommendV2Diff : DiffUtil.ItemCallback<RecommendV2UIData>() {
    override fun areItemsTheSame(
        oldItem: RecommendV2UIData,
        newItem: RecommendV2UIData
    ): Boolean {
        // Section rows have no scene payload and scene rows have no section, so each kind
        // effectively matches on its own key plus the view type.
        return oldItem.viewType == newItem.viewType
                && oldItem.sectionData?.sectionCode == newItem.sectionData?.sectionCode
                && (oldItem.recommendV2Data?.id == newItem.recommendV2Data?.id)
    }

    override fun areContentsTheSame(
        oldItem: RecommendV2UIData,
        newItem: RecommendV2UIData
    ): Boolean {
        // Both payloads must be equal; nulls on both sides match.
        return oldItem.recommendV2Data == newItem.recommendV2Data
                && oldItem.sectionData == newItem.sectionData
    }
}
