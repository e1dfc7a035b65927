package com.calverex.smart.activator.core.kit.callback

/** Answers a query's data. */
interface IDataResponse<T> {

    fun onResponse(data: T)
}
