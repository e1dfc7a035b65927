package com.calverex.android.universal.apimanager.intercept

/**
 * 上下文对象
 */
abstract class InvokeContext<T> {
    /** The API's method. */
    abstract fun e(): String

    /** The API's module (namespace). */
    abstract fun i(): String

    /** The call's parameters, null when it has none. */
    abstract fun j(): InvokeParams<T>?
}
