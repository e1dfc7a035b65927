package com.calverex.android.universal.apimanager.intercept

/**
 * 拦截器传入参数
 */
class InvokeParams<T>(
        payload: Payload<T>
) : Payload<T> by payload
