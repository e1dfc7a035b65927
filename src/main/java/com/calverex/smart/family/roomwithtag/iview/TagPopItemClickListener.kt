/*
 * Dismisses a popup when one of its options is tapped, then runs the click listener of the
 * matching item.
 */
package com.calverex.smart.family.roomwithtag.iview

import android.widget.PopupWindow

import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener

class TagPopItemClickListener(
    private val popupWindow: PopupWindow,
    private val items: List<TagManagerHubItem>
) : IThingCommonPopoverItemListener {

    override fun onItemClick(index: Int, option: String) {
        popupWindow.dismiss()
        // index must be within items, and that item's listener must already be set; onClick
        // receives a null view.
        items[index].onClickListener.onClick(null)
    }
}
