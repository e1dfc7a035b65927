/*
 * Base Loggable that sends each level to GZLLog under the subclass's tag2, asks
 * GZLWrapper.instance whether a level is enabled, and adds a lazy assertion controlled by whether
 * the build is debuggable.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

abstract class ParsableTag : Loggable {

    /**
     * Log verbose message.
     */
    override fun verbose(message: String) {
        GZLLog.verbose(tag2, message)
    }

    /**
     * Log debug message.
     */
    override fun debug(message: String) {
        GZLLog.debug(tag2, message)
    }

    /**
     * Log info message.
     */
    override fun info(message: String) {
        GZLLog.info(tag2, message)
    }

    /**
     * Log warn message.
     */
    override fun warn(message: String) {
        GZLLog.warn(tag2, message)
    }

    /**
     * Log error message.
     */
    override fun errorMessage(message: String) {
        GZLLog.error(tag2, message)
    }

    /**
     * Log error message with exception.
     */
    override fun errorWithException(ex: Exception, message: String) {
        GZLLog.errorWithThrowable(tag2, message, ex)
    }

    /**
     * The lambda helpers in Loggable call this first, so when it returns false their message
     * lambdas never run.
     */
    override fun isLoggable(level: LogType): Boolean {
        return GZLWrapper.instance.isLogEnabled(level)
    }

    /**
     * Basic assertion library
     */
    open fun assertLazy(expr: Boolean, lazyMessage: () -> String) {
        // On failure, a build with assertions enabled throws AssertionError and any other build
        // only logs an error; the message lambda runs once in both cases.
        if (!expr) {
            if (isAssertEnabled) {
                throw AssertionError(lazyMessage())
            } else {
                GZLLog.error(tag2, "[[[ASSERT FAILED]] ${lazyMessage()}}")
            }
        }
    }

    /**
     * Follows GZLWrapper.instance.isDebuggable(), and subclasses may override it to turn
     * assertions on or off.
     */
    open val isAssertEnabled: Boolean
        get() = GZLWrapper.instance.isDebuggable()
}
