/*
 * Marker for user actions, kept from removal by code shrinking.
 */
package com.calverex.smart.datadashboard.base

import androidx.annotation.Keep

@Keep
interface IAction
