package com.calverex.smart.personal.center.plug.api.listener

import androidx.fragment.app.Fragment

/**
 * Every callback has a default; the cells follow the tab under two sets of names (onTabChanged,
 * onTabSelected, onTabUnselected), which hand on to the first ones; onTabShown and onTabHidden hand
 * on to onTabShow and onTabHide.
 */
interface ITabChangeListener {

    /**
     * 更换了Fragment实例
     */
    fun onFragmentChanged(fragment: Fragment){}

    /**
     * “我的”Tab展示时回调
     */
    fun onTabShown() = onTabShow()

    /**
     * “我的”Tab隐藏时回调
     */
    fun onTabHidden() = onTabHide()

    /** The health cell's names for [onTabShown] and [onTabHidden]. */
    fun onTabShow() {}

    fun onTabHide() {}

    fun onTabChanged(fragment: Fragment) = onFragmentChanged(fragment)

    fun onTabSelected() = onTabShown()

    fun onTabUnselected() = onTabHidden()

    fun onTabReselected() {}
}
