/*
 * Binds one dropdown menu row, setting its icon and label for two menu types and reporting clicks
 * on the whole row to a callback.
 */
package com.calverex.smart.scene.home.widget

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.DropdownMenuItemBinding
import com.calverex.smart.scene.model.home.DropdownMenuType

class DropMenuViewHolder(
    private val binding: DropdownMenuItemBinding,
    private val onItemClick: (DropdownMenuType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(dropMenuData: DropdownMenuType) {
        // For any other menu type the icon and text are left as they were, though the click
        // listener is still set.
        when(dropMenuData) {
            DropdownMenuType.SCENE_MANAGER -> {
                binding.imageIcon.setImageResource(R.drawable.i)
                binding.menuItemText.setText(com.calverex.smart.scene.business.R.string.L3)
            }
            DropdownMenuType.SCENE_LOG -> {
                binding.imageIcon.setImageResource(R.drawable.a)
                binding.menuItemText.setText(com.calverex.smart.scene.business.R.string.K3)
            }
            else -> {}
        }
        // The listener is replaced on every bind, so a reused holder reports the type it was last
        // bound to.
        binding.root.setOnClickListener {
            onItemClick(dropMenuData)
        }
    }

}
