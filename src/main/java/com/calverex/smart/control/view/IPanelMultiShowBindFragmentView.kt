package com.calverex.smart.control.view

import com.calverex.smart.control.bean.GroupExprBean.GroupDetailBean

/**
 * The multi-link page's panel of one switch: the devices bound with it, the group's name and its
 * on/off switch.
 */
interface IPanelMultiShowBindFragmentView {
    fun showBindDevices(devices: List<GroupDetailBean>?, bindMaxValue: Int)

    fun setGroupName(name: String?)

    fun getGroupName(): String

    fun setMultiCheck(check: Boolean)

    fun mutilCheck(): Boolean

    fun showLoading()
}
