/*
 * Effect that tells the UI to show or hide loading.
 */
package com.calverex.smart.datadashboard.base

sealed class LoadUiEffect : IEffect {
    data class Loading(val isShow: Boolean) : LoadUiEffect()
}
