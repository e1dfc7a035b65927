package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.SceneData
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.common.ktx.imageviewktx.loadImage

class SceneViewHolder(private val binding: AiItemSupportDevBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var boundItem: SceneData? = null

    fun bind(item: SceneData) {
        boundItem = item
        // 设置图标
        binding.iconImage.loadImage(item.icon)

        // 设置主标题
        binding.titleText.text = binding.titleText.context.getString(R.string.scene_item_title)

        // The room name arrives by callback, maybe after this holder is rebound. A late callback
        // for an item no longer bound here is ignored. A null name falls back to the scene
        // name.
        DeviceController.getRoomNameByScene(item.sceneId, item.homeId) { roomName: String? ->
            if (boundItem === item) {
                binding.subtitleText.text = roomName ?: item.name
            }
        }

        // 显示副标题
        binding.subtitleText.visibility = View.VISIBLE

        // 设置间距
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // 10dp in pixels, truncated. At density 2.75 it is 27.5, which becomes 27.
        layoutParams.bottomMargin = binding.root.context.resources.displayMetrics.density.times(10).toInt()
        binding.root.layoutParams = layoutParams
    }
}
