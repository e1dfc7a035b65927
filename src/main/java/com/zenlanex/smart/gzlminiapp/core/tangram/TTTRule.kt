/*
 * Reads boolean switches from the crossPlatform:TTTRule config group, here only openFileSecurity.
 * Unlike the GZLBaseRule objects, it is a plain class that parses values on its own. It implements
 * Loggable itself by forwarding each overridden member to a private Tag.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * TTTRule 跨端方案灰度
 *
 */
class TTTRule : Loggable {

    companion object {
        // 是否开启文件安全访问
        private const val OPEN_FILE_SECURITY = "openFileSecurity"

        // TTT分组
        private const val GROUP_NAME = "crossPlatform:TTTRule"
    }

    /**
     * 是否开启文件安全访问
     */
    fun isOpenFileSecurity(): Boolean {
        return getBooleanConfig(OPEN_FILE_SECURITY, false)
    }
    private val tag = Tag("TTTRule")

    override val tag2: String get() = tag.tag2

    override fun verbose(message: String) = tag.verbose(message)

    override fun debug(message: String) = tag.debug(message)

    override fun info(message: String) = tag.info(message)

    override fun warn(message: String) = tag.warn(message)

    override fun errorWithException(ex: Exception, message: String) =
        tag.errorWithException(ex, message)

    override fun errorMessage(message: String) = tag.errorMessage(message)

    override fun isLoggable(level: LogType) = tag.isLoggable(level)

    private fun getBooleanConfig(key: String, defaultValue: Boolean): Boolean {
        return try {
            // String.toBoolean is true only for "true" in any letter case. Any other present value
            // gives false rather than defaultValue; only a missing key uses defaultValue.
            GZLWrapper.getConfigValue(GROUP_NAME, key)?.toBoolean() ?: defaultValue
        } catch (e: Exception) {
            errorWithException(e, "Parse config failed: key=${key}")
            defaultValue
        }
    }
}
