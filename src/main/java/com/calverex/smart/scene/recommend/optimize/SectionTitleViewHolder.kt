/*
 * Binds a section header row. It shows the section name and, only when showAllData is true, a
 * show-all label. Clicking that label reports the section's code and rule genre to the listener.
 */
package com.calverex.smart.scene.recommend.optimize

import android.view.View
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.recommend.databinding.RecommendSectionTitleBinding
import androidx.recyclerview.widget.RecyclerView

class SectionTitleViewHolder(
    private val binding: RecommendSectionTitleBinding,
    private val onClickListener: OnRecommendV2ClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: RecommendV2UIData) {
        binding.title.text = data.sectionData?.name
        val sectionInfoTv = binding.sectionInfo
        // A null sectionData counts as false, so the label is hidden.
        val show = data.sectionData?.showAllData == true
        sectionInfoTv.visibility = if (show) View.VISIBLE else View.GONE
        sectionInfoTv.text = if (sectionInfoTv.visibility == View.VISIBLE) {
            itemView.context.getString(R.string.show_all)
        } else {
            null
        }
        // Reset on every bind so that a recycled holder reports the data it currently shows.
        sectionInfoTv.setOnClickListener { onSectionInfoClicked(data, this, it) }
    }

    private fun onSectionInfoClicked(
        data: RecommendV2UIData,
        holder: SectionTitleViewHolder,
        view: View,
    ) {
        // Does nothing when sectionData is null.
        data.sectionData?.let { sectionData ->
            holder.onClickListener.onSectionInfoClick(sectionData.sectionCode, sectionData.ruleGenre)
        }
    }
}
