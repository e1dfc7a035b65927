/*
 * Marker for screen state held in BaseViewModel's uiState flow.
 */
package com.calverex.smart.common.ktx.mvi

import androidx.annotation.Keep

@Keep
interface IState
