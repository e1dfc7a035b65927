/*
 * Effect sent around requests: Loading(true) before, Loading(false) after.
 */
package com.calverex.smart.common.ktx.mvi

/**
 * 封装UI效果
 **/
sealed class LoadUiEffect : IEffect {
    data class Loading(var isShow: Boolean) : LoadUiEffect()
}
