/*
 * Handles a row click in the popover by dismissing the popup first and then passing the index and
 * the matching Option to that option's own click listener. The index must be valid for the list,
 * whose order matches the shown rows.
 */
package com.calverex.smart.light.scene.ui.option

import android.widget.PopupWindow
import com.calverex.smart.light.scene.ui.widget.IThingCommonPopoverItemListener

internal class PopItemClickListener(
    private val popupWindow: PopupWindow,
    private val list: List<Option>
) : IThingCommonPopoverItemListener {
    override fun onItemClick(index: Int, option: String) {
        popupWindow.dismiss()
        list[index].run {
            clickListener.onOptionClick(index, this)
        }
    }
}
