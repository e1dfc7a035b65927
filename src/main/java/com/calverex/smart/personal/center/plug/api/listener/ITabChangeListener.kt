package com.calverex.smart.personal.center.plug.api.listener

import androidx.fragment.app.Fragment

/**
 * onFragmentChanged has an empty default, so only the shown and hidden callbacks must be
 * implemented.
 */
interface ITabChangeListener {

    /**
     * 更换了Fragment实例
     */
    fun onFragmentChanged(fragment: Fragment){}

    /**
     * “我的”Tab展示时回调
     */
    fun onTabShown()

    /**
     * “我的”Tab隐藏时回调
     */
    fun onTabHidden()
}
