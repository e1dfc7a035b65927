/*
 * Forwards a click on a popover item to the matching Option's listener, after first dismissing the
 * window, which also runs its dismiss listener.
 */
package com.calverex.smart.home.adv

import android.widget.PopupWindow
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.pop.IThingCommonPopoverItemListener

internal class PopItemClickListener(private val popupWindow: PopupWindow, private val list: List<Option>) : IThingCommonPopoverItemListener {
    override fun onItemClick(index: Int, option: String) {
        popupWindow.dismiss()
        // The index is assumed to match the list passed to showHub; an out-of-range index throws.
        val clickedOption = list[index]
        clickedOption.clickListener?.onOptionClick(index, clickedOption)
    }
}
