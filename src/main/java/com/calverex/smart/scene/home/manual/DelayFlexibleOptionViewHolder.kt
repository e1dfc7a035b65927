package com.calverex.smart.scene.home.manual

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.DelayLastSeletionOptionItemBinding

/**
 * The flexible option
 *
 * @param binding
 * @param optionListener The option listener
 *
 */
internal class DelayFlexibleOptionViewHolder(
    private val binding: DelayLastSeletionOptionItemBinding,
    private val optionListener: OnOptionSelectListener?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Bind the delay value
     *
     * @param option The delay option value
     */
    fun bind(option: DelayOption) {
        //Calculate hours and min
        val totalMin = option.optionSeconds / 60
        // Example: 5400 seconds gives totalMin 90, hour 1 and min 30, which takes the one-line
        // hour and minute layout.
        val hour = totalMin / 60
        val min = totalMin % 60

        // Both layouts are toggled in every branch because recycled holders keep the visibility
        // set by their previous item.
        if (hour > 0 && min > 0) {
            //When hour > 0 and minutes > 0, the one-line layout with hours and minutes is displayed
            binding.clTwoLines.isVisible = false
            binding.clOneLine.isVisible = true
            binding.tvHour.text = hour.toString()
            binding.tvMinute.text = min.toString()
        } else if (hour > 0) {
            //When only whole hours are set, the two-line layout shows the hours and their unit
            binding.clOneLine.isVisible = false
            binding.clTwoLines.isVisible = true
            binding.tvValue.text = hour.toString()
            binding.tvUnit.text = itemView.context.getString(R.string.delay_unit_hour)
        } else {
            //When hour = 0, the two-line layout shows the minutes and their unit
            binding.clOneLine.isVisible = false
            binding.clTwoLines.isVisible = true
            // Under 60 seconds totalMin is 0, so "0" minutes is shown.
            binding.tvValue.text = totalMin.toString()
            binding.tvUnit.text = itemView.context.getString(R.string.delay_unit_minute)
        }

        //whether it has been selected
        if (option.selecting) {
            binding.clOption.background = AppCompatResources.getDrawable(itemView.context, R.drawable.delay_option_selected_bg)
        } else {
            binding.clOption.background = AppCompatResources.getDrawable(itemView.context, R.drawable.delay_option_normal_bg)
        }
        // The position is read when clicked; it can be NO_POSITION while the holder is being
        // removed.
        binding.root.setOnClickListener {
            optionListener?.onOptionSelected(bindingAdapterPosition, option.optionSeconds)
        }
    }
}
