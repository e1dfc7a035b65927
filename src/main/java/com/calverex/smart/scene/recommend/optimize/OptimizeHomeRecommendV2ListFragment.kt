package com.calverex.smart.scene.recommend.optimize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull

/**
 * The scene home's discover tab: the current home's recommended scenes from the cloud, each
 * section's title over its scenes' cards (tap-to-run or automation); a card opens its detail page.
 */
@AndroidEntryPoint
class OptimizeHomeRecommendV2ListFragment : Hilt_OptimizeHomeRecommendV2ListFragment(), OnRecommendV2ClickListener {

    private val viewModel by viewModels<HomeRecommendDiscoverViewModel>()

    private val adapter = RecommendV2ListAdapter(this)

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

    override fun onRecommendClick(id: String, ruleGenre: Int, filterRoom: Boolean) {
        RecommendDetailActivity.startByStringId(requireContext(), id, SOURCE)
    }

    /** The home's sections show no "show all" entry (their [SectionData.showAllData] is false). */
    override fun onSectionInfoClick(sectionCode: String, ruleGenre: Int) = Unit

    private companion object {
        const val SOURCE = "discover"
    }
}
