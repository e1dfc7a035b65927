/*
 * Binds one scene item to a card: the title text, a rounded icon on a background colour, a tinted
 * card backdrop and a round detail button. The background colour comes from the item or, when
 * blank, from a random pick in a string-array resource. Alpha variants of that colour tint the
 * backdrop and the button. Tapping the detail button calls the detail callback and tapping
 * elsewhere on the card calls the execute callback, each with the holder's current adapter
 * position.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.calverex.smart.ai.aiassistant.databinding.AiSkillCardSceneBinding
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SceneIcon
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SceneInstanceItem
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.utils.ExpandClickAreaUtil
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.scene.business.R
import com.calverex.smart.theme.config.util.ColorUtil
import java.security.SecureRandom

class SceneItemViewHolder(private val binding: AiSkillCardSceneBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun bindIcon(
        item: SceneInstanceItem,
        sceneIcon: SceneIcon
    ) {
        // A blank colour picks a random entry from the array resource, so the same item can show a
        // different colour on each bind.
        val bgColor = if (TextUtils.isEmpty(sceneIcon.bgColor)) {
            val colorStr = itemView.resources.getStringArray(R.array.arrayRes)
            parseColor(colorStr[SecureRandom().nextInt(colorStr.size)])
        } else {
            parseColor(sceneIcon.bgColor!!)
        }

        //更新卡片底色
        binding.barrier.setBackgroundColor(ColorUtil.getAlphaColor(bgColor, 0.2f))

        //icon背景色
        val cornerRadius = binding.leftImage.resources.getDimension(com.calverex.dimencompat.R.dimen.icon_corner_radius)
        // The icon background uses the same corner radius as the Glide RoundedCorners transform,
        // so the image and background corners line up.
        val bgDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
            setColor(bgColor)
        }
        binding.leftImage.background = bgDrawable

        //场景图标
        if (!TextUtils.isEmpty(sceneIcon.fgIcon)) {
            Glide.with(binding.leftImage)
                .load(sceneIcon.fgIcon)
                .transform(RoundedCorners(cornerRadius.toInt()))
                .into(binding.leftImage)
        } else {
            // Clearing matters for recycled holders, because otherwise an icon loaded for a
            // previous item would stay visible.
            Glide.with(binding.leftImage).clear(binding.leftImage)
        }

        // 10% alpha fills the detail button's oval and 80% tints its icon image.
        val tint = ColorUtil.getAlphaColor(bgColor, 0.1f)
        val tintColor = ColorUtil.getAlphaColor(bgColor, 0.8f)

        //进入详情按钮
        val rightBgDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            this.setColor(tint)
        }
        binding.rightImage.background = rightBgDrawable
        binding.rightImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        binding.rightImage.imageTintList = ColorStateList.valueOf(tintColor)
    }

    /**
     * Accepts colours with or without a leading '#', so "FF5722" becomes "#FF5722". A string that
     * cannot be parsed yields white instead of throwing.
     */
    private fun parseColor(it: String): Int {
        return try {
            if (it.startsWith("#")) {
                Color.parseColor(it)
            } else {
                Color.parseColor("#${it}")
            }
        } catch (_: Exception) {
            Color.WHITE
        }
    }

    fun bind(
        item: SceneInstanceItem,
        launchDetail: (position: Int, item: SceneInstanceItem) -> Unit,
        executeScene: (position: Int, item: SceneInstanceItem) -> Unit
    ) {
        binding.titleText.text = item.sceneName

        bindIcon(item, SceneIcon(item.fgIcon, item.bgColor))

        ExpandClickAreaUtil.expandClickArea(binding.rightImage, 12f.dp)
        binding.rightImage.setOnClickListener {
            // bindingAdapterPosition is read at click time, so the callback gets the current
            // position even after items move; it is RecyclerView.NO_POSITION if the holder is no
            // longer bound.
            launchDetail(bindingAdapterPosition, item)
        }
        binding.root.setOnClickListener {
            executeScene(bindingAdapterPosition, item)
        }
    }
}
