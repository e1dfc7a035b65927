/*
 * Binds one edit-label row. It wraps the label string in a format string and applies a theme named
 * for automation or manual scenes. On a tap it passes the scene type, as a SceneType, to the
 * listener.
 */
package com.calverex.smart.scene.home.optimize

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.databinding.SceneUiItemEditLabelBinding
import com.calverex.smart.scene.model.constant.SceneType

/**
 * @Description: 编辑标签 ViewHolder
 */

class EditLabelViewHolder(
    private val binding: SceneUiItemEditLabelBinding,
    private val onEditLabelClickListener: OnEditLabelClickListener,
) : RecyclerView.ViewHolder(binding.root) {
    private fun handleLabelClick(holder: EditLabelViewHolder, sceneType: Int, view: View) {
        // sceneType must map to a SceneType, or getByValue returns null and the !! throws on tap.
        holder.onEditLabelClickListener.onLabelClick(SceneType.getByValue(sceneType)!!)
    }

    fun bind(sceneType: Int, @StringRes strId: Int) {
        // The resolved label text fills the argument of edit_label_format.
        val text = binding.root.context.getString(
            R.string.edit_label_format, binding.root.context.getString(strId)
        )
        binding.labelText.text = text
        binding.labelText.setOnClickListener {
            handleLabelClick(this, sceneType, it)
        }
        // Other scene types skip theming, and a null theme service leaves the container unchanged.
        if (sceneType == SceneType.SCENE_TYPE_AUTOMATION.type) {
            val themeService = HomeThemeUtil.getHomeThemeService()
            themeService?.applyTheme(binding.clContainer, "edit_automation_label")
        } else if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
            val themeService = HomeThemeUtil.getHomeThemeService()
            themeService?.applyTheme(binding.clContainer, "edit_manual_label")
        }
    }

}
