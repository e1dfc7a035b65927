package com.calverex.smart.uibizcomponents.home.nav.api

/** Shows the current home's name. */
interface IThingHomeNav {
    fun setHomeName(name: String?)
}
