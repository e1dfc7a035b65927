package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.view.View

/** A home device card view: its UI state, and its parts looked up by their code names. */
interface IHomeDeviceCard {
    fun getUiConfig(): IHomeDeviceCardUIBean

    fun getViewByCode(name: String): View?
}
