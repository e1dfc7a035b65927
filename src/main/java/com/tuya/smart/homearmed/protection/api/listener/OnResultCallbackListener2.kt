/*
 * Extends OnResultCallbackListener with a success callback that also carries a security mode,
 * which may be null.
 */
package com.tuya.smart.homearmed.protection.api.listener

import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener
import unnamed.SecurityMode

interface OnResultCallbackListener2 : OnResultCallbackListener {

    fun onSuccessWithMode(entrance: Boolean, mode: SecurityMode?)
}
