/*
 * Binds one scene card in a space page's list. It tints the card from the model's background
 * color, caps the title width, and styles a timer icon only when a background color exists. It
 * wires three handlers: tapping the timer opens a timer popup through SceneHomeService, and
 * tapping the card opens the scene detail. Long-pressing the card, or the timer, which forwards to
 * it, opens scene management after a permission check. Views are reset or reassigned on every bind
 * because the holder is reused for other models.
 */
package com.calverex.smart.space.container.room.controller

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneBinding
import com.calverex.smart.space.container.ext.setRoundBackground
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SizeUtil
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil as ThemeColorUtil
import com.calverex.smart.theme.core.extension.alpha

class SpacePageSceneViewHolder(
    private val binding: ItemSpacePageSceneBinding,
    private val viewModel: ISpaceViewModel?
) : RecyclerView.ViewHolder(
    binding.root
) {

    fun bind(model: SpacePageSceneSpaceLayoutUIModel) = binding.run {
        // Fallback color for when the model has no background or it fails to parse; the theme
        // color is picked by dark mode.
        val emptyBg =
            if (isDarkMode()) ThingTheme.B3().n7 else ThingTheme.b1
        // The card background is the model color at 20% alpha, with the corner radius taken from
        // the theme dimension.
        this.root.setRoundBackground(
            ThingTheme.getDimen(root.context, R.dimen.e),
            ColorUtil.parseColor(model.background, emptyBg).alpha(0.2f)
        )

        val horizontalSpacing =
            ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.h).toInt()
        val itemPadding =
            ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.w).toInt()
        // read but not part of the width calculation
        ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.C)
        val iconSize =
            ThingTheme.getDimen(binding.root.context, R.dimen.l).toInt()
        // The title may use half of the screen width left after three horizontal spacings, minus
        // padding on both sides, the icon and one more spacing. For example, a 1080 px screen with
        // spacing 24, padding 12 and icon 48 gives (1080 - 72) / 2 - 24 - 48 - 24 = 408 px.
        title.maxWidth =
            (SizeUtil.getScreenWidth() - horizontalSpacing * 2 - horizontalSpacing) / 2 -
                    itemPadding * 2 - iconSize - horizontalSpacing
        title.text = model.ruleName ?: ""

        // Clear the timer view first because this holder may have shown another model; without it,
        // a card with no background would keep the previous card's icon and click action.
        timer.resetHierarchy()
        timer.setOnClickListener(null)
        timer.isClickable = false
        model.background?.let {
            // Accepts the color with or without a leading '#'; a malformed value falls back to
            // the same tint as the card background above.
            val baseColor =
                ColorUtil.parseColor(if (it.startsWith("#")) it else "#$it", emptyBg)
            // Both timer colors come from the same base color: 10% alpha for the image background
            // and 80% for the icon tint.
            val imageBgColor = ThemeColorUtil.applyAlpha(baseColor, 0.1f)
            val imageResColor = ThemeColorUtil.applyAlpha(baseColor, 0.8f)

            val cornerRadius =
                getResourceDimen(com.calverex.smart.base.R.dimen.W)
            timer.apply {
                // Timer view is only restyled when a background exists; otherwise it stays
                // reset with no click action.
                (hierarchy as GenericDraweeHierarchy).setBackgroundImage(ColorDrawable(imageBgColor))
                setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                setTintedImageResource(
                    com.calverex.smart.native_uibizcomponents.R.drawable.h, imageResColor
                )
                // The popup opens only when the context resolves to a FragmentActivity and both
                // ruleId and hasTimer are set; a missing SceneHomeService makes the tap do
                // nothing. The popup is anchored to the whole card and uses the corner radius read
                // above.
                setOnClickListener {
                    val activity = binding.root.context.toActivity()
                    if (activity is FragmentActivity && model.ruleId != null && model.hasTimer != null) {
                        val sceneService = serviceOf<SceneHomeService>()
                        sceneService?.let { service ->
                            service.showTimerPopup(
                                activity,
                                model.ruleId!!,
                                model.hasTimer!!,
                                itemView,
                                cornerRadius
                            )
                        }
                    }
                }

                // Forwards the long press to the card so it reaches the scene-management handler
                // set below.
                setOnLongClickListener {
                    binding.root.performLongClick()
                }
            }
        }

        // Requires the context itself to be a FragmentActivity and a non-empty ruleId; the
        // activity passed on is then resolved from the context again.
        binding.root.setOnClickListener {
            if (binding.root.context is FragmentActivity) {
                model.ruleId?.takeIf { it.isNotEmpty()}?.let {
                    val sceneService = serviceOf<SceneHomeService>()
                    sceneService?.let { service ->
                        service.openSceneDetail(binding.root.context.resolveActivity() as FragmentActivity, model.ruleId, "home")
                    }
                }
            }
        }

        root.setOnLongClickListener {
            // Without a family service the role manager is null and nothing opens, yet the long
            // press is still consumed.
            val roleManager = serviceOf<AbsFamilyService>()?.roleManager
            roleManager?.checkPermission(binding.root.context
            ) {
                val bundle = Bundle().apply {
                    // -1 is sent as the room id when no view model is attached.
                    putLong(
                        "roomId",
                        viewModel?.roomId ?: -1L
                    )
                    putString("defaultCheckRuleId", model.ruleId)
                    // The room's scene list comes from the view model and is null when no view
                    // model is set.
                    putSerializable("data", viewModel?.getScenesInRoom(viewModel.roomId))
                }
                UrlRouter.execute(
                    UrlRouter.buildRequest(
                        binding.root.context.resolveActivity(),
                        "scene_management", bundle
                    )
                )
            }
            // Returning true consumes the long press, so the card's click handler does not also
            // fire.
            true
        }
    }
}
