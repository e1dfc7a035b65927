/*
 * Runs a request block and marks its response Success when data is non-null, otherwise Fail,
 * returning the same object.
 */
package com.calverex.smart.common.ktx.mvi

import com.calverex.smart.datadashboard.base.ReqState

open class BaseRepository {
    /**
     * 网络请求过程封装
     **/
    suspend fun <T> executeRequest(block: suspend () -> BaseResponseData<T>): BaseResponseData<T> {
        val result = block()
        result.state = if (result.data == null) ReqState.Fail else ReqState.Success
        return result
    }
}
