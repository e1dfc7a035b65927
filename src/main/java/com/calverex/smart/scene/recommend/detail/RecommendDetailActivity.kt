package com.calverex.smart.scene.recommend.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.recommend.databinding.RecommendDetailItemBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull

/**
 * A recommended scene's page: its name, its conditions and actions as the cloud gives them (one
 * [RecommendDetailViewHolder] cell each), and the button that saves it as a scene of the home (the
 * page closes once saved).
 */
@AndroidEntryPoint
class RecommendDetailActivity : Hilt_RecommendDetailActivity(), OnRecommendClickListener {

    private val viewModel by viewModels<RecommendDetailViewModel>()

    /** The scene's conditions, then its actions. */
    private var items: List<Any> = emptyList()

    private val adapter = object : RecyclerView.Adapter<RecommendDetailViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecommendDetailViewHolder(
            RecommendDetailItemBinding.inflate(layoutInflater, parent, false), this@RecommendDetailActivity
        )

        override fun onBindViewHolder(holder: RecommendDetailViewHolder, position: Int) {
            when (val item = items[position]) {
                is SceneCondition -> holder.bindCondition(item)
                is SceneAction -> holder.bindAction(item)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recommendId = intent.getStringExtra(EXTRA_RECOMMEND_ID) ?: return finish()
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val padding = (16 * resources.displayMetrics.density).toInt()
        val name = TextView(this).apply { setPadding(padding, padding, padding, padding) }
        val rows = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@RecommendDetailActivity)
            adapter = this@RecommendDetailActivity.adapter
        }
        val save = Button(this).apply {
            setText(com.tuya.smart.scene.R.string.save)
            isEnabled = false
            setOnClickListener { viewModel.saveRecommend(recommendId) }
        }
        page.addView(name)
        page.addView(rows)
        page.addView(save)
        setContentView(page)

        lifecycleScope.launchWhenStarted {
            viewModel.recommendScene.filterNotNull().collect { scene ->
                name.text = scene.name
                items = scene.conditions.orEmpty() + scene.actions.orEmpty()
                adapter.notifyDataSetChanged()
                save.isEnabled = true
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.saved.filterNotNull().collect { saved ->
                if (saved) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        viewModel.loadDetail(recommendId)
    }

    // The pages that change a recommended scene's condition or action, explain a voice or SMS
    // action and sell a missing device are not in the first commit: those taps do nothing here.
    override fun onConditionClick(position: Int) = Unit

    override fun onActionClick(position: Int) = Unit

    override fun onInfoButtonClick(actionExecutor: String?) = Unit

    override fun onGoShopping(productId: String) = Unit

    companion object {
        const val EXTRA_RECOMMEND_ID = "recommendId"
        const val EXTRA_SOURCE = "source"

        /** Opens a recommended scene's detail page by its id, saying where it was chosen. */
        @JvmStatic
        fun startByStringId(context: Context, recommendId: String?, source: String) {
            context.startActivity(
                Intent(context, RecommendDetailActivity::class.java)
                    .putExtra(EXTRA_RECOMMEND_ID, recommendId)
                    .putExtra(EXTRA_SOURCE, source)
            )
        }
    }
}
