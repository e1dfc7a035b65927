package com.calverex.smart.widget.common.popover.option.icon

import android.graphics.drawable.Drawable

/** The icon of a popover row; a null drawable shows none. */
interface IThingCommonPopoverOptionIcon {
    val drawable: Drawable?
}
