/*
 * Static logging front that puts "=GZL= " before each tag and passes the level, tag and message to
 * GZLWrapper.instance.log. The info and error levels have throwable variants that add the
 * throwable's string after a comma, and the other helpers delegate to these methods.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object GZLLog {
    @JvmStatic
    fun verbose(tag: String?, message: String?) {
        // A string template prints a null tag as "=GZL= null".
        GZLWrapper.instance.log(LogType.V, "=GZL= $tag", message)
    }

    @JvmStatic
    fun debug(tag: String?, message: String?) {
        GZLWrapper.instance.log(LogType.D, "=GZL= $tag", message)
    }

    @JvmStatic
    fun info(tag: String?, message: String?) {
        infoWithThrowable(tag, message, null)
    }

    @JvmStatic
    fun infoWithThrowable(tag: String?, message: String?, throwable: Throwable?) {
        // With a throwable, only its toString is added, giving "message,throwable"; a null message
        // prints as "null".
        if (throwable == null) {
            GZLWrapper.instance.log(LogType.I, "=GZL= $tag", message)
        } else {
            GZLWrapper.instance.log(LogType.I, "=GZL= $tag", "$message,$throwable")
        }
    }

    @JvmStatic
    fun warn(tag: String?, message: String?) {
        GZLWrapper.instance.log(LogType.W, "=GZL= $tag", message)
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        errorWithThrowable(tag, message, null)
    }

    @JvmStatic
    fun errorWithThrowable(tag: String?, message: String?, throwable: Throwable?) {
        if (throwable == null) {
            GZLWrapper.instance.log(LogType.E, "=GZL= $tag", message)
        } else {
            GZLWrapper.instance.log(LogType.E, "=GZL= $tag", "$message,$throwable")
        }
    }

    /**
     * Takes no throwable and logs at verbose level, the same as verbose.
     */
    @JvmStatic
    fun verboseWithThrowable(tag: String?, message: String?) = verbose(tag, message)

    /**
     * Takes no throwable and logs at debug level, the same as debug.
     */
    @JvmStatic
    fun debugWithThrowable(tag: String?, message: String?) = debug(tag, message)

    /* log, print and logStep: the launch steps (info). */
    @JvmStatic
    fun log(tag: String?, message: String?) = info(tag, message)

    @JvmStatic
    fun print(tag: String?, message: String?) = info(tag, message)

    @JvmStatic
    fun logStep(tag: String?, message: String?) = info(tag, message)
}
