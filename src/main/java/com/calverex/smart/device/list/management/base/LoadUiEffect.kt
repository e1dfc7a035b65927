/*
 * UI effect that tells the screen to show or hide loading.
 */
package com.calverex.smart.device.list.management.base

import com.calverex.smart.datadashboard.base.IEffect

sealed class LoadUiEffect : IEffect {

    data class Loading(val isShow: Boolean) : LoadUiEffect()
}
