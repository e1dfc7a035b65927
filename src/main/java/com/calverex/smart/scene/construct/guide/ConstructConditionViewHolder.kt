/*
 * Fills one ThingCommonCell row from a ConditionItem and reports taps on it. bind styles the cell
 * first. It then takes title, caption and icon either from the item's extend item or from its
 * resources. Last, it sets a click listener that hands the bound item to the callback given at
 * construction.
 */
package com.calverex.smart.scene.construct.guide

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.ConstructConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.cell.ThingCommonCell

class ConstructConditionViewHolder(
    private val binding: ConstructConditionItemBinding,
    private val onConditionClickListener: (ConditionItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only the item reaches the callback; the tapped view is received but not passed on.
     */
    private fun dispatchClick(
        conditionItem: ConditionItem,
        view: View,
    ) {
        onConditionClickListener.invoke(conditionItem)
    }

    /**
     * Runs on every bind, so each reused row gets the same styling again; the null-safe calls skip
     * a missing title or caption view.
     */
    private fun applyCellStyle(cell: ThingCommonCell) {
        cell.titleView?.apply {
            setTypeface(null, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(cell.context, R.color.cell_title_text))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
        }
        cell.captionView?.apply {
            setTextColor(ContextCompat.getColor(cell.context, R.color.cell_caption_text))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        }
        cell.setShowIcon(true)
        cell.setShowArrow(true)
    }

    fun bind(
        conditionItem: ConditionItem,
    ) {
        val cell = binding.conditionCell
        applyCellStyle(cell)
        // Extension conditions take their texts and icon from the extend item
        if (conditionItem.type == 32768) {
            val extendItem = conditionItem.extendItem
            cell.setTitle(extendItem?.title)
            cell.setCaption(extendItem?.description)
            cell.setIcon(extendItem?.iconUrl)
        } else {
            // conditionName and conditionHint are string resource ids, resolved through the cell's
            // context.
            cell.setTitle(cell.context.getString(conditionItem.conditionName))
            cell.setCaption(cell.context.getString(conditionItem.conditionHint))
            cell.setIcon(conditionItem.conditionIcon)
        }
        // The lambda captures this bind's item, so a tap reports the item the row showed when the
        // listener was set.
        ViewUtil.setClickListener(binding.root) {
            dispatchClick(conditionItem, it)
        }
    }
}
