package com.calverex.smart.widget.common.popover

/** A popover that shows a text, with its arrow on one side. */
interface IThingCommonTextPopover {
    fun setArrowDirection(direction: Int)

    fun setContent(content: String?)
}
