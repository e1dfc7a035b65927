/*
 * Marker interface for actions a BaseViewModel passes to handleActions.
 */
package com.calverex.smart.common.ktx.mvi

import androidx.annotation.Keep

@Keep
interface IAction
