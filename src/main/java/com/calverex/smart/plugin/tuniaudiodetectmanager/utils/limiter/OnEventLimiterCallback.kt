/*
 * Receives each event that a limiter lets through.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter

fun interface OnEventLimiterCallback {
    fun onEvent(data:Any)
}
