/*
 * Callback that receives an index and an option string when a popover item is clicked.
 */
package com.calverex.smart.home.adv.pop

interface IThingCommonPopoverItemListener {
    fun onItemClick(index: Int, option: String)
}
