/*
 * Supplies automation scene items to a RecyclerView and uses SortSceneDiff.DIFF_CALLBACK to work
 * out what changed when a new list is submitted. Every row is a SceneSortViewHolder built with the
 * same addedStatus flag and click callback, so all rows share one display mode and one handler.
 */
package com.calverex.smart.scene.auto.app.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.auto.app.bean.AutoListRsp.Item
import com.calverex.smart.scene.auto.databinding.ItemViewAutoSceneBinding

/**
 * Adapter for the automation scene list.
 * */
internal class AutoSceneListAdapter(
    private val addedStatus: Boolean,
    private val onActionClickListener: (Item) -> Unit,
) : ListAdapter<Item, RecyclerView.ViewHolder>(SortSceneDiff.DIFF_CALLBACK) {

    /**
     * The cast holds because onCreateViewHolder only ever creates SceneSortViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as SceneSortViewHolder).bindBean(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        val binding = ItemViewAutoSceneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneSortViewHolder(addedStatus, onActionClickListener, binding)
    }
}
