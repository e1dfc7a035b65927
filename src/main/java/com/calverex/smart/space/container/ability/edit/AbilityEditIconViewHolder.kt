/*
 * Draws one icon-font glyph as a cell in the icon picker and shows a selection marker when its
 * model is selected. A tap first hands the model to the shared view model's selectIcon, which
 * rebuilds the icon list, and only then calls the click listener, so the listener already sees the
 * new selection.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.container.ability.edit.listener.IItemClickListener
import com.calverex.smart.space.container.databinding.ItemAbilityEditIconViewBinding
import com.calverex.smart.theme.ThingTheme

/**
 * ability edit icon view holder
 *
 **/
class AbilityEditIconViewHolder(
    private val viewModel: AbilityEditViewModel,
    private val binding: ItemAbilityEditIconViewBinding,
    private val itemClickListener: IItemClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: AbilityEditIconUIModel) {
        // The glyph colour follows the dark-mode check made at bind time, so a cell picks up a
        // theme change only when it is bound again.
        binding.toolbarBinding.iconFont.setUnicodeAndColor(
            vm.unicode,
            if (isDarkMode()) ThingTheme.B3().n1 else ThingTheme.B3().n3,
        )
        binding.iconView.visibility = if (vm.isSelected) View.VISIBLE else View.GONE
        binding.toolbarBinding.container.apply {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ThingTheme.b3))
            // The listener is replaced on every bind, so it always holds the model most recently
            // bound to this recycled holder.
            setOnClickListener {
                viewModel.selectIcon(vm)
                itemClickListener.onItemClick(it)
            }
        }
    }
}
