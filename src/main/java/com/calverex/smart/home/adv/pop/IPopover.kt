/*
 * Arrow settings shared by popovers: which way the arrow points, its horizontal alignment and its
 * side margins.
 */
package com.calverex.smart.home.adv.pop

interface IPopover {
    fun setArrowOrientation(@ListPopover.ArrowOrientation towards: Int)
    fun setArrowDirection(@ListPopover.ArrowDirection direction: Int)
    fun setArrowLeftMargin(margin: Int)
    fun setArrowRightMargin(margin: Int)
}
