/*
 * Binds one linkage row to its item views and reports row taps to a callback. bind resets the
 * background and text colours, shows a coloured cover icon only for manual scenes, and shows a
 * start or stop hint only for checked automation scenes. Taps send the listener the bound item's
 * id, checked state and geo flag.
 */
package com.calverex.smart.scene.action.linkage

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.action.databinding.ChooseLinkageItemBinding
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.R

class ChooseLinkageViewHolder(
    private val binding: ChooseLinkageItemBinding,
    private val onLinkageClickListener: (linkageId: String, isChecked: Boolean, isContainGeo: Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(chooseLinkageData: ChooseLinkageData) {

        // 获取当前的 GradientDrawable 对象
        (binding.root.background as? GradientDrawable)?.let {
            ContextCompat.getColor(binding.root.context, R.color.item_background).let { backgroundColor ->
                it.setColor(backgroundColor)
            }
        }

        binding.tvLinkageName.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_primary))
        binding.tvLinkageHint.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_hint))

        if (chooseLinkageData.sceneType == SceneType.SCENE_TYPE_MANUAL) {
            binding.imgSdvIcon.run {
                visibility = View.VISIBLE
                (background?.mutate() as? GradientDrawable)?.run {
                    // linkageColor is used without a leading hash, so "FF8800" becomes "#FF8800";
                    // parseColor throws on a malformed value.
                    setColor(Color.parseColor("#" + chooseLinkageData.linkageColor))
                }
                setImageURI(chooseLinkageData.coverIcon)
            }
        }else {
            binding.imgSdvIcon.visibility = View.GONE
        }
        binding.cbLinkage.run {
            hasStroke = true
            strokeColor = ContextCompat.getColor(binding.root.context, R.color.check_box_stroke)
            isChecked = chooseLinkageData.checked
            // The checkbox does not take taps itself, so the row listener gets them, and the box
            // only changes when new data is bound.
            isClickable = false
        }
        binding.tvLinkageName.text = chooseLinkageData.linkageName
        // The checked value sent is the bound one, not a toggled one, so the caller works out the
        // new state.
        binding.root.setOnClickListener {
            onLinkageClickListener(
                chooseLinkageData.linkageId,
                chooseLinkageData.checked,
                chooseLinkageData.containGeo
            )
        }
        // The hint text follows the switch flag: start text when it is true and stop text when it
        // is false.
        if (chooseLinkageData.sceneType == SceneType.SCENE_TYPE_AUTOMATION && chooseLinkageData.checked) {
            binding.tvLinkageHint.visibility = View.VISIBLE
            binding.tvLinkageHint.text = binding.root.context.getString(
                if (chooseLinkageData.switch) com.calverex.smart.scene.business.R.string.scene_excute_start
                else com.calverex.smart.scene.business.R.string.scene_excute_stop
            )
        } else {
            binding.tvLinkageHint.visibility = View.GONE
        }
    }
}
