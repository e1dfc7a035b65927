package com.calverex.android.universal.apimanager.intercept

/**
 * 上下文对象
 */
abstract class InvokeContext<T> {
    /** The API's method. */
    abstract fun getApiMethod(): String

    /** The API's module (namespace). */
    abstract fun getApiModule(): String

    /** The call's parameters, null when it has none. */
    abstract fun getInvokeParams(): InvokeParams<T>?
}
