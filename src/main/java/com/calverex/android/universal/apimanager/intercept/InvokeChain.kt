/*
 * Runs one call through a sequence of interceptors and then the target. Each proceed takes the
 * next eligible interceptor from a single shared iterator, so a chain is used up as it advances.
 * From inside intercept, the interceptor calls proceed again to reach the next step. When none
 * remain, invokeTarget supplies the result.
 */
package com.calverex.android.universal.apimanager.intercept

/**
 * 事件调用链
 */
abstract class InvokeChain<CONTEXT : InvokeContext<*>, RESULT>(
        asyncCall: Boolean,
        interceptors: Iterator<ApiInterceptor<CONTEXT, RESULT>>
) {

    private val interceptors = interceptors

    private val asyncCall = asyncCall

    /*
     * 获取下一个拦截器
     */
    private fun nextInterceptor(): ApiInterceptor<CONTEXT, RESULT>? {
        while (interceptors.hasNext()) {
            val interceptor = interceptors.next()
            // Async interceptors are skipped unless the call itself is async: with A
            // (async=false), B (async=true) and asyncCall false, only A runs before the target.
            if (!interceptor.async || asyncCall) {
                return interceptor
            }
        }
        return null
    }

    /**
     * 继续执行操作
     *
     * @param context 执行上下文
     * @return 结果
     */
    fun proceed(context: CONTEXT): Deferred<InvokeResult<RESULT>> {
        // 找到下一个拦截器，若找不到则返回目标执行结果
        val interceptor = nextInterceptor()
        return if (interceptor != null) {
            InterceptedDeferred(interceptor, context)
        } else {
            invokeTarget(context)
        }
    }

    /**
     * 调用目标函数
     *
     * @param context 上下文
     * @return 延时值
     */
    abstract fun invokeTarget(context: CONTEXT): Deferred<InvokeResult<RESULT>>

    /**
     * 需要经过拦截器进行处理的值
     */
    private inner class InterceptedDeferred(
            private val interceptor: ApiInterceptor<CONTEXT, RESULT>,
            private val context: CONTEXT
    ) : Deferred<InvokeResult<RESULT>>() {

        override fun onEvaluate(callback: ValueCallback<InvokeResult<RESULT>>) {
            interceptor.intercept(context, this@InvokeChain).evaluate(callback)
        }
    }
}
