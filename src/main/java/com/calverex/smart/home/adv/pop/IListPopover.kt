/*
 * Contract for a popover that lists options, with optional icons and click handling.
 */
package com.calverex.smart.home.adv.pop

interface IListPopover : IPopover {
    fun setItemClickListener(listener: IThingCommonPopoverItemListener?)
    fun setIconVisible(isShow: Boolean)
    fun setOptions(options: List<PopoverOption>)
}
