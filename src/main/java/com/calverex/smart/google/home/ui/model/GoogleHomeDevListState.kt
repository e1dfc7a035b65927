package com.calverex.smart.google.home.ui.model

import com.calverex.smart.common.ktx.mvi.IState
import com.calverex.smart.google.home.api.bean.GHAHomeDevice

/**
 * Screen state for the device list: INIT before any result, then SUCCESS holding the loaded
 * devices.
 */
sealed class GoogleHomeDevListState : IState {
    object INIT : GoogleHomeDevListState()
    data class SUCCESS(val list: List<GHAHomeDevice>) : GoogleHomeDevListState() {
    }
}
