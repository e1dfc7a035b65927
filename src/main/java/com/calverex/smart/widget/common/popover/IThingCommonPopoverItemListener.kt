package com.calverex.smart.widget.common.popover

/** Told the index and the text of the popover row that was tapped. */
interface IThingCommonPopoverItemListener {
    fun onItemClick(index: Int, option: String)
}
