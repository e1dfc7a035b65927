/*
 * Tells a RecyclerView's DiffUtil when two scene condition rows are the same row and when a row
 * needs rebinding. areItemsTheSame matches rows by whole-item equality or by a shared non-null
 * condition id. areContentsTheSame compares the fields a row shows: entity type, sub ids, display
 * text and name, icons and room tags. Both methods log each comparison, labelling every item by
 * its id or by "@" plus its hash hex. A single shared instance is used, since the constructor is
 * private.
 */
package com.calverex.smart.scene.construct.detail

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.getConditionCloudIcon
import com.calverex.smart.scene.business.extensions.getConditionDisplayName
import com.calverex.smart.scene.business.extensions.getConditionDisplayText
import com.calverex.smart.scene.business.extensions.getConditionIconRes
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray

/**
 * The private constructor makes the companion's instance the only way to get this callback.
 */
class SceneConditionDiff private constructor() :
    DiffUtil.ItemCallback<DiffSceneCondition>() {

    override fun areItemsTheSame(
        oldItem: DiffSceneCondition,
        newItem: DiffSceneCondition
    ): Boolean {

        // Two items with null ids count as the same row only when they are fully equal, so editing
        // any field of such an item makes DiffUtil treat it as a removal plus an insertion.
        val thesame = oldItem == newItem
                || (oldItem.conditionData.id != null && oldItem.conditionData.id == newItem.conditionData.id)

        // The "@" plus hash label stands in for a missing id and is used only in the log line.
        val oldId = oldItem.conditionData.id ?: "@".plus(oldItem.conditionData.hashCodeHexStr())
        val newId = newItem.conditionData.id ?: "@".plus(newItem.conditionData.hashCodeHexStr())
        // These display strings are built from the application context purely for logging, so
        // every comparison builds them again.
        val oldInfo = oldItem.conditionData.getConditionDisplayText(MicroContext.getApplication())
            .plus(" - ").plus(oldItem.conditionData.getConditionDisplayName(MicroContext.getApplication()))
        val newInfo = newItem.conditionData.getConditionDisplayText(MicroContext.getApplication())
            .plus(" - ").plus(newItem.conditionData.getConditionDisplayName(MicroContext.getApplication()))
        L.i(
            "EditScene_${SceneConditionDiff::class.java.simpleName}",
            "oldItem{$oldInfo}.id: $oldId compare to newItem{$newInfo}.id: $newId, areItemsTheSame: $thesame"
        )

        return thesame
    }

    override fun areContentsTheSame(
        oldItem: DiffSceneCondition,
        newItem: DiffSceneCondition
    ): Boolean {
        // Any entity type in deviceTypeConditionArray always yields false, so those rows always
        // rebind. The icon res is compared only when the new cloud icon is null. The
        // roomTagsData values are compared by equality, so two null values count as the same.
        val thesame = (newItem.conditionData.entityType == oldItem.conditionData.entityType)
                && (oldItem.conditionData.entitySubIds == newItem.conditionData.entitySubIds)
                // 条件的显示文本
                && (oldItem.conditionData.getConditionDisplayText(MicroContext.getApplication()) == newItem.conditionData.getConditionDisplayText(MicroContext.getApplication()))
                // 条件的显示名称
                && (oldItem.conditionData.getConditionDisplayName(MicroContext.getApplication()) == newItem.conditionData.getConditionDisplayName(MicroContext.getApplication()))
                // 自定义图标 Url
                && !deviceTypeConditionArray.contains(newItem.conditionData.entityType)
                && (oldItem.conditionData.getConditionCloudIcon() == newItem.conditionData.getConditionCloudIcon())
                // 自定义图标 Res
                && (newItem.conditionData.getConditionCloudIcon() != null
                || oldItem.conditionData.getConditionIconRes() == newItem.conditionData.getConditionIconRes())
                // 选中房间信息
                && (oldItem.roomTagsData == newItem.roomTagsData)

        // This uses the same fallback label as areItemsTheSame, so log lines from both methods can
        // be matched up.
        val oldId =
            oldItem.conditionData.id ?: "@".plus(oldItem.conditionData.hashCodeHexStr())
        val newId =
            newItem.conditionData.id ?: "@".plus(newItem.conditionData.hashCodeHexStr())
        L.i(
            "EditScene_${SceneConditionDiff::class.java.simpleName}",
            "oldItem.id: $oldId compare to newItem.id: $newId, areContentsTheSame: $thesame"
        )

        return thesame
    }

    companion object {
        @JvmField
        val instance: SceneConditionDiff = SceneConditionDiff()
    }
}
