package com.calverex.smart.scene.auto.app.activity.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.auto.app.bean.AutoListRsp.Item

/** Rows are the same scene when their rule ids are; what a row shows decides whether it rebinds. */
internal object SortSceneDiff {
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.ruleId == newItem.ruleId

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem.ruleName == newItem.ruleName && oldItem.icon == newItem.icon &&
                oldItem.displayColor == newItem.displayColor && oldItem.outOfWork == newItem.outOfWork
    }
}
