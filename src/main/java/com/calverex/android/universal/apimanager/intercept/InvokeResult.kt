package com.calverex.android.universal.apimanager.intercept

/**
 * 拦截器事件结果
 */
class InvokeResult<T>(
        payload: Payload<T>,

        /**
         * 调用是否成功
         */
        val success: Boolean
) : Payload<T> by payload
