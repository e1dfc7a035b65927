/*
 * Forwards a tap on a popover item to the click listener of the home hub item at the same
 * position.
 */
package com.calverex.smart.home.adv.card

import android.widget.PopupWindow
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener

internal class HomeDiyMenuPopItemClickListener(
    private val popupWindow: PopupWindow,
    private val list: List<IHomeHubItem>
) : IThingCommonPopoverItemListener {
    override fun onItemClick(index: Int, option: String) {
        // The popup is dismissed before the item's action runs.
        popupWindow.dismiss()
        // index must be within list. The option text is ignored, and the listener receives a null
        // view.
        list[index].clickListener.onClick(null)
    }
}
