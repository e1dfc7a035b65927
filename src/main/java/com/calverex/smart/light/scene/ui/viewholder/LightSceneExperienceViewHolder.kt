/*
 * Holds the experience item layout and shows it exactly as inflated. The binding is only used to
 * hand its root to the base class and is not kept as a property.
 */
package com.calverex.smart.light.scene.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.light.scene.home.databinding.LightSceneHomeItemExperienceBinding
import com.calverex.smart.light.scene.ui.entity.ILightSceneExperienceEntity

internal class LightSceneExperienceViewHolder(
    binding: LightSceneHomeItemExperienceBinding,
) : AbsLightSceneViewHolder<ILightSceneExperienceEntity>(binding.root) {

    /**
     * Declares no members, so this item reports nothing back.
     */
    interface Listener {
    }

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup): LightSceneExperienceViewHolder {
            val binding = LightSceneHomeItemExperienceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            return LightSceneExperienceViewHolder(binding)
        }
    }

    /**
     * No per-item data is applied, so every item of this type looks the same.
     */
    override fun bindItem(item: ILightSceneExperienceEntity) {
    }
}
