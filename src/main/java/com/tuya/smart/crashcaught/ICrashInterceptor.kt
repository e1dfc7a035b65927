package com.tuya.smart.crashcaught

import androidx.annotation.Keep

/**
 * The return type allows null as well as an empty map.
 */
@Keep
/**
 * Java崩溃拦截器.
 */
interface ICrashInterceptor {
    /**
     * 拦截方法，返回值为键值对。
     *
     * @param stackTrace — 崩溃信息
     */
    fun intercept(stackTrace: String): Map<String, Any>?
}
