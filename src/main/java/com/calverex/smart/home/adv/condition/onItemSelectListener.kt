package com.calverex.smart.home.adv.condition

/**
 * Told by [SearchConditionAdapter] after every change of the user's filter choices.
 */
interface onItemSelectListener {
    fun onItemSelect()
}
