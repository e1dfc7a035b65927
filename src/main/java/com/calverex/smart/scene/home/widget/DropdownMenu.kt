/*
 * Builds a popup menu of scene actions from the types in menuData and shows it below an anchor
 * view. The init block turns each type into a popover option with a tinted icon and a localized
 * name, hands the list to the inflated layout's popover, and configures the window. Callers then
 * attach a click listener and call show.
 */
package com.calverex.smart.scene.home.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.calverex.smart.scene.home.databinding.DropdownMenuLayoutBinding
import com.calverex.smart.scene.list.plug.api.home.bean.DropdownMenuData
import com.calverex.smart.scene.model.home.DropdownMenuType
import com.calverex.smart.theme.R
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.icon.ThingCommonPopoverSimpleOptionIcon

/**
 * The scene home's top-right menu (scene management, logs): one popover item per option of
 * [menuData], in DropdownMenuType order, so a clicked index is the constant's ordinal.
 */
class DropdownMenu(
    context: Context,
    menuData: DropdownMenuData,
) : PopupWindow(context) {

    private val binding = DropdownMenuLayoutBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        val grayColor = ContextCompat.getColor(context, R.color.popover_icon_color)
        // Sorting by ordinal makes the item order follow the enum's declaration order, whatever
        // order menuData lists the types in. The sort is stable and keeps duplicates, so a type
        // listed twice yields two equal items. The when must stay exhaustive, so each new
        // DropdownMenuType needs its own icon and string here.
        val options = menuData.options.sortedBy { it.ordinal }.map { type ->
            val (iconRes, nameRes) = when (type) {
                DropdownMenuType.SCENE_MANAGER ->
                    com.calverex.smart.scene.home.R.drawable.i to com.calverex.smart.scene.business.R.string.L3
                DropdownMenuType.SCENE_LOG ->
                    com.calverex.smart.scene.home.R.drawable.a to com.calverex.smart.scene.business.R.string.K3
            }
            ThingCommonPopoverOption(
                icon = ThingCommonPopoverSimpleOptionIcon(
                    icon = ResourcesCompat.getDrawable(context.resources, iconRes, null),
                    color = grayColor
                ),
                name = context.getString(nameRes)
            )
        }
        binding.listPopover.setOptions(options)
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        // A fully transparent background leaves the whole look of the menu to the popover layout.
        setBackgroundDrawable(ColorDrawable(0))
    }

    /** Who hears the item clicks (usually a DropdownMenuItemListener that dismisses this menu). */
    fun setItemClickListener(listener: IThingCommonPopoverItemListener) {
        binding.listPopover.setItemClickListener(listener)
    }

    /** Shows the menu under [anchor], its end edge on the anchor's end. */
    fun show(anchor: View) {
        showAsDropDown(anchor, 0, 0, Gravity.END)
    }
}
