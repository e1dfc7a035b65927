/*
 * Generic response wrapper with code, message and payload; state stays Fail unless set to Success.
 */
package com.calverex.smart.datadashboard.base

class BaseResponseData<T> {
    var code: String? = null
    var msg: String? = null
    var data: T? = null

    var state: ReqState = ReqState.Fail

    override fun toString(): String {
        return "BaseResponseData(code=$code, msg=$msg, data=$data, state=$state)"
    }
}
