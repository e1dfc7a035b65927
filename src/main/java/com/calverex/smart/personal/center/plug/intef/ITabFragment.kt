package com.calverex.smart.personal.center.plug.intef

/** The personal centre's page, told when its tab is entered and left. */
interface ITabFragment {

    fun onTabEnter()

    fun onTabLeave()
}
