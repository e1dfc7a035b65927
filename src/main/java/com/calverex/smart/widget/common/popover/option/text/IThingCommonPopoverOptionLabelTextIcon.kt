package com.calverex.smart.widget.common.popover.option.text

/** A label icon that also says whether the label is bold (isLabelBold(); null keeps the row's typeface). */
interface IThingCommonPopoverOptionLabelTextIcon : IThingCommonPopoverOptionLabelIcon {
    fun isLabelBold(): Boolean?
}
