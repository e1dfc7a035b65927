package com.calverex.android.universal.apimanager2

/**
 * 定义如何创建错误值
 */
interface ApiErrorProvider<T> {
    /**
     * 默认错误值
     */
    fun defaultValue(): T

    /**
     * 创建错误值
     */
    fun fromError(cause: Throwable): T
}
