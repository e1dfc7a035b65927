package com.calverex.smart.scene.home.execute

import androidx.recyclerview.widget.DiffUtil

/**
 * A row stands for one action of the scene, named by its action key; its contents change when the
 * result (its status), the room tags or the manual scenes that it shows change.
 */
internal object ExecuteResultDiff : DiffUtil.ItemCallback<DiffActionExecuteResult>() {
    override fun areItemsTheSame(oldItem: DiffActionExecuteResult, newItem: DiffActionExecuteResult): Boolean {
        return oldItem.resultName == newItem.resultName
    }

    override fun areContentsTheSame(oldItem: DiffActionExecuteResult, newItem: DiffActionExecuteResult): Boolean {
        return oldItem == newItem
    }
}
