package com.calverex.smart.scene.recommend.detail

import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecommendDetailActivity : SceneBaseActivity() {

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
