/*
 * Feeds a list of scene items into a RecyclerView using two row layouts chosen by each item's
 * type. Type 1, or a missing type, inflates the scene layout at a fixed width, and any other value
 * inflates the automation layout. On binding, scene holders get both the detail and execute
 * callbacks, while automation holders get only the detail one. The fixed width is computed once,
 * when the companion object is first used, from the screen width seen through the application
 * context.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiSkillCardAutoBinding
import com.calverex.smart.ai.aiassistant.databinding.AiSkillCardSceneBinding
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SceneInstanceItem
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.dp

class SceneItemAdapter(
    private val list: List<SceneInstanceItem>,
    private val launchDetail: (position: Int, item: SceneInstanceItem) -> Unit,
    private val executeScene: (position: Int, item: SceneInstanceItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val itemWidth: Int

        init {
            // Half of the screen width left after subtracting 40 dp, so two scene cards fit side
            // by side; if 40 dp is 120 px, a 1080 px screen gives (1080 − 120) / 2 = 480 px.
            itemWidth = (getScreenWidth(MicroContext.getApplication()) - 40f.dp) / 2
        }

        /**
         * On Android 11 and newer this reads the current window bounds, while older versions fill
         * DisplayMetrics from the default display. Both paths return 0 when no WindowManager is
         * available.
         */
        private fun getScreenWidth(context: Context): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            var screenWidth = 0

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+
                val metrics = windowManager?.currentWindowMetrics
                val bounds = metrics?.bounds
                screenWidth = bounds?.width() ?: 0
            } else {
                // Android 10 及以下
                val displayMetrics = DisplayMetrics()
                windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                screenWidth = displayMetrics.widthPixels
            }
            return screenWidth
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null type falls back to 1, which selects the scene layout.
        return list[position].type ?: 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SceneItemViewHolder) {
            holder.bind(list[position], launchDetail, executeScene)
        } else if (holder is AutomationItemViewHolder) {
            holder.bind(list[position], launchDetail)
        }
        L.i("AI_SceneItemAdapter", "onBindViewHolder position: $position list.size:${list.size}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 1 gets its width overridden to itemWidth; the automation layout keeps the
        // width it was inflated with.
        if (viewType == 1) {
            val binding = AiSkillCardSceneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val sceneItemViewHolder = SceneItemViewHolder(binding)
            sceneItemViewHolder.itemView.layoutParams.width = itemWidth
            return sceneItemViewHolder
        } else {
            val binding = AiSkillCardAutoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AutomationItemViewHolder(binding)
        }
    }
}
