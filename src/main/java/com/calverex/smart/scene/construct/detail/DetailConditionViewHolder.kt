/*
 * Binds one ConditionItem to a recycled list row. bindCondition takes the texts and icon from
 * either the extend item or string resources, applies one of two cell styles, and wires a click
 * that reports the item. Both styles set the same title and caption look and differ only in
 * opacity and the arrow, so every bind fully restyles the cell.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.DetailConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.cell.ThingCommonCell

class DetailConditionViewHolder(
    private val binding: DetailConditionItemBinding,
    private val onConditionClickListener: (item: ConditionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Dims the cell to 0.4 opacity and uses the disabled arrow drawable, sized by
     * disabled_arrow_size.
     */
    private fun applyDisabledStyle(cell: ThingCommonCell) {
        cell.titleView?.setTextColor(ContextCompat.getColor(cell.context, R.color.primary_text_color))
        cell.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
        cell.titleView?.setTypeface(null, Typeface.BOLD)
        cell.captionView?.setTextColor(ContextCompat.getColor(cell.context, R.color.secondary_text_color))
        cell.captionView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        cell.alpha = 0.4f
        cell.setArrowIcon(
            com.calverex.smart.scene.business.R.drawable.scene_condition_disabled_arrow,
            ContextCompat.getColor(cell.context, R.color.arrow_tint_color)
        )
        // The arrow is resized through its layout params, and reassigning them requests a new
        // layout; if no arrowView is found, the size step is skipped.
        val dimens = cell.resources.getDimensionPixelSize(R.dimen.disabled_arrow_size)
        cell.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = dimens
            layoutParams.height = dimens
            it.layoutParams = layoutParams
        }
    }

    /**
     * Restores full opacity, the normal arrow and arrow_size, which a recycled holder needs after
     * showing a disabled item.
     */
    private fun applyEnabledStyle(cell: ThingCommonCell) {
        cell.titleView?.setTextColor(ContextCompat.getColor(cell.context, R.color.primary_text_color))
        cell.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
        cell.titleView?.setTypeface(null, Typeface.BOLD)
        cell.captionView?.setTextColor(ContextCompat.getColor(cell.context, R.color.secondary_text_color))
        cell.captionView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        cell.alpha = 1f
        cell.setArrowIcon(
            com.calverex.smart.scene.business.R.drawable.scene_condition_arrow,
            ContextCompat.getColor(cell.context, R.color.arrow_tint_color)
        )
        val dimens = cell.resources.getDimensionPixelSize(R.dimen.arrow_size)
        cell.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.arrowView)?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = dimens
            layoutParams.height = dimens
            it.layoutParams = layoutParams
        }
    }

    fun bindCondition(conditionItem: ConditionItem) {
        // This local shadows the binding property, so the click setup below uses this.binding to
        // reach the row root.
        val binding = binding.conditionCell
        // Extended conditions take their texts and icon from the extend item
        if (conditionItem.type == 32768) {
            // Items of type 32768 always get the enabled style, whatever their disable flag; a
            // null extendItem leaves the title, caption and icon URL empty.
            applyEnabledStyle(binding)
            binding.title = conditionItem.extendItem?.title ?: ""
            binding.caption = conditionItem.extendItem?.description ?: ""
            binding.setIcon(conditionItem.extendItem?.iconUrl ?: "")
        } else {
            // Other items style by their disable flag and resolve conditionName and conditionHint
            // as string resource ids.
            when (conditionItem.disable) {
                true -> applyDisabledStyle(binding)
                false -> applyEnabledStyle(binding)
            }
            binding.title = binding.context.getString(conditionItem.conditionName)
            binding.caption = binding.context.getString(conditionItem.conditionHint)
            binding.setIcon(conditionItem.conditionIcon)
        }
        // The listener is set on every bind, so a recycled row reports the item it now shows.
        ViewUtil.setOnClickListener(this.binding.root) { onConditionClickListener(conditionItem) }
    }
}
