package com.calverex.smart.scene.home.manual

import androidx.recyclerview.widget.DiffUtil

/** The tap-to-run cards' diff (`a`): a card is its scene's id; its contents are the whole wrapped state. */
object ManualDiff {
    val a: DiffUtil.ItemCallback<DiffNormalScene> = object : DiffUtil.ItemCallback<DiffNormalScene>() {
        override fun areItemsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean =
            oldItem.normalScene.id == newItem.normalScene.id

        override fun areContentsTheSame(oldItem: DiffNormalScene, newItem: DiffNormalScene): Boolean =
            oldItem == newItem
    }
}
