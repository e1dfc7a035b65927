package com.calverex.smart.scene.home.manual

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.DelayOptionItemBinding

/**
 * The fixed option
 *
 * @param binding The delay option item ui
 * @param optionListener The option listener
 *
 */
internal class DelayFixedOptionViewHolder(
    private val binding: DelayOptionItemBinding,
    private val optionListener: OnOptionSelectListener?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Bind the delay value
     *
     * @param option The delay option value
     */
    fun bind(option: DelayOption) {
        // Integer division drops leftover seconds and minutes, so 5400 seconds gives totalMin 90
        // and hour 1, shown as "1" hour; the extra 30 minutes are not shown here.
        val totalMin = option.optionSeconds / 60
        val hour = totalMin / 60

        if (hour > 0) {
            binding.tvValue.text = hour.toString()
            binding.tvUnit.text = itemView.context.getString(R.string.delay_unit_hour)
        } else {
            //Under an hour, the minutes are shown
            binding.tvValue.text = totalMin.toString()
            binding.tvUnit.text = itemView.context.getString(R.string.delay_unit_minute)
        }

        //whether it has been selected
        if (option.selecting) {
            binding.clOption.background = AppCompatResources.getDrawable(itemView.context, R.drawable.delay_option_selected_bg)
        } else {
            binding.clOption.background = AppCompatResources.getDrawable(itemView.context, R.drawable.delay_option_normal_bg)
        }
        // The position is read when clicked, not at bind time, so it stays correct after items
        // move; it can be NO_POSITION while the holder is being removed.
        binding.root.setOnClickListener {
            optionListener?.onOptionSelected(bindingAdapterPosition, option.optionSeconds)
        }
    }
}
