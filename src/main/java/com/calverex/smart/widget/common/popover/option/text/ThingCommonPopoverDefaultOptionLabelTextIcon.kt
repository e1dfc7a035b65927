package com.calverex.smart.widget.common.popover.option.text

import android.graphics.drawable.Drawable

/** A row's icon with its label's text size (pixels), colour and weight. */
class ThingCommonPopoverDefaultOptionLabelTextIcon(
    override val drawable: Drawable?,
    private val textSize: Float,
    private val color: Int,
    private val bold: Boolean
) : IThingCommonPopoverOptionLabelTextIcon {

    override fun getLabelColor(): Int = color

    override fun isLabelBold(): Boolean = bold

    override fun getLabelTextSize(): Float = textSize
}
