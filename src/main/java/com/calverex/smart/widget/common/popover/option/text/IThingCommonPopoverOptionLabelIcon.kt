package com.calverex.smart.widget.common.popover.option.text

import com.calverex.smart.widget.common.popover.option.icon.IThingCommonPopoverOptionIcon

/** A row icon that also styles the row's label: getLabelColor() its colour, getLabelTextSize() its text size in pixels (null keeps the row's). */
interface IThingCommonPopoverOptionLabelIcon : IThingCommonPopoverOptionIcon {
    fun getLabelColor(): Int?

    fun getLabelTextSize(): Float?
}
