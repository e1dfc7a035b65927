package com.calverex.smart.scene.recommend.optimize

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import kotlinx.coroutines.flow.filterNotNull

/**
 * The scene lists' recommendations (the recommendation service's home page extension): under the
 * home's tap-to-run scenes or automations, the cloud's recommended scenes of the same kind, each
 * section's title (with "show all") over its cards, [getRecommendSpanCount] cards to a row.
 */
class SceneHomePageExtImpl : ISceneHomePageExt, OnRecommendV2ClickListener {

    private var fragment: Fragment? = null
    private var type = RecommendV2ViewType.AUTO.type
    private var listRv: RecyclerView? = null
    private var recommendSpanCount: Int? = null
    private val adapter = RecommendV2ListAdapter(this)

    override fun setupFragment(fragment: Fragment, type: Int) {
        this.fragment = fragment
        this.type = type
    }

    override fun setupListRecyclerView(listRv: RecyclerView) {
        this.listRv = listRv
        val activity = fragment?.activity ?: return
        listRv.viewTreeObserver.addOnGlobalLayoutListener(RecommendSplitLayoutObserver(activity, listRv, this))
    }

    override fun onPageViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragment = fragment ?: return
        val viewModel = ViewModelProvider(fragment)[HomeRecommendDiscoverViewModel::class.java]
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.recommendV2UIData.filterNotNull().collect { adapter.submitList(it) }
        }
        viewModel.loadData(type, RECOMMEND_QUANTITY)
    }

    override fun createListAdapters(listRv: RecyclerView): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>> =
        listOf(adapter)

    /** The recommendations' rows come last in the list: a title spans the row, a card its share of it. */
    override fun computeGridItemSpan(
        position: Int,
        spanCount: Int,
        sceneListSize: Int,
        invalidSceneListSize: Int,
        filterPos: Int?,
        editLabelPos: Int?
    ): Pair<Boolean, Int> {
        val index = position - ((listRv?.adapter?.itemCount ?: 0) - adapter.itemCount)
        if (index < 0 || index >= adapter.itemCount) return Pair(false, 1)
        if (adapter.currentList[index].viewType == RecommendV2ViewType.SECTION) return Pair(true, spanCount)
        return Pair(true, maxOf(1, spanCount / (recommendSpanCount ?: 1)))
    }

    fun getRecommendSpanCount(): Int? = recommendSpanCount

    fun updateRecommendSpanCount(count: Int) {
        recommendSpanCount = count
        (listRv?.layoutManager as? GridLayoutManager)?.spanSizeLookup?.invalidateSpanIndexCache()
        listRv?.requestLayout()
    }

    override fun onRecommendClick(id: String, ruleGenre: Int, filterRoom: Boolean) {
        fragment?.context?.let { RecommendDetailActivity.startByStringId(it, id, SOURCE) }
    }

    override fun onSectionInfoClick(sectionCode: String, ruleGenre: Int) {
        fragment?.context?.let { MoreRecommendV2ListActivity.start(it, ruleGenre) }
    }

    private companion object {
        const val SOURCE = "home"

        /** How many of a section's recommendations a scene list shows (a guess); "show all" lists the rest. */
        const val RECOMMEND_QUANTITY = 4
    }
}
