/*
 * Runs a suspending request and sets its response state to Success when data is non-null,
 * otherwise Fail.
 */
package com.calverex.smart.device.list.management.base

import com.calverex.smart.datadashboard.base.ReqState

open class BaseRepository {

    suspend fun <T : Any> executeRequest(block: suspend () -> BaseResponseData<T>): BaseResponseData<T> {
        return block.invoke().apply {
            state = if (data != null) ReqState.Success else ReqState.Fail
        }
    }
}
