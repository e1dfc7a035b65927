/*
 * Lists GuideBanner items through a ListAdapter whose DiffUtil callback treats banners with the
 * same icon URL as one item and compares only their context field for changes. Each row inflates
 * SceneGuideItemBinding into a GuideViewHolder, which binds the banner at that position.
 */
package com.calverex.smart.scene.home.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.SceneGuideItemBinding
import com.calverex.smart.scene.model.ext.GuideBanner

class GuideAdapter :
    ListAdapter<GuideBanner, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<GuideBanner>() {
            override fun areItemsTheSame(
                oldItem: GuideBanner,
                newItem: GuideBanner
            ): Boolean {
                // A banner whose icon URL changes is treated as a removal plus an insertion, not
                // as an update.
                return oldItem.iconUrl == newItem.iconUrl
            }

            override fun areContentsTheSame(
                oldItem: GuideBanner,
                newItem: GuideBanner
            ): Boolean {
                // Only context is compared, so changes to any other field do not cause a rebind.
                return oldItem.context == newItem.context
            }
        }
    ) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)

        (holder as GuideViewHolder).bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = SceneGuideItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return GuideViewHolder(itemView)
    }

}
