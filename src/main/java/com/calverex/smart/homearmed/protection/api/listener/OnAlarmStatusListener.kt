/*
 * Callback that receives a possibly null alarm status on success.
 */
package com.calverex.smart.homearmed.protection.api.listener

interface OnAlarmStatusListener {

    fun onSuccess(alarm: Boolean?)
}
