package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiSkillCardSceneInstanceBinding
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SceneInstanceItem

/**
 * SceneListAdapter's one row: the answer's scenes side by side (SceneItemAdapter sizes a scene to
 * half the screen, so two show at a time), each with its tap and its detail button.
 */
class SceneListItemViewHolder(private val binding: AiSkillCardSceneInstanceBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        list: List<SceneInstanceItem>,
        launchDetail: (position: Int, item: SceneInstanceItem) -> Unit,
        executeScene: (position: Int, item: SceneInstanceItem) -> Unit
    ) {
        binding.sceneList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.sceneList.adapter = SceneItemAdapter(list, launchDetail, executeScene)
    }
}
