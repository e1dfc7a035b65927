/*
 * Marker for one-off effects that BaseViewModel emits through uiEffect.
 */
package com.calverex.smart.common.ktx.mvi

import androidx.annotation.Keep

@Keep
interface IEffect
