/*
 * Binds an item that shows either its empty view or its presets view, chosen on every bind by
 * LightPresetsManager.getShowPresets(). The presets view opens a UrlRouter link that ends with the
 * item's roomId.
 */
package com.calverex.smart.light.scene.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.light.scene.home.databinding.LightSceneHomeItemEmptyBinding
import com.calverex.smart.light.scene.ui.entity.ILightSceneEmptyEntity
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager

internal class LightSceneEmptyViewHolder(
    private val binding: LightSceneHomeItemEmptyBinding,
) : AbsLightSceneViewHolder<ILightSceneEmptyEntity>(binding.root) {

    interface Listener {
    }

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup): LightSceneEmptyViewHolder {
            val binding = LightSceneHomeItemEmptyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            return LightSceneEmptyViewHolder(binding)
        }
    }

    override fun bindItem(item: ILightSceneEmptyEntity) {
        // Both branches set both visibilities so a recycled holder never keeps the state of a
        // previous bind. A click listener left from an older bind stays on presetsView, but that
        // view is hidden.
        if (LightPresetsManager.getShowPresets()) {
            binding.emptyView.visibility = View.GONE
            binding.presetsView.visibility = View.VISIBLE
            binding.presetsView.setOnClickListener {
                // The roomId is appended as is, so room 42 ends the link with roomId=42.
                UrlRouter.open(
                    binding.root.context,
                    "FenriRa://miniApp?url=godzilla://YOUR_MINI_APP_ID?roomId=" + item.roomId
                )
            }
        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.presetsView.visibility = View.GONE
        }
    }
}
