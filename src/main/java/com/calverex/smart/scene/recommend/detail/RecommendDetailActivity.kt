package com.calverex.smart.scene.recommend.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.extensions.getActionDisplayText
import com.calverex.smart.scene.business.extensions.getConditionDisplayName
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull

/**
 * A recommended scene's page: its name, its conditions and actions as the cloud gives them, and
 * the button that saves it as a scene of the home (the page closes once saved).
 */
@AndroidEntryPoint
class RecommendDetailActivity : Hilt_RecommendDetailActivity() {

    private val viewModel by viewModels<RecommendDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recommendId = intent.getStringExtra(EXTRA_RECOMMEND_ID) ?: return finish()
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val padding = (16 * resources.displayMetrics.density).toInt()
        val name = TextView(this).apply { setPadding(padding, padding, padding, padding) }
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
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
                rows.removeAllViews()
                scene.conditions.orEmpty().forEach { condition ->
                    rows.addView(row(condition.getConditionDisplayName(this@RecommendDetailActivity), padding))
                }
                scene.actions.orEmpty().forEach { action ->
                    rows.addView(row(action.getActionDisplayText(this@RecommendDetailActivity), padding))
                }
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

    private fun row(text: CharSequence, padding: Int) =
        TextView(this).apply {
            this.text = text
            setPadding(padding, padding / 2, padding, padding / 2)
        }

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
