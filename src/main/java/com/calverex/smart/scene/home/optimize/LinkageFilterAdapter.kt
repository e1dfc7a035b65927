package com.calverex.smart.scene.home.optimize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.OptimizeLayoutLinkageListFilterBinding

/**
 * The filter row above a whole-house list: its one item is the number of search conditions
 * chosen, shown in the row's first text (no item hides the row).
 */
class LinkageFilterAdapter : ListAdapter<Int, RecyclerView.ViewHolder>(EmptyDiff) {

    private class FilterViewHolder(val binding: OptimizeLayoutLinkageListFilterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FilterViewHolder(
            OptimizeLayoutLinkageListFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FilterViewHolder).binding.firstText.text = getItem(position).toString()
    }
}
