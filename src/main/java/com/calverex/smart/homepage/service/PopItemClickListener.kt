/*
 * Closes the popup, then runs the click listener of the item at the tapped index with a null view.
 * The indices match because the options were built in list order.
 */
package com.calverex.smart.homepage.service

import android.widget.PopupWindow
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener

internal class PopItemClickListener(private val popupWindow: PopupWindow, private val list: List<IHomeHubItem>): IThingCommonPopoverItemListener {
    override fun onItemClick(index: Int, option: String) {
        popupWindow.dismiss()
        list[index].clickListener.onClick(null)
    }
}
