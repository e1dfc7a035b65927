package com.calverex.smart.widget.common.popover.option.text

import com.calverex.smart.widget.common.popover.option.icon.IThingCommonPopoverOptionIcon

/** A row icon that also styles the row's label: a() its colour, c() its text size in pixels (null keeps the row's). */
interface IThingCommonPopoverOptionLabelIcon : IThingCommonPopoverOptionIcon {
    fun a(): Int?

    fun c(): Float?
}
