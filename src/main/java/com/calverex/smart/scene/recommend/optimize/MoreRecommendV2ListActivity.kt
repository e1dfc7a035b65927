/*
 * Full-list page for one rule genre, opened by start(context, ruleGenre). onCreate sets a
 * RecyclerView built in code as the content, collects the view model's rows into the adapter while
 * started, and asks the view model to load the genre taken from the intent. A card tap opens its
 * detail page with the source "more".
 */
package com.calverex.smart.scene.recommend.optimize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull

/** A scene list's "show all": every recommended scene of the list's kind (rule genre), as cards. */
@AndroidEntryPoint
class MoreRecommendV2ListActivity : Hilt_MoreRecommendV2ListActivity(), OnRecommendV2ClickListener {

    private val viewModel by viewModels<MoreRecommendDiscoverViewModel>()

    private val adapter = RecommendV2ListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@MoreRecommendV2ListActivity)
            adapter = this@MoreRecommendV2ListActivity.adapter
        })
        // Collection pauses while the activity is stopped, and filterNotNull keeps null values
        // from reaching submitList.
        lifecycleScope.launchWhenStarted {
            viewModel.recommendV2UIData.filterNotNull().collect { adapter.submitList(it) }
        }
        // An intent without the extra loads RecommendV2ViewType.AUTO's type. This runs on every
        // onCreate, so a recreated activity loads again.
        viewModel.loadData(intent.getIntExtra(EXTRA_RULE_GENRE, RecommendV2ViewType.AUTO.type))
    }

    override fun onRecommendClick(id: String, ruleGenre: Int, filterRoom: Boolean) {
        RecommendDetailActivity.startByStringId(this, id, SOURCE)
    }

    /** The page lists no section titles. */
    override fun onSectionInfoClick(sectionCode: String, ruleGenre: Int) = Unit

    companion object {
        const val EXTRA_RULE_GENRE = "ruleGenre"
        private const val SOURCE = "more"

        /**
         * JvmStatic lets Java callers call MoreRecommendV2ListActivity.start directly.
         */
        @JvmStatic
        fun start(context: Context, ruleGenre: Int) {
            context.startActivity(Intent(context, MoreRecommendV2ListActivity::class.java).putExtra(EXTRA_RULE_GENRE, ruleGenre))
        }
    }
}
