package com.calverex.android.universal.apimanager.intercept

/**
 * 上下文对象
 */
abstract class InvokeContext<T>
