/*
 * Binds a manual-scene card: it paints the icon's background with a diagonal gradient built from
 * the scene color, loads the icon URI, sets the name and forwards clicks with id, rule genre and
 * room flag. The click is dropped when the genre is missing.
 */
package com.calverex.smart.scene.recommend.optimize

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import com.calverex.dimencompat.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.recommend.databinding.RecommendManualCardBinding
import com.calverex.smart.theme.config.util.ColorUtil

class RecommendManualDataViewHolder(
    private val binding: RecommendManualCardBinding,
    private val onClickListener: OnRecommendV2ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: RecommendV2UIData) {
        val colorHex = data.recommendV2Data?.colorHex
        // colorHex always has a value with a default, so this is null only when the row has no
        // payload.
        if (colorHex != null) {
            // The alpha arguments are hex strings: 0.8 × 255 = 204 gives "cc" for the start color
            // and 255 gives "ff" for the end color. The gradient therefore runs from 80% opacity
            // to fully opaque.
            val mStartColor = ColorUtil.getColorWithAlpha(colorHex, (0.8f * 255).toInt().toString(16))
            val mEndColor = ColorUtil.getColorWithAlpha(colorHex, 255.toString(16))

            val colors = intArrayOf(Color.parseColor(mStartColor), Color.parseColor(mEndColor))
            // BL_TR runs the gradient from the bottom-left corner to the top-right.
            val gd = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors)
            gd.cornerRadius = itemView.context.resources.getDimension(R.dimen.card_corner_radius)
            // When colorHex is null the background is cleared, so a recycled view does not keep its
            // previous gradient.
            binding.ivIcon.background = gd
        } else {
            binding.ivIcon.background = null
        }

        binding.ivIcon.setImageURI(data.recommendV2Data?.icon)
        binding.tvName.text = data.recommendV2Data?.name
        itemView.setOnClickListener {
            handleClick(data)
        }
    }

    private fun handleClick(data: RecommendV2UIData) {
        // A null payload ignores the click; the return inside let leaves handleClick itself.
        data.recommendV2Data?.let {
            if (it.ruleGenre == null) {
                L.e(TAG, "name: ${it.name} ruleGenre is null")
                return
            }
            onClickListener.onRecommendClick(it.id, it.ruleGenre, it.filterRoom)
        }
    }

    companion object {
        private const val TAG = "RecommendManualDataViewHolder"
    }
}
