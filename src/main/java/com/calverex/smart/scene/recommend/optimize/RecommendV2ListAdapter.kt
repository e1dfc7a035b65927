/*
 * Maps RecommendV2UIData items to rows. Each item's view type chooses the holder class in
 * onCreateViewHolder, and onBindViewHolder binds the item to whichever holder came back.
 * ListAdapter diffs each submitted list against the last one with RecommendV2Diff, so only changed
 * rows are rebound.
 */
package com.calverex.smart.scene.recommend.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.recommend.databinding.RecommendAutoCardBinding
import com.calverex.smart.scene.recommend.databinding.RecommendManualCardBinding
import com.calverex.smart.scene.recommend.databinding.RecommendSectionTitleBinding

/** The recommendation list's rows: a section's title, a tap-to-run card or an automation card, by view type. */
internal class RecommendV2ListAdapter(
    private val onClickListener: OnRecommendV2ClickListener,
) : ListAdapter<RecommendV2UIData, RecyclerView.ViewHolder>(RecommendV2Diff) {

    /**
     * This int is the viewType that onCreateViewHolder receives, where fromType turns it back into
     * the enum.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (RecommendV2ViewType.fromType(viewType)) {
            RecommendV2ViewType.SECTION ->
                SectionTitleViewHolder(RecommendSectionTitleBinding.inflate(inflater, parent, false), onClickListener)
            RecommendV2ViewType.MANUAL ->
                RecommendManualDataViewHolder(RecommendManualCardBinding.inflate(inflater, parent, false), onClickListener)
            else -> RecommendAutoDataViewHolder(RecommendAutoCardBinding.inflate(inflater, parent, false), onClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Dispatch is on the holder's class; every holder that onCreateViewHolder makes matches
        // one branch.
        when (holder) {
            is SectionTitleViewHolder -> holder.bind(item)
            is RecommendManualDataViewHolder -> holder.bind(item)
            is RecommendAutoDataViewHolder -> holder.bind(item)
        }
    }
}
