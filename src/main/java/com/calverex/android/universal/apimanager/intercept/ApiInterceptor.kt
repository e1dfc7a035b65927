package com.calverex.android.universal.apimanager.intercept

/**
 * 统一事件拦截器
 *
 * @param async 拦截器是否可以处理异步调用
 */
abstract class ApiInterceptor<CONTEXT : InvokeContext<*>, RESULT>(
        val async: Boolean
) {
    /**
     * 拦截
     */
    abstract fun intercept(
            context: CONTEXT,
            chain: InvokeChain<CONTEXT, RESULT>
    ): Deferred<InvokeResult<RESULT>>
}
