/*
 * Fills one extension-list row from a ConditionItem. It styles the cell with theme colors, sizes
 * and a bold title, and shows the icon and arrow. It takes title and caption from the item's
 * string resources and sets its icon. Taps on the row go to the callback with the bound item.
 */
package com.calverex.smart.scene.construct.guide

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.construct.databinding.ExtConstructConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.util.ViewUtil

class ExtConstructConditionViewHolder(
    private val binding: ExtConstructConditionItemBinding,
    private val onConditionClickListener: (ConditionItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The tapped view is received, but only the item reaches the callback.
     */
    private fun dispatchClick(
        conditionItem: ConditionItem,
        view: View,
    ) {
        onConditionClickListener.invoke(conditionItem)
    }

    fun bind(
        conditionItem: ConditionItem,
    ) {
        // Unlike ConstructConditionViewHolder there is no branch on item type: texts come from the
        // conditionName and conditionHint resource ids for every item.
        binding.conditionCell.apply {
            titleView?.setTextColor(ContextCompat.getColor(context, R.color.cell_title_text))
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            titleView?.setTypeface(null, Typeface.BOLD)
            captionView?.setTextColor(ContextCompat.getColor(context, R.color.cell_caption_text))
            captionView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
            setShowIcon(true)
            setShowArrow(true)
            setTitle(context.getString(conditionItem.conditionName))
            setCaption(context.getString(conditionItem.conditionHint))
            setIcon(conditionItem.conditionIcon)
        }
        // The lambda captures this bind's item, so a tap reports what the row showed when the
        // listener was set.
        ViewUtil.setClickListener(binding.root) {
            dispatchClick(conditionItem, it)
        }
    }
}
