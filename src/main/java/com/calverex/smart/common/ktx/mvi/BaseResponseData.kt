/*
 * Mutable response holder with error code, message, payload and a request state that stays Fail
 * until something sets it.
 */
package com.calverex.smart.common.ktx.mvi

import com.calverex.smart.datadashboard.base.ReqState

/**
 * 用于接收返回值
 **/
class BaseResponseData<T> {
    var errCode: String? = null
    var errorMsg: String? = null
    var data: T? = null
    var state: ReqState = ReqState.Fail

    override fun toString(): String {
        return "BaseResponseData(code=$errCode, msg=$errorMsg, data=$data, state=$state)"
    }
}
