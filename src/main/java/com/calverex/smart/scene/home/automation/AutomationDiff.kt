package com.calverex.smart.scene.home.automation

import androidx.recyclerview.widget.DiffUtil

/** The automation cards' diff: a card is its scene's id; its contents are the whole wrapped state. */
object AutomationDiff {
    val callback: DiffUtil.ItemCallback<DiffNormalScene> = object : DiffUtil.ItemCallback<DiffNormalScene>() {
        override fun areItemsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean =
            oldItem.normalScene.id == newItem.normalScene.id

        override fun areContentsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean =
            oldItem == newItem
    }
}
