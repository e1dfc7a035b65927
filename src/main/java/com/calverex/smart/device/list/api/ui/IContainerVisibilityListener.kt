/*
 * Single-method callback, usable as a lambda, that reports container visibility changes.
 */
package com.calverex.smart.device.list.api.ui

fun interface IContainerVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
