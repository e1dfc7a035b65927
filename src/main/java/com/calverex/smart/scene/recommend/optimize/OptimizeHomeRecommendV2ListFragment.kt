package com.calverex.smart.scene.recommend.optimize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull

/**
 * The scene home's discover tab: the current home's recommended scenes from the cloud, one row
 * each with its name (the first commit's row bindings are in no file, so the rows are plain).
 */
@AndroidEntryPoint
class OptimizeHomeRecommendV2ListFragment : Hilt_OptimizeHomeRecommendV2ListFragment() {

    private val viewModel by viewModels<HomeRecommendDiscoverViewModel>()

    private val adapter = object : ListAdapter<RecommendV2UIData, RecyclerView.ViewHolder>(RecommendV2Diff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                val padding = (16 * parent.resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            (holder.itemView as TextView).text = item.recommendV2Data?.name ?: item.sectionData?.name
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@OptimizeHomeRecommendV2ListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.recommendV2UIData.filterNotNull().collect { adapter.submitList(it) }
        }
        viewModel.loadData()
    }
}
