/*
 * Callback with a single signal-only countdown notification.
 */
package com.tuya.smart.homearmed.protection.listener

interface ITuyaCountDownListener {
    fun onCountDown()
}
