/*
 * Presents a whole list of scenes as one RecyclerView row. The item count is fixed at 1, and that
 * single holder receives the entire list together with both callbacks. Every bind logs the
 * position and the list size.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiSkillCardSceneInstanceBinding
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SceneInstanceItem
import com.calverex.smart.android.common.utils.L

class SceneListAdapter(
    private val list: List<SceneInstanceItem>,
    private val launchDetail: (position: Int, item: SceneInstanceItem) -> Unit,
    private val executeScene: (position: Int, item: SceneInstanceItem) -> Unit
) : RecyclerView.Adapter<SceneListItemViewHolder>() {

    override fun getItemCount(): Int {
        // This is always 1, even for an empty list, because the one holder renders all items
        // itself.
        return 1
    }

    override fun onBindViewHolder(holder: SceneListItemViewHolder, position: Int) {
            holder.bind(list, launchDetail, executeScene)
            L.i("AI_SceneListAdapter", "onBindViewHolder position: $position list.size:${list.size}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneListItemViewHolder {
        val binding = AiSkillCardSceneInstanceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneListItemViewHolder(
            binding
        )
    }
}
