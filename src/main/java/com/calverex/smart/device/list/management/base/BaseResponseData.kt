/*
 * Holds one response's code, message and optional payload, with a request state that starts as
 * Fail.
 */
package com.calverex.smart.device.list.management.base

import com.calverex.smart.datadashboard.base.ReqState

class BaseResponseData<T : Any> {
    var code: String? = null
    var msg: String? = null
    var data: T? = null
    var state = ReqState.Fail

    override fun toString(): String {
        return "BaseResponseData(code=$code, msg=$msg, data=$data, state=$state)"
    }
}
