package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 可记录日志的接口
 */
interface Loggable {
    /**
     * 获取 TAG
     */
    val tag2: String

    /**
     * 冗余
     */
    fun verbose(message: String)

    /**
     * 调试日志
     */
    fun debug(message: String)

    /**
     * 提示
     */
    fun info(message: String)

    /**
     * 警告
     */
    fun warn(message: String)

    /**
     * Named errorMessage rather than error so as not to clash with Kotlin's top-level error
     * function.
     */
    fun errorMessage(message: String)

    fun errorWithException(ex: Exception, message: String)

    fun isLoggable(level: LogType): Boolean

    /**
     * The lambda forms that callers use: the message is built only when its level is logged.
     */
    fun verbose(message: () -> String) {
        if (isLoggable(LogType.V)) verbose(message())
    }

    fun debug(message: () -> String) {
        if (isLoggable(LogType.D)) debug(message())
    }

    fun info(message: () -> String) {
        if (isLoggable(LogType.I)) info(message())
    }

    fun errorMessage(message: () -> String) {
        if (isLoggable(LogType.E)) errorMessage(message())
    }

    fun error(ex: Exception, message: () -> String) {
        if (isLoggable(LogType.E)) errorWithException(ex, message())
    }

    /** A state the code relies on: when [expr] is false the message is logged and IllegalStateException thrown. */
    fun checkState(expr: Boolean, lazyMessage: () -> String) {
        if (!expr) {
            val message = lazyMessage()
            errorMessage(message)
            throw IllegalStateException(message)
        }
    }

    fun assertCondition(expr: Boolean, lazyMessage: () -> String) {
        checkState(expr, lazyMessage)
    }

    companion object {
        /** The container's root tag, which a class's own tag extends. */
        const val TAG = "MiniApp"
    }
}
