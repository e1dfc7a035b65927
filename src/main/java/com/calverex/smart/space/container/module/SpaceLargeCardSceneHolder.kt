/*
 * Binds one scene template to a large-card RecyclerView cell. create inflates the item layout and
 * wraps it in a holder, and bind paints the card from a SpaceLargeCardSceneUIModel, using a theme
 * fallback color that depends on dark mode. Outside edit mode, a tap opens the scene detail
 * through SceneHomeService, and a long press goes to the listener given at creation.
 */
package com.calverex.smart.space.container.module

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.space.container.databinding.ItemSpaceLargeCardSceneViewBinding
import com.calverex.smart.space.container.ext.setCornerBackground
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.withAlpha

/**
 * Desc: 场景模板
 *
 */
internal class SpaceLargeCardSceneHolder constructor(
    private val binding: ItemSpaceLargeCardSceneViewBinding,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            normalLongClickListener: ((View) -> Boolean)?,
            isEditMode: Boolean,
        ): SpaceLargeCardSceneHolder {
            // attachToParent is false because RecyclerView adds the item view itself; parent only
            // supplies layout params.
            val binding = ItemSpaceLargeCardSceneViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SpaceLargeCardSceneHolder(binding, normalLongClickListener, isEditMode)
        }
    }

    fun bind(vm: SpaceLargeCardSceneUIModel) {

        // Passed to ColorUtil.parseColor as the default for vm.background, so both card layers
        // share one base color.
        val sceneDefaultColor =
            if (isDarkMode()) ThingTheme.B3().n7 else ThingTheme.b1
        // The outer card uses the container's color at 0.2 alpha, giving a faint tint around
        // cardContainer.
        binding.root.setCornerBackground(
            ThingTheme.getDimen(binding.root.context, R.dimen.e),
            ColorUtil.parseColor(vm.background, sceneDefaultColor).withAlpha(0.2f)
        )
        binding.cardTitle.text = vm.name ?: ""
        binding.cardContainer.setCornerBackground(
            ThingTheme.getDimen(binding.root.context, R.dimen.Z),
            ColorUtil.parseColor(vm.background, sceneDefaultColor)
        )
        val iconUrl = vm.displayIcon
        // With no icon URL, the image and filter are cleared so a recycled holder shows no icon.
        if (iconUrl != null) {
            // SRC_IN keeps the icon's shape but paints its pixels white, so every icon shows white
            // on the colored container.
            val filter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            binding.cardImage.colorFilter = filter
            binding.cardImage.setImageURI(iconUrl)
        } else {
            binding.cardImage.colorFilter = null
            binding.cardImage.setImageDrawable(null)
        }
        // isEditMode is fixed per holder, so bind never attaches click or long-click listeners to
        // an edit-mode holder.
        if (isEditMode.not()) {
            binding.root.setOnClickListener { handleClick(vm, it) }
            binding.root.setOnLongClickListener { handleLongClick(binding.root, it) }
        }
    }


    private fun handleClick(vm: SpaceLargeCardSceneUIModel, view: View) {
        // openSceneDetail needs a FragmentActivity. With any other context, a null or empty id, or
        // no service, the tap does nothing.
        if (binding.root.context is FragmentActivity) {
            vm.id?.let {
                if (it.isNotEmpty()) {
                    val sceneHomeService = serviceOf<SceneHomeService>()
                    sceneHomeService?.openSceneDetail(
                        (binding.root.context as FragmentActivity),
                        it,
                        "home"
                    )
                }
            }
        }
    }

    /**
     * Passes the root layout to the listener instead of the clicked view v. Returns false when no
     * listener was given, so the long press is not consumed.
     */
    private fun handleLongClick(layout: ConstraintLayout, v: View): Boolean {
        val handle: Boolean = normalLongClickListener?.invoke(layout) ?: false
        return handle
    }
}
