/*
 * Declares one callback that takes a page type as an Int and returns a Boolean.
 */
package com.calverex.smart.add

interface OnPagerAttachListener {

    fun onPageAttach(type: Int): Boolean

}
