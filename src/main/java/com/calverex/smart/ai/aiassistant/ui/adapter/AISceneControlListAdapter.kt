/*
 * Adapter over the SceneData list given at construction. The row count is the size of that list,
 * each row inflates AiItemSupportDevBinding, and SceneViewHolder.bind receives the SceneData at
 * that row's position.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.SceneData

class AISceneControlListAdapter(
    private var sceneDataList: List<SceneData>
) : RecyclerView.Adapter<SceneViewHolder>() {

    override fun getItemCount(): Int {
        return sceneDataList.size
    }

    override fun onBindViewHolder(holder: SceneViewHolder, position: Int) {
        // RecyclerView asks only for positions below getItemCount, so indexing the list directly
        // stays in range.
        val data = sceneDataList[position]
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneViewHolder {
        val binding = AiItemSupportDevBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneViewHolder(binding)
    }
}
